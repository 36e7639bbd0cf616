package com.talnevel.tgb.ui.main;

import b.c.b.k;
import b.l;

/**
 * Shared handler for the start of the home-ad request. It ignores the disposable, so loading ads
 * never shows a loading indicator.
 */
final class NoOpAdvertisementDisposableHandler extends k implements b.c.a.b_2 {
	public static final NoOpAdvertisementDisposableHandler INSTANCE;

	public final void invoke(a.a.b.b_2 disposable) {
	}

	public Object invoke(Object disposable) {
		this.invoke((a.a.b.b_2)disposable);
		return l.aAB;
	}

	static {
		NoOpAdvertisementDisposableHandler instance = new NoOpAdvertisementDisposableHandler();
		INSTANCE = instance;
	}

	NoOpAdvertisementDisposableHandler() {
		super(1);
	}
}
