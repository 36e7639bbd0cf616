/*
 * Provides a single shared subscribe listener that ignores the Disposable and returns Unit.
 * BalancePresenter registers it, so subscribing to a balance request changes nothing on the view.
 */
package com.talnevel.tgb.ui.business.service.balance;

import io.reactivex.disposables.Disposable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class EmptySuccessCallback extends Lambda<Unit> implements Function1<Disposable, Unit> {
    public static final EmptySuccessCallback INSTANCE = new EmptySuccessCallback();

    EmptySuccessCallback() {
        super(1);
    }

    @Override
    public Unit invoke(Disposable disposable) {
        return Unit.INSTANCE;
    }
}
