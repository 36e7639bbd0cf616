/*
 * Builds a terminal service bound to a given activity when invoked as a no-argument Kotlin
 * function, so it can back a lazy property.
 */
package com.talnevel.tgb.ui.business.money.terminal.transfer;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.tgb.service.api.TerminalServiceImpl;
import com.talnevel.tgb.ui.base.UenBaseActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class TerminalModelFactory extends Lambda implements Function0 {
    final UenBaseActivity activity;

    @Override
    public Object invoke() {
        return createTerminalModel();
    }

    public final TerminalServiceImpl createTerminalModel() {
        // The activity must also implement LifecycleProvider, or this cast fails when the lazy
        // value is first read.
        return new TerminalServiceImpl((LifecycleProvider) this.activity);
    }

    TerminalModelFactory(UenBaseActivity uenBaseActivity) {
        super(0);
        this.activity = uenBaseActivity;
    }

}
