package com.talnevel.tgb.ui.main;

import b.c.b.k;
import b.l;

/**
 * Shared, stateless handler for the start of logout. It ignores the disposable, so no loading
 * indicator is shown.
 */
final class NoOpDisposableHandler extends k implements b.c.a.b_2 {
	public static final NoOpDisposableHandler INSTANCE;

	public final void invoke(a.a.b.b_2 disposable) {
	}

	public Object invoke(Object disposable) {
		this.invoke((a.a.b.b_2)disposable);
		return l.aAB;
	}

	static {
		NoOpDisposableHandler instance = new NoOpDisposableHandler();
		INSTANCE = instance;
	}

	NoOpDisposableHandler() {
		super(1);
	}
}
