/*
 * Shared start handler for logout that does nothing with its Disposable; the single INSTANCE is
 * created once in the static initializer and reused by every call.
 */
package com.talnevel.tgb.ui.main;

import io.reactivex.disposables.Disposable;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class NoOpDisposableHandler extends Lambda implements Function1 {
	public static final NoOpDisposableHandler INSTANCE;

	public final void invoke(Disposable disposable) {
	}

	public Object invoke(Object disposable) {
		this.invoke((Disposable)disposable);
		return Unit.INSTANCE;
	}

	static {
		NoOpDisposableHandler instance = new NoOpDisposableHandler();
		INSTANCE = instance;
	}

	NoOpDisposableHandler() {
		super(1);
	}
}
