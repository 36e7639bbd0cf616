/*
 * Defines the forgot-password screen's contract: the presenter sends an SMS code and submits the
 * new password, and the view is told when each succeeds.
 */
package com.talnevel.tgb.ui.account.password;

import com.talnevel.tgb.core.base.BaseView;

public interface ForgetPwdContract {

    interface Presenter {
        void sendMsgValidator(String type, String phoneNumber);

        void register(String smsCode, String password, String confirmPassword, String phoneNumber);
    }

    interface View2 extends BaseView {
        void onValidatorSent();

        void onRegisterSuccess();
    }
}
