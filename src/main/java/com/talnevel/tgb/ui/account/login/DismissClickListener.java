package com.talnevel.tgb.ui.account.login;

import android.content.DialogInterface;

import b.c.b.k;
import b.l;

/**
 * Stateless singleton shared by every error dialog; it only dismisses the dialog it is handed.
 */
final class DismissClickListener extends k implements b.c.a.b_2 {
    public static final DismissClickListener INSTANCE;

    @Override
    public Object invoke(Object o) {
        dismissDialog((DialogInterface) o);
        return l.aAB;
    }

    public final void dismissDialog( DialogInterface t) {
        t.dismiss();
    }

    static {
        INSTANCE = new DismissClickListener();
    }

    DismissClickListener() {
        super(1);
    }
}
