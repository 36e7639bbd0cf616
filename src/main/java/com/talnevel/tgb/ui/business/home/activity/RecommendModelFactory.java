/*
 * Supplies the lazy initializer for RecommendCouponPresenter's model. invoke, run by the Lazy on
 * first read, returns a new CouponApi built from the captured activity.
 */
package com.talnevel.tgb.ui.business.home.activity;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.tgb.service.api.CouponApi;
import com.talnevel.tgb.ui.base.UenBaseActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Creates the recommend model bound to the activity's lifecycle.
 */
final class RecommendModelFactory extends Lambda<CouponApi> implements Function0<CouponApi> {
    @Override
    public CouponApi invoke() {
        return this.createService();
    }

    public final CouponApi createService() {
        // Throws ClassCastException if the activity is not a LifecycleProvider.
        return new CouponApi((LifecycleProvider) this.activity);
    }

    RecommendModelFactory(UenBaseActivity activity) {
        super(0);
        this.activity = activity;
    }

    private final UenBaseActivity activity;
}
