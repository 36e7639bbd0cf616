/*
 * Supplies the lazy initializer used by DocumentLibraryPresenter. invoke, run by the Lazy on first
 * read, delegates to createService, which wraps the captured activity in a new HomeRepositoryImpl.
 */
package com.talnevel.tgb.ui.business.home.activity;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.tgb.service.api.HomeRepositoryImpl;
import com.talnevel.tgb.ui.base.UenBaseActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Creates the document model bound to the activity's lifecycle.
 */
final class DocumentModelFactory extends Lambda implements Function0 {

    @Override
    public Object invoke() {
        return this.createService();
    }

    public final HomeRepositoryImpl createService() {
        // The activity must implement LifecycleProvider, or this cast throws ClassCastException
        // when the Lazy is first read.
        return new HomeRepositoryImpl((LifecycleProvider) this.activity);
    }

    DocumentModelFactory(UenBaseActivity activity) {
        super(0);
        this.activity = activity;
    }

    private final UenBaseActivity activity;
}
