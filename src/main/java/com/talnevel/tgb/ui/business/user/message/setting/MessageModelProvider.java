/*
 * Supplies the lazy initializer for MessageSettingPresenter's message service: each invoke builds
 * a new MessageServiceImpl bound to the held activity as its LifecycleProvider.
 */
package com.talnevel.tgb.ui.business.user.message.setting;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;


import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.tgb.service.api.MessageServiceImpl;
import com.talnevel.tgb.ui.base.UenBaseActivity;

final class MessageModelProvider extends Lambda implements Function0 {
	final UenBaseActivity activity;

	public final MessageServiceImpl create() {
		// The cast requires the activity to implement LifecycleProvider, or it throws
		// ClassCastException on the first service lookup.
		return new MessageServiceImpl((LifecycleProvider)this.activity);
	}

	public Object invoke() {
		return this.create();
	}

	MessageModelProvider(UenBaseActivity activity) {
		super(0);
		this.activity = activity;
	}
}
