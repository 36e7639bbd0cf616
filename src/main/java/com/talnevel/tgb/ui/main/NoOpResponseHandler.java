package com.talnevel.tgb.ui.main;

import kotlin.jvm.internal.Intrinsics;
import io.reactivex.disposables.Disposable;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import com.talnevel.tgb.entity.common.CommonResponse;

/**
 * Shared handler for logout success. Apart from the null check on the response it does nothing, so
 * success leaves the view unchanged.
 */
final class NoOpResponseHandler extends Lambda implements Function1 {
	public static final NoOpResponseHandler INSTANCE;

	public final void invoke(CommonResponse response) {
		Intrinsics.checkParameterIsNotNull(response, "it");
	}

	public Object invoke(Object response) {
		this.invoke((CommonResponse)response);
		return Unit.INSTANCE;
	}

	static {
		NoOpResponseHandler instance = new NoOpResponseHandler();
		INSTANCE = instance;
	}

	NoOpResponseHandler() {
		super(1);
	}
}
