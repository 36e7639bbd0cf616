package com.talnevel.tgb.ui.business.money.register.register;

import com.talnevel.tgb.service.api.BankCardService;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Initializer for bankModel. Every invoke builds a new BankCardService bound to the fragment, and
 * the fragment must be a LifecycleProvider or the cast fails.
 */
final class BankModelProvider extends Lambda implements Function0 {
    final AuthSecondFragment fragment;

    @Override  // kotlin.jvm.functions.Function0
    public Object invoke() {
        return this.createBankModel();
    }

    public final BankCardService createBankModel() {
        return new BankCardService((com.trello.rxlifecycle2.LifecycleProvider)this.fragment);
    }

    BankModelProvider(AuthSecondFragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
