/*
 * Creates, when invoked, a MessageServiceImpl bound to the captured MessageDetailsActivity;
 * MessageDetailsPresenter runs it through a Kotlin lazy, so it runs at most once per presenter.
 */
package com.talnevel.tgb.ui.business.user.message;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.tgb.service.api.MessageServiceImpl;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class MessageModelProvider extends Lambda implements Function0 {

    final MessageDetailsActivity $activity;

    @Override
    public Object invoke() {
        return createModel();
    }

    public final MessageServiceImpl createModel() {
        // Throws ClassCastException here unless the activity implements LifecycleProvider.
        return new MessageServiceImpl((LifecycleProvider) this.$activity);
    }

    MessageModelProvider(MessageDetailsActivity activity) {
        super(0);
        this.$activity = activity;
    }
}
