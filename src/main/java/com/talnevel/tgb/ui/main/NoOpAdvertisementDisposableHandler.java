/*
 * Start handler for the home advertising query that ignores the Disposable it receives, so that
 * query shows no loading; one shared INSTANCE is built in the static initializer.
 */
package com.talnevel.tgb.ui.main;

import io.reactivex.disposables.Disposable;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class NoOpAdvertisementDisposableHandler extends Lambda implements Function1 {
	public static final NoOpAdvertisementDisposableHandler INSTANCE;

	public final void invoke(Disposable disposable) {
	}

	/**
	 * Casts its argument to Disposable and returns Unit.INSTANCE, as Function1 requires.
	 */
	public Object invoke(Object disposable) {
		this.invoke((Disposable)disposable);
		return Unit.INSTANCE;
	}

	static {
		NoOpAdvertisementDisposableHandler instance = new NoOpAdvertisementDisposableHandler();
		INSTANCE = instance;
	}

	NoOpAdvertisementDisposableHandler() {
		super(1);
	}
}
