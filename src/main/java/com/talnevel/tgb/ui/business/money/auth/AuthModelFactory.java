/*
 * Zero-argument Kotlin function that builds an AuthServiceImpl bound to the given lifecycle
 * provider. CompanyAuthPresenter wraps it in LazyKt.lazy, so the auth model is created only on
 * first access.
 */
package com.talnevel.tgb.ui.business.money.auth;

import com.talnevel.tgb.service.api.AuthServiceImpl;
import com.trello.rxlifecycle2.LifecycleProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class AuthModelFactory extends Lambda implements Function0{
    final LifecycleProvider<?> activity;

    AuthModelFactory(LifecycleProvider<?> activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public Object invoke(){
        return createModel();
    }

    public final AuthServiceImpl createModel(){
        return new AuthServiceImpl(activity);
    }
}
