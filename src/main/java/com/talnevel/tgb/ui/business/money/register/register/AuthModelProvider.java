/*
 * Zero-argument Kotlin function that builds an AuthServiceImpl bound to the given lifecycle
 * provider. Each invoke makes a new instance, so AuthFirstPresenter wraps it in a Lazy to build
 * just one.
 */
package com.talnevel.tgb.ui.business.money.register.register;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.tgb.service.api.AuthServiceImpl;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class AuthModelProvider extends Lambda implements Function0 {

    final LifecycleProvider<?> fragment;

    AuthModelProvider(LifecycleProvider<?> fragment) {
        super(0);
        this.fragment = fragment;
    }

    public final AuthServiceImpl createAuthModel() {
        return new AuthServiceImpl((LifecycleProvider) this.fragment);
    }

    @Override
    public Object invoke() {
        return this.createAuthModel();
    }
}
