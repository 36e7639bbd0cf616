/*
 * Supplies the income model on demand: each invoke builds a new OrgIncomeRemote for the stored
 * activity, and the presenter wraps this provider in a lazy value so that it runs only once.
 */
package com.talnevel.tgb.ui.business.service.income;

import com.talnevel.tgb.service.api.OrgIncomeRemote;
import com.talnevel.tgb.ui.base.UenBaseActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class IncomeModelProvider extends Lambda<OrgIncomeRemote> implements Function0<OrgIncomeRemote>{
    final UenBaseActivity activity;

    @Override
    public final OrgIncomeRemote invoke() {
        return new OrgIncomeRemote(this.activity);
    }

    IncomeModelProvider(UenBaseActivity activity) {
        super(0);
        this.activity = activity;
    }
}
