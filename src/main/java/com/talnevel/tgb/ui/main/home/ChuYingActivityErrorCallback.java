/*
 * A stateless Function1 that takes an ApiException and writes it to the error log under the
 * "MainHomePresenter" tag, then returns Unit; callers share the single INSTANCE.
 */
package com.talnevel.tgb.ui.main.home;

import com.common.log.Logger;
import com.talnevel.tgb.core.error.ApiException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

// Error callback of the ChuYing activity request; only logs the error.
final class ChuYingActivityErrorCallback extends Lambda implements Function1 {
    public static final ChuYingActivityErrorCallback INSTANCE = new ChuYingActivityErrorCallback();

    ChuYingActivityErrorCallback() {
        super(1);
    }

    /**
     * The untyped entry point casts its argument to ApiException, so a value of another type
     * throws ClassCastException, while null passes through and logs as "null".
     */
    public Object invoke(Object error) {
        this.invoke((ApiException)error);
        return Unit.INSTANCE;
    }

    public final void invoke(ApiException it) {
        Logger.error("MainHomePresenter", "getChuYingActivityInfo error " + it);
    }
}
