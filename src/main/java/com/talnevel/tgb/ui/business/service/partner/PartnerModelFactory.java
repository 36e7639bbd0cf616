/*
 * Builds the presenter's partner model when the Lazy first asks for it. Each invoke creates a new
 * MerchantMigrationApi around the held activity, passed as its RxLifecycle LifecycleProvider, so
 * the API object is tied to that activity.
 */
package com.talnevel.tgb.ui.business.service.partner;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.tgb.service.api.MerchantMigrationApi;
import com.talnevel.tgb.ui.base.UenBaseActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class PartnerModelFactory extends Lambda implements Function0 {
    final UenBaseActivity activity;

    @Override
    public Object invoke() {
        return createPartnerModel();
    }

    public final MerchantMigrationApi createPartnerModel() {
        return new MerchantMigrationApi((LifecycleProvider) this.activity);
    }

    PartnerModelFactory(UenBaseActivity uenBaseActivity) {
        super(0);
        this.activity = uenBaseActivity;
    }
}
