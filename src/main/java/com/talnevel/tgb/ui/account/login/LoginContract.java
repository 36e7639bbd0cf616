/*
 * Declares the login screen's view callbacks and the presenter's single login request, used
 * between LoginActivity and its presenter.
 */
package com.talnevel.tgb.ui.account.login;

import com.talnevel.tgb.core.base.BaseView;

public interface LoginContract {

    interface LoginView extends BaseView {

        void onLoginSuccess();

        /**
         * 显示错误提示对话框
         */
        void showErrorDialog(String message);

    }

    interface LoginPresenter {

        void login(String username, String password);
    }
}
