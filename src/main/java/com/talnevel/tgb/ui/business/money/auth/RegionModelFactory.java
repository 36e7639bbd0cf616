/*
 * Builds a RegionApi bound to the captured activity as its LifecycleProvider when invoked.
 * AuthPresenter hands it to a lazy delegate and reads the result back through getRegionModel on
 * the first region query.
 */
package com.talnevel.tgb.ui.business.money.auth;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.tgb.service.api.RegionApi;
import com.talnevel.tgb.ui.base.UenBaseActivity;

final class RegionModelFactory extends Lambda implements Function0 {
   final UenBaseActivity $act;

   public final RegionApi createRegionModel() {
      return new RegionApi((LifecycleProvider)this.$act);
   }

   RegionModelFactory(UenBaseActivity activity) {
      super(0);
      this.$act = activity;
   }

   @Override
   public Object invoke() {
      return this.createRegionModel();
   }
}
