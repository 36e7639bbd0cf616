/*
 * Provides one shared subscribe listener that takes the Disposable handed to it, ignores it and
 * returns Unit, so it fits where a Function1 listener is expected.
 */
package com.talnevel.tgb.ui.business.money.terminal;

import io.reactivex.disposables.Disposable;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Subscribe listener for the transfer history request; does nothing.
 */
final class TerminalHistoryNoOpAction extends Lambda implements Function1 {
    public static final TerminalHistoryNoOpAction INSTANCE = new TerminalHistoryNoOpAction();

    @Override
    public Object invoke(Object obj) {
        invoke((Disposable) obj);
        return Unit.INSTANCE;
    }

    TerminalHistoryNoOpAction() {
        super(1);
    }

    public final void invoke(Disposable disposable) {
    }
}
