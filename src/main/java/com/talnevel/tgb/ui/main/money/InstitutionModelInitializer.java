/*
 * Supplies, as a Kotlin Function0 for a lazy delegate, an InstitutionService built around the held
 * MoneyFragment cast to an rxlifecycle2 LifecycleProvider; each invoke call builds a fresh
 * instance.
 */
package com.talnevel.tgb.ui.main.money;

import com.talnevel.tgb.service.api.InstitutionService;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class InstitutionModelInitializer extends Lambda implements Function0 {
   final MoneyFragment $activity;

   @Override
   public Object invoke() {
      return createInstitutionModel();
   }

   public final InstitutionService createInstitutionModel() {
      return new InstitutionService((com.trello.rxlifecycle2.LifecycleProvider)this.$activity);
   }

   InstitutionModelInitializer(MoneyFragment fragment) {
      super(0);
      this.$activity = fragment;
   }
}
