/*
 * Lazily supplies an AccountModel for the given fragment, which is cast to an RxLifecycle
 * LifecycleProvider. invoke forwards to createAccountModel, so every call builds a new model.
 */
package com.talnevel.tgb.ui.account.register;

import kotlin.jvm.internal.Lambda;

import com.talnevel.tgb.service.api.AccountModel;

final class AccountModelFactory extends Lambda implements kotlin.jvm.functions.Function0 {
    final RegisterSecondNewFragment fragment;

    @Override
    public Object invoke() {
        return createAccountModel();
    }

    public final AccountModel createAccountModel() {
        return new AccountModel((com.trello.rxlifecycle2.LifecycleProvider) this.fragment);
    }

    AccountModelFactory(RegisterSecondNewFragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
