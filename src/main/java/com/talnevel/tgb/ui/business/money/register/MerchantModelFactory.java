/*
 * Supplies the presenter's lazily built data service: each invoke() creates a new
 * MerchantDataService that uses the stored activity as its lifecycle provider.
 */
package com.talnevel.tgb.ui.business.money.register;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.tgb.service.api.MerchantDataService;
import com.talnevel.tgb.ui.base.UenBaseActivity;

final class MerchantModelFactory extends Lambda implements Function0 {


    public final MerchantDataService create() {
        return new MerchantDataService((LifecycleProvider) activity);
    }

    @Override
    public Object invoke() {
        return create();
    }

    /**
     * super(0) gives the lambda an arity of zero, which matches Function0.
     */
    MerchantModelFactory(UenBaseActivity activity) {
        super(0);
        this.activity = activity;

    }


    final UenBaseActivity activity;
}
