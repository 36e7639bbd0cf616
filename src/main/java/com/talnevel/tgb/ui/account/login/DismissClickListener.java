/*
 * Kotlin-style click callback that dismisses whatever dialog it is given; the single INSTANCE is
 * reused as the confirm-button action of the login error dialog.
 */
package com.talnevel.tgb.ui.account.login;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class DismissClickListener extends Lambda implements Function1 {
    public static final DismissClickListener INSTANCE;

    @Override
    public Object invoke(Object o) {
        dismissDialog((DialogInterface) o);
        return Unit.INSTANCE;
    }

    public final void dismissDialog( DialogInterface t) {
        t.dismiss();
    }

    static {
        INSTANCE = new DismissClickListener();
    }

    DismissClickListener() {
        // Arity 1 marks this as a one-argument function.
        super(1);
    }
}
