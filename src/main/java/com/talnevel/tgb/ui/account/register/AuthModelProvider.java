/*
 * Factory for AuthFirstPresenter's lazy auth service. invoke builds an AuthServiceImpl around the
 * fragment cast to LifecycleProvider, so a fragment lacking that interface fails on the first
 * upload.
 */
package com.talnevel.tgb.ui.account.register;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.tgb.service.api.AuthServiceImpl;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class AuthModelProvider extends Lambda implements Function0 {
    final AuthFirstNewFragment fragment;

    @Override
    public Object invoke() {
        return createAuthModel();
    }

    public final AuthServiceImpl createAuthModel() {
        return new AuthServiceImpl((LifecycleProvider)this.fragment);
    }

    AuthModelProvider(AuthFirstNewFragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
