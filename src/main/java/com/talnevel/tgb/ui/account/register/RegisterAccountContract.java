/*
 * Registration view callbacks, both fired only on success by RegisterAccountPresenter.
 */
package com.talnevel.tgb.ui.account.register;

import com.talnevel.tgb.core.base.BaseView;

public interface RegisterAccountContract {

    public interface RegisterAccountView extends BaseView{
        void onSmsSent();
        void onRecommendChecked();
    }
}
