/*
 * Supplies the BankCardService for ParentBankPresenter, created with the activity as its lifecycle
 * provider; invoke() hands off to create(), which builds a fresh instance each call, and the
 * presenter's lazy wrapper keeps the first one.
 */
package com.talnevel.tgb.ui.business.money.auth;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.tgb.service.api.BankCardService;
import com.talnevel.tgb.ui.base.UenBaseActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ParentBankModelFactory extends Lambda implements Function0 {
   final UenBaseActivity activity;

   @Override
   public Object invoke() {
      return this.create();
   }

   public final BankCardService create() {
      return new BankCardService((LifecycleProvider)this.activity);
   }

   ParentBankModelFactory(UenBaseActivity activity) {
      super(0);
      this.activity = activity;
   }
}
