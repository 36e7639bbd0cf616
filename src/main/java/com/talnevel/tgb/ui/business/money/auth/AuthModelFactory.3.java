/*
 * Builds an AuthServiceImpl bound to the captured activity as its LifecycleProvider each time it
 * is invoked with no arguments. AuthPresenter wraps it in a lazy delegate, so it runs at most once
 * per presenter, on the first getAuthModel call.
 */
package com.talnevel.tgb.ui.business.money.auth;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.tgb.service.api.AuthServiceImpl;
import com.talnevel.tgb.ui.base.UenBaseActivity;

final class AuthModelFactory extends Lambda implements Function0 {
   final UenBaseActivity $act;

   public final AuthServiceImpl createAuthModel() {
      return new AuthServiceImpl((LifecycleProvider)this.$act);
   }

   AuthModelFactory(UenBaseActivity activity) {
      super(0);
      this.$act = activity;
   }

   @Override
   public Object invoke() {
      return this.createAuthModel();
   }
}
