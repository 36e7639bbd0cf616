/*
 * A Function1 that ignores the Disposable it receives and returns Unit. One shared instance,
 * created in the static initializer, is passed by OfficialMessagePresenter as its start handler,
 * so its list loads show no loading indicator.
 */
package com.talnevel.tgb.ui.business.user.message;

import io.reactivex.disposables.Disposable;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class NoOpLoadingCallback extends Lambda implements Function1 {

    public static final NoOpLoadingCallback INSTANCE;

    @Override
    public Object invoke(Object o) {
        this.invoke((Disposable) o);
        return Unit.INSTANCE;
    }

    public final void invoke(Disposable disposable) {
    }

    static {
        NoOpLoadingCallback instance = new NoOpLoadingCallback();
        INSTANCE = instance;
    }

    NoOpLoadingCallback() {
        super(1);
    }
}
