/*
 * Each invoke returns a new MerchantMigrationApi tied to the captured activity.
 * PartnerDetailPresenter wraps this in a Lazy, so it runs once, on first use.
 */
package com.talnevel.tgb.ui.business.service.partner;

import com.trello.rxlifecycle2.LifecycleProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.talnevel.tgb.service.api.MerchantMigrationApi;
import com.talnevel.tgb.ui.base.UenBaseActivity;

final class PartnerDetailModelProvider extends Lambda implements Function0 {
    final UenBaseActivity $activity;

    PartnerDetailModelProvider(UenBaseActivity activity) {
        super(0);
        $activity = activity;
    }

    public final MerchantMigrationApi createModel() {
        // The activity is cast to LifecycleProvider, so it must implement that interface or this
        // throws ClassCastException.
        return new MerchantMigrationApi((LifecycleProvider) $activity);
    }

    @Override
    public Object invoke() {
        return createModel();
    }
}
