/*
 * Provides one shared subscribe listener that takes the partner request's Disposable and does
 * nothing with it; the untyped invoke casts its argument and returns Unit.
 */
package com.talnevel.tgb.ui.main.partner;

import io.reactivex.disposables.Disposable;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class PartnerStatisticalOnSubscribe extends Lambda implements Function1 {

    public static final PartnerStatisticalOnSubscribe INSTANCE = new PartnerStatisticalOnSubscribe();

    @Override
    public Object invoke(Object o) {
        invoke((Disposable) o);
        return Unit.INSTANCE;
    }

    public final void invoke(Disposable it) {

    }

    PartnerStatisticalOnSubscribe() {
        super(1);
    }
}
