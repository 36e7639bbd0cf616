/*
 * Kotlin zero-argument function object that builds an AuthServiceImpl for an AuthSecondFragment
 * and passes that fragment in as the RxLifecycle LifecycleProvider governing its requests.
 */
package com.talnevel.tgb.ui.business.money.register.register;

import com.talnevel.tgb.service.api.AuthServiceImpl;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class AuthModelProvider extends Lambda implements Function0 {
    final AuthSecondFragment fragment;

    @Override  // kotlin.jvm.functions.Function0
    public Object invoke() {
        return this.createAuthModel();
    }

    public final AuthServiceImpl createAuthModel() {
        // The fragment must also implement LifecycleProvider, or this cast throws
        // ClassCastException when the service is first created.
        return new AuthServiceImpl((com.trello.rxlifecycle2.LifecycleProvider)this.fragment);
    }

    AuthModelProvider(AuthSecondFragment fragment) {
        // Arity 0 marks this as a function with no parameters for the Kotlin Lambda base class.
        super(0);
        this.fragment = fragment;
    }
}
