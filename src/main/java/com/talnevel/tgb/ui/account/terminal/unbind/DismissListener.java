package com.talnevel.tgb.ui.account.terminal.unbind;

import android.content.DialogInterface;

import b.c.b.k;
import b.l;

/**
 * Holds no state, so the single INSTANCE serves every dialog.
 */
final class DismissListener
extends k
implements b.c.a.b_2 {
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
        // The argument must be a DialogInterface. Any other type fails the cast, and null fails at
        // dismiss().
        this.dismissDialog((DialogInterface)p1);
        return l.aAB;
    }
}
