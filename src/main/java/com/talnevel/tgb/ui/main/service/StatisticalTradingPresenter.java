package com.talnevel.tgb.ui.main.service;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.tgb.core.base.BasePresenter;
import com.talnevel.tgb.service.api.StatisticsServiceImpl;

/**
 * Presenter for the trading statistics screen, holding a lazy StatisticsServiceImpl tied to the
 * fragment.
 */
public final class StatisticalTradingPresenter extends BasePresenter<StatisticalTradingContract.StatisticalTradingView, StatisticalTradingFragment> implements StatisticalTradingContract.StatisticalTradingActions{


    @Override
    public void loadTradeAmount(String orgId) {

    }

    @Override
    public void loadNewMerchant(String orgId) {

    }

    @Override
    public void loadNewProduct(String orgId) {

    }

    @Override
    public void partnerStatistical(String orgId) {

    }

    /**
     * Created only on first read; the constructor only records how to build it.
     */
    private final Lazy iServiceModelDelegate;

    static final KProperty[] delegatedProperties;

    static {
        delegatedProperties = new KProperty[]{
                (KProperty)
                        Reflection.property1(
                                new PropertyReference1Impl(
                                        Reflection.getOrCreateKotlinClass(StatisticalTradingPresenter.class),
                                        "iServiceModel",
                                        "getIServiceModel()Lcom/talnevel/tgb/service/model/IServiceModel;"))
        };
    }


    /**
     * activity is cast to LifecycleProvider inside the lazy block, so a fragment that is not one
     * fails only when the service is first built.
     */
    public StatisticalTradingPresenter(StatisticalTradingContract.StatisticalTradingView view,final StatisticalTradingFragment activity) {
        super(view, activity);
        iServiceModelDelegate = LazyKt.lazy(new Function0<StatisticsServiceImpl>() {
            @Override
            public StatisticsServiceImpl invoke() {
                return new StatisticsServiceImpl((LifecycleProvider)activity);
            }
        });
    }


}
