/*
 * One-argument Kotlin function, kept as a single shared instance, that dismisses the
 * DialogInterface it receives and returns Unit. UnbindNoticeBuilder attaches it to the notice
 * dialog's positive button.
 */
package com.talnevel.tgb.ui.account.terminal.unbind;

import android.content.DialogInterface;

import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

final class DismissListener
extends Lambda
implements kotlin.jvm.functions.Function1 {
    public static final DismissListener INSTANCE;

    private DismissListener() {
        super(1);
    }

    public final void dismissDialog(DialogInterface dialogInterface) {
        dialogInterface.dismiss();
    }

    static {
        DismissListener dismissListener;
        INSTANCE = dismissListener = new DismissListener();
    }

    @Override
    public Object invoke(Object p1) {
        // The argument is cast without a check, so anything other than a DialogInterface throws
        // ClassCastException.
        this.dismissDialog((DialogInterface)p1);
        return Unit.INSTANCE;
    }
}
