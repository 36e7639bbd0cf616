/*
 * Factory for AuthSecondPresenter's lazily built model. invoke creates an AccountModel around the
 * fragment cast to LifecycleProvider, so a fragment without that interface throws
 * ClassCastException on first use.
 */
package com.talnevel.tgb.ui.account.register;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.tgb.service.api.AccountModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class AccountModelProvider extends Lambda implements Function0 {
    final AuthSecondNewFragment fragment;

    @Override
    public Object invoke() {
        return createAccountModel();
    }

    public final AccountModel createAccountModel() {
        return new AccountModel((LifecycleProvider)this.fragment);
    }

    AccountModelProvider(AuthSecondNewFragment fragment) {
        // Arity zero matches Function0.
        super(0);
        this.fragment = fragment;
    }
}
