/*
 * Supplies, as a Kotlin Function0 for a lazy delegate, a MessageServiceImpl built around the held
 * MoneyFragment cast to an rxlifecycle2 LifecycleProvider; each invoke call builds a fresh
 * instance.
 */
package com.talnevel.tgb.ui.main.money;

import com.talnevel.tgb.service.api.MessageServiceImpl;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class HeadlineModelInitializer extends Lambda implements Function0 {
   final MoneyFragment $activity;

   @Override
   public Object invoke() {
      return createHeadlineModel();
   }

   public final MessageServiceImpl createHeadlineModel() {
      return new MessageServiceImpl((com.trello.rxlifecycle2.LifecycleProvider)this.$activity);
   }

   HeadlineModelInitializer(MoneyFragment fragment) {
      super(0);
      this.$activity = fragment;
   }
}
