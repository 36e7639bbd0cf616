/*
 * Supplies the presenter's ranking model on demand: as a no-argument Kotlin function, each invoke
 * builds a new MerchantMigrationApi bound to the given activity as its lifecycle provider.
 */
package com.talnevel.tgb.ui.business.partner.ranking;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.tgb.service.api.MerchantMigrationApi;
import com.talnevel.tgb.ui.base.UenBaseActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class PartnerModelProvider extends Lambda implements Function0 {
    final UenBaseActivity activity;

    PartnerModelProvider(UenBaseActivity uenBaseActivity) {
        super(0);
        this.activity = uenBaseActivity;
    }

    @Override
    public final MerchantMigrationApi invoke() {
        return createModel();
    }

    public final MerchantMigrationApi createModel() {
        return new MerchantMigrationApi((LifecycleProvider) this.activity);
    }
}
