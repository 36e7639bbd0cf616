/*
 * Presenter and view interfaces for the fragment auth screen; neither declares methods, and the
 * view inherits BaseView's callbacks.
 */
package com.talnevel.tgb.ui.business.money.auth;

import com.talnevel.tgb.core.base.BaseView;

public interface FragmentAuthContract {
    interface FragmentAuthPresenter{

    }
    interface FragmentAuthView extends BaseView {

    }
}
