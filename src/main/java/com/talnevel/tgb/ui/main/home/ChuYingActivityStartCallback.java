/*
 * A stateless Function1 that takes the request's Disposable and does nothing with it; callers
 * share the single INSTANCE as the subscribe listener.
 */
package com.talnevel.tgb.ui.main.home;

import io.reactivex.disposables.Disposable;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

// Start callback of the ChuYing activity request; shows no loading.
final class ChuYingActivityStartCallback extends Lambda implements Function1 {
    public static final ChuYingActivityStartCallback INSTANCE = new ChuYingActivityStartCallback();

    ChuYingActivityStartCallback() {
        super(1);
    }

    public Object invoke(Object disposable) {
        this.invoke((Disposable)disposable);
        return Unit.INSTANCE;
    }

    /**
     * Ignoring the Disposable means no loading indicator appears and no handle to the request is
     * kept here.
     */
    public final void invoke(Disposable it) {
    }
}
