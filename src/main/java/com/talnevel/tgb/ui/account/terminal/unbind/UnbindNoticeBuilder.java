/*
 * One-argument Kotlin function, kept as a shared instance, that fills an Anko AlertBuilder with
 * the unbind notice. It sets the title and message, wires the positive button to DismissListener
 * and shows the dialog.
 */
package com.talnevel.tgb.ui.account.terminal.unbind;

import android.content.DialogInterface;

import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import org.jetbrains.anko.AlertBuilder;

final class UnbindNoticeBuilder
extends Lambda
implements kotlin.jvm.functions.Function1 {
    public static final UnbindNoticeBuilder INSTANCE;

    private UnbindNoticeBuilder() {
        super(1);
    }

    public final void configureDialog(AlertBuilder<? extends DialogInterface> builder) {
        builder.setTitle("解绑须知");
        builder.setMessage("解绑终端后，再次绑定新终端时将按照以下规则进行：\n\n1. 终端解绑后，该商户之前的交易额将清零；\n2. 商户再次绑定有押金终端时，如果之前已交过押金，再次绑定时则不需要交；如果之前；未交过押金，再次绑定则需要交押金；\n");
        builder.positiveButton("知道啦", DismissListener.INSTANCE);
        // Anko's alert only builds the dialog, and TerminalUnbindActivity discards the returned
        // builder, so the dialog must be shown here.
        builder.show();
    }

    static {
        UnbindNoticeBuilder unbindNoticeBuilder;
        INSTANCE = unbindNoticeBuilder = new UnbindNoticeBuilder();
    }

    @Override
    public Object invoke(Object p1) {
        // The argument is cast without a check, so it must be an AlertBuilder.
        this.configureDialog((AlertBuilder)p1);
        // Returns Unit so the call satisfies Function1.
        return Unit.INSTANCE;
    }
}
