/*
 * Kotlin zero-argument function that builds a new MerchantDataService for the stored activity on
 * every invoke; InvitationPresenter wraps it in a lazy so it runs at most once per presenter.
 */
package com.talnevel.tgb.ui.account.invitation;

import com.talnevel.tgb.service.api.MerchantDataService;
import com.talnevel.tgb.ui.base.UenBaseActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class MerchantServiceFactory extends Lambda<MerchantDataService> implements Function0<MerchantDataService> {
    final UenBaseActivity activity;

    @Override
    public MerchantDataService invoke() {
        return createMerchantService();
    }

    public final MerchantDataService createMerchantService() {
        return new MerchantDataService(this.activity);
    }

    MerchantServiceFactory(UenBaseActivity activity) {
        super(0);
        this.activity = activity;
    }
}
