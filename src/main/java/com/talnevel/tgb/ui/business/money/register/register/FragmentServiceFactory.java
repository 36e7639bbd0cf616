/*
 * Lazy factory for the presenter's region model: it builds a RegionApi bound to the given fragment
 * as a LifecycleProvider, and runs only when the lazy value is first read.
 */
package com.talnevel.tgb.ui.business.money.register.register;

import com.talnevel.tgb.service.api.RegionApi;

final class FragmentServiceFactory extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    final ShopInfoSecondFragment fragment;

    @Override
    public final RegionApi invoke() {
        return new RegionApi((com.trello.rxlifecycle2.LifecycleProvider) this.fragment);
    }

    FragmentServiceFactory(ShopInfoSecondFragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
