/*
 * Factory for RegisterAccountPresenter's lazy model. invoke builds an AccountModel around the
 * registration fragment cast to LifecycleProvider, so a fragment lacking that interface fails with
 * ClassCastException on first use.
 */
package com.talnevel.tgb.ui.account.register;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.tgb.service.api.AccountModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class RegisterAccountModelProvider extends Lambda implements Function0 {
    final RegisterAccountNewFragment fragment;

    @Override
    public Object invoke() {
        return createAccountModel();
    }

    public final AccountModel createAccountModel() {
        return new AccountModel((LifecycleProvider)this.fragment);
    }

    RegisterAccountModelProvider(RegisterAccountNewFragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
