/*
 * Contract for the withdrawal-password screen: the presenter verifies, changes or sets the
 * password or sends a code, and the view gets one callback per outcome, including an empty result.
 */
package com.talnevel.tgb.ui.account.password;

import com.talnevel.tgb.core.base.BaseView;

public interface WithdrawalPwdContract {

    interface Presenter {
        void verifyAndModifyPwd(String phoneNum, String userId, String current, String set, String confirm);

        void modifyPwd(String phoneNum, String userId, String current, String set, String confirm);

        void setPwd(String phoneNum, String userId, String set, String confirm);

        void sendCode(String type, String phoneNum);
    }

    interface View2 extends BaseView {
        void onSetPwdSuccess();

        void onModifyPwdSuccess();

        void onEmptyResult();

        void onCodeSent();
    }
}
