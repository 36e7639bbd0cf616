/*
 * Declares the single callback a view gets once its loading completes.
 */
package com.talnevel.tgb.ui.account.register;

import com.talnevel.tgb.core.base.BaseView;

public interface AccountCheckContract {

    public interface AccountCheckView extends BaseView{
        void onLoadComplete();
    }
}
