/*
 * Supplies, as a Kotlin Function0 for a lazy delegate, a HomeRepositoryImpl built around the held
 * MoneyFragment cast to an rxlifecycle2 LifecycleProvider; each invoke call builds a new instance.
 */
package com.talnevel.tgb.ui.main.money;

import com.talnevel.tgb.service.api.HomeRepositoryImpl;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class BannerModelInitializer extends Lambda implements Function0 {
   final MoneyFragment $activity;

   @Override
   public Object invoke() {
      return createBannerModel();
   }

   public final HomeRepositoryImpl createBannerModel() {
      return new HomeRepositoryImpl((com.trello.rxlifecycle2.LifecycleProvider)this.$activity);
   }

   BannerModelInitializer(MoneyFragment fragment) {
      super(0);
      this.$activity = fragment;
   }
}
