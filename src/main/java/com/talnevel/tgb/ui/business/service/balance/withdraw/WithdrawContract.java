/*
 * Declares the callbacks the withdraw presenter drives on its view: the withdrawal query result, a
 * dedicated error message, the submit outcome and the pre-withdrawal information.
 */
package com.talnevel.tgb.ui.business.service.balance.withdraw;

import com.talnevel.tgb.core.base.BaseView;
import com.talnevel.tgb.entity.response.WithdrawCashPreResponse;
import com.talnevel.tgb.entity.response.WithdrawalResponse;

public interface WithdrawContract{

    public interface View2  extends BaseView {

        public void showWithdrawal(WithdrawalResponse withdrawalResponse);

        public void showError(String text);

        public void showPayResult(boolean bool, String res0,String aftPayTime);

        public void showCashPre(WithdrawCashPreResponse withdrawalResponse);

    }
}
