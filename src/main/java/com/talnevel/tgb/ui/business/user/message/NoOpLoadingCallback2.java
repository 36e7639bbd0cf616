/*
 * A Function1 that drops the Disposable it receives and returns Unit. TimelyMessagePresenter
 * registers its single static NO_OP instance as the start handler, so timely list pages load
 * without a loading indicator.
 */
package com.talnevel.tgb.ui.business.user.message;

import io.reactivex.disposables.Disposable;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class NoOpLoadingCallback2 extends Lambda implements Function1 {

    public static final NoOpLoadingCallback2 NO_OP;

    @Override
    public Object invoke(Object o) {
        this.invoke((Disposable) o);
        return Unit.INSTANCE;
    }

    public final void invoke(Disposable disposable) {
    }

    static {
        NoOpLoadingCallback2 instance = new NoOpLoadingCallback2();
        NO_OP = instance;
    }

    NoOpLoadingCallback2() {
        super(1);
    }
}
