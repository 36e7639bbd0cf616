/*
 * Builds an AccountModel tied to the given activity's lifecycle, packaged as a zero-argument
 * function that a lazy holder can call; every invoke constructs a fresh model.
 */
package com.talnevel.tgb.ui.account.password;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.tgb.service.api.AccountModel;
import com.talnevel.tgb.ui.base.UenBaseActivity;

final class AccountModelFactory extends Lambda implements Function0 {
    final UenBaseActivity activity;

    @Override
    public Object invoke() {
        return createAccountModel();
    }

    public final AccountModel createAccountModel() {
        return new AccountModel((LifecycleProvider) this.activity);
    }

    AccountModelFactory(UenBaseActivity activity) {
        // Declares the function's arity as zero, which matches Function0 and its no-argument
        // invoke.
        super(0);
        this.activity = activity;
    }
}
