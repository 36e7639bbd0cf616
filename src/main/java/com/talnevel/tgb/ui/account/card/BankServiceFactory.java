/*
 * Supplies a BankCardService built with the given activity as its LifecycleProvider, as a Kotlin
 * function with no arguments. invoke delegates to createBankService, and each call makes a new
 * instance, so any caching is up to the caller, such as a lazy delegate.
 */
package com.talnevel.tgb.ui.account.card;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.tgb.service.api.BankCardService;
import com.talnevel.tgb.ui.base.UenBaseActivity;

final class BankServiceFactory extends Lambda<BankCardService> implements Function0<BankCardService> {
    final UenBaseActivity activity;

    public BankCardService invoke() {
        return this.createBankService();
    }

    public final BankCardService createBankService() {
        return new BankCardService((LifecycleProvider) this.activity);
    }

    BankServiceFactory(UenBaseActivity activity) {
        super(0);
        this.activity = activity;
    }
}
