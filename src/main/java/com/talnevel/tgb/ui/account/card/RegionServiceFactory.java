/*
 * Supplies a RegionApi built with the given activity as its LifecycleProvider, as a Kotlin
 * function with no arguments. invoke delegates to createRegionService, and each call returns a new
 * instance, so the lazy delegate that wraps it does the caching.
 */
package com.talnevel.tgb.ui.account.card;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.tgb.service.api.RegionApi;
import com.talnevel.tgb.ui.base.UenBaseActivity;

final class RegionServiceFactory extends Lambda<RegionApi> implements Function0<RegionApi> {
    final UenBaseActivity activity;

    public RegionApi invoke() {
        return this.createRegionService();
    }

    public final RegionApi createRegionService() {
        return new RegionApi((LifecycleProvider) this.activity);
    }

    RegionServiceFactory(UenBaseActivity activity) {
        super(0);
        this.activity = activity;
    }
}
