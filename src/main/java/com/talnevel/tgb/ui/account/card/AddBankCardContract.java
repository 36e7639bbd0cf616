/*
 * Pairs the bank-card view, which is told which bank a card number belongs to, with the presenter
 * that looks that bank up.
 */
package com.talnevel.tgb.ui.account.card;

import com.talnevel.tgb.core.base.BaseView;
import com.talnevel.tgb.entity.response.Bank;

public interface AddBankCardContract {

    public interface BankCardView extends BaseView {
        void onBankFound(Bank bank);
    }

    public interface BankCardPresenter {
        void queryBankByCardNum(String cardNum);
    }
}
