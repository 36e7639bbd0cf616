/*
 * Lazy initializer for MainPresenterImpl's image service: each invoke creates a HomeRepositoryImpl
 * bound to the held activity as its LifecycleProvider.
 */
package com.talnevel.tgb.ui.main;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.tgb.service.api.HomeRepositoryImpl;
import com.talnevel.tgb.ui.base.UenBaseActivity;

final class ImageModelProvider extends Lambda implements Function0 {
	final UenBaseActivity activity;

	public final HomeRepositoryImpl create() {
		// The presenter casts this result to DocumentService, so HomeRepositoryImpl must implement
		// it or getImageService throws.
		return new HomeRepositoryImpl((LifecycleProvider)this.activity);
	}

	public Object invoke() {
		return this.create();
	}

	ImageModelProvider(UenBaseActivity activity) {
		super(0);
		this.activity = activity;
	}
}
