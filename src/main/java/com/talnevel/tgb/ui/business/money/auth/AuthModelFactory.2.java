/*
 * Supplies the AuthServiceImpl used by CompanyAuthPresenter2, built with the fragment as its
 * lifecycle provider; kotlin's lazy calls invoke(), which hands off to create().
 */
package com.talnevel.tgb.ui.business.money.auth;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.tgb.service.api.AuthServiceImpl;
import com.talnevel.tgb.ui.base.UenBaseFragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class AuthModelFactory extends Lambda implements Function0 {
   final UenBaseFragment activity;

   @Override
   public Object invoke() {
      return this.create();
   }

   /**
    * Builds a fresh instance on each call; the presenter's lazy wrapper keeps the first one.
    */
   public final AuthServiceImpl create() {
      return new AuthServiceImpl((LifecycleProvider)this.activity);
   }

   AuthModelFactory(UenBaseFragment fragment) {
      super(0);
      this.activity = fragment;
   }
}
