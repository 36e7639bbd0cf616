/*
 * Supplies the AccountModel for a BalanceActivity when invoked. BalancePresenter wraps it in a
 * Lazy, so the model is created on the first getAccountModel call and reused after that.
 */
package com.talnevel.tgb.ui.business.service.balance;

import com.talnevel.tgb.service.api.AccountModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class BalanceModelInitializer extends Lambda<AccountModel> implements Function0<AccountModel> {
    final BalanceActivity $context;

    BalanceModelInitializer(BalanceActivity context) {
        super(0);
        this.$context = context;
    }

    @Override
    public final AccountModel invoke() {
        return new AccountModel(this.$context);
    }
}
