/*
 * Kotlin zero-argument function object that builds the account service for a
 * RegisterAccountFragment and passes that fragment in as an RxLifecycle LifecycleProvider, so
 * requests are tied to the fragment's lifecycle.
 */
package com.talnevel.tgb.ui.business.money.register.register;

import com.talnevel.tgb.service.api.AccountModel;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class AccountModelProvider extends Lambda implements Function0 {
    final RegisterAccountFragment fragment;

    @Override  // kotlin.jvm.functions.Function0
    public Object invoke() {
        return this.createAccountModel();
    }

    public final AccountModel createAccountModel() {
        // The fragment must also implement LifecycleProvider, or this cast throws
        // ClassCastException on first use.
        return new AccountModel((com.trello.rxlifecycle2.LifecycleProvider)this.fragment);
    }

    AccountModelProvider(RegisterAccountFragment fragment) {
        // Arity 0 tells the Kotlin Lambda base class that this function takes no arguments.
        super(0);
        this.fragment = fragment;
    }
}
