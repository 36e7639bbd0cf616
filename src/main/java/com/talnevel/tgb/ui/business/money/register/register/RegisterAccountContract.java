/*
 * View callbacks for the account registration step: one after a verification code is sent, one
 * after registration succeeds.
 */
package com.talnevel.tgb.ui.business.money.register.register;

import com.talnevel.tgb.core.base.BaseView;

public interface RegisterAccountContract {
    public interface RegisterAccountView extends BaseView {
        void onCodeSent();

        /**
         * shopId is null when the register response carries no result.
         */
        void onRegisterSuccess(String shopId);
    }

}
