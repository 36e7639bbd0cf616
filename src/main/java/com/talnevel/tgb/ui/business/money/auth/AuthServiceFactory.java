/*
 * Zero-argument Kotlin function that builds a RegionApi for the given activity.
 * CompanyAuthPresenter wraps it in LazyKt.lazy as its region model, so the API object is made on
 * first access rather than when the presenter is constructed.
 */
package com.talnevel.tgb.ui.business.money.auth;

import com.talnevel.tgb.service.api.RegionApi;
import com.talnevel.tgb.ui.base.UenBaseActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class AuthServiceFactory extends Lambda implements Function0{
        final UenBaseActivity activity;

        AuthServiceFactory(UenBaseActivity activity) {
        super(0);
        this.activity = activity;
        }

        @Override
        public Object invoke() {
        return createService();
        }

        public final RegionApi createService() {
        return new RegionApi(activity);
        }
}
