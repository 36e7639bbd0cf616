package com.talnevel.tgb.ui.main;

import b.c.b.j;
import b.c.b.k;
import b.l;

import com.talnevel.tgb.entity.common.CommonResponse;

/**
 * Shared handler for logout success. Apart from the j.c call on the response it does nothing, so
 * success leaves the view unchanged.
 */
final class NoOpResponseHandler extends k implements b.c.a.b_2 {
	public static final NoOpResponseHandler INSTANCE;

	public final void invoke(CommonResponse response) {
		j.c(response, "it");
	}

	public Object invoke(Object response) {
		this.invoke((CommonResponse)response);
		return l.aAB;
	}

	static {
		NoOpResponseHandler instance = new NoOpResponseHandler();
		INSTANCE = instance;
	}

	NoOpResponseHandler() {
		super(1);
	}
}
