package com.talnevel.tgb.ui.business.money.register.register;

import com.talnevel.tgb.core.base.BaseView;

/**
 * The second real-name step (AuthSecondFragment) and its presenter (AuthSecondPresenter): credit
 * card OCR, the real-name check and the final submission.
 */
public interface AuthContract2 {

    interface AuthContractView extends BaseView {

        void onBankCardOcrResult(String type, String no);

        void onCardTypeSelected(String type);

        void onAuthDone();
    }

    interface AuthContractPresenter {

        void recognizeBankCard(String base64Str);

        void verifyRealName(String phoneNum, String userName, String idNum, String bankCardPhone, String bankCardNo, String flag);

        void submitRegistration(String first, String second, String third, String fourth, String fifth, String sixth, String seventh, String eighth, String ninth, String tenth, String eleventh, String twelfth, String thirteenth, String fourteenth, String fifteenth, String sixteenth);
    }
}
