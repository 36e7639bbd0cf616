package com.talnevel.tgb.ui.main.service;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.tgb.core.base.BasePresenter;
import com.talnevel.tgb.core.callback.CallbackDispatcher;
import com.talnevel.tgb.core.error.ApiException;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.request.SelectFriendStatRequest;
import com.talnevel.tgb.entity.request.SelectShopStatRequest;
import com.talnevel.tgb.entity.request.SelectTerminalStatRequest;
import com.talnevel.tgb.entity.request.SelectTradeStatRequest;
import com.talnevel.tgb.entity.response.MonthTradingResp;
import com.talnevel.tgb.entity.response.PartnerStatisticalResp;
import com.talnevel.tgb.entity.response.ShopStatisticalResp;
import com.talnevel.tgb.entity.response.TerminalStatisticsResp;
import com.talnevel.tgb.service.api.StatisticsService;
import com.talnevel.tgb.service.api.StatisticsServiceImpl;

/**
 * Presenter for the trading statistics screen, holding a lazy StatisticsServiceImpl tied to the
 * fragment.
 */
public final class StatisticalTradingPresenter extends BasePresenter<StatisticalTradingContract.StatisticalTradingView, StatisticalTradingFragment> implements StatisticalTradingContract.StatisticalTradingActions{


    @Override
    public void loadTradeAmount(String orgId) {
        getIServiceModel().selectTradeStat(new SelectTradeStatRequest(orgId, "00"), new Function1<CallbackDispatcher<CommonResponse<MonthTradingResp>>, Unit>() {
            @Override
            public Unit invoke(CallbackDispatcher<CommonResponse<MonthTradingResp>> dispatcher) {
                dispatcher.onSubscribe(new Function1<CommonResponse<MonthTradingResp>, Unit>() {
                    @Override
                    public Unit invoke(CommonResponse<MonthTradingResp> it) {
                        MonthTradingResp result = it.getResult();
                        if (result != null && getView() != null) {
                            getView().showStatistics(result.getMonthAll(), result.getDayAll(), result.getMonthMine(),
                                    result.getDayMine(), result.getMonthChild(), result.getDayChild());
                        }
                        return Unit.INSTANCE;
                    }
                });
                dispatcher.onError(errorToast());
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    public void loadNewMerchant(String orgId) {
        getIServiceModel().selectShopStat(new SelectShopStatRequest(orgId, "00"), new Function1<CallbackDispatcher<CommonResponse<ShopStatisticalResp>>, Unit>() {
            @Override
            public Unit invoke(CallbackDispatcher<CommonResponse<ShopStatisticalResp>> dispatcher) {
                dispatcher.onSubscribe(new Function1<CommonResponse<ShopStatisticalResp>, Unit>() {
                    @Override
                    public Unit invoke(CommonResponse<ShopStatisticalResp> it) {
                        ShopStatisticalResp result = it.getResult();
                        if (result != null && getView() != null) {
                            getView().showStatistics(result.getAllNum(), result.getMonthAddAllNum(), result.getMine(),
                                    result.getMonthAddMine(), result.getChild(), result.getMonthAddChild());
                        }
                        return Unit.INSTANCE;
                    }
                });
                dispatcher.onError(errorToast());
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    public void loadNewProduct(String orgId) {
        getIServiceModel().selectTerminalStat(new SelectTerminalStatRequest(orgId, "00"), new Function1<CallbackDispatcher<CommonResponse<TerminalStatisticsResp>>, Unit>() {
            @Override
            public Unit invoke(CallbackDispatcher<CommonResponse<TerminalStatisticsResp>> dispatcher) {
                dispatcher.onSubscribe(new Function1<CommonResponse<TerminalStatisticsResp>, Unit>() {
                    @Override
                    public Unit invoke(CommonResponse<TerminalStatisticsResp> it) {
                        TerminalStatisticsResp result = it.getResult();
                        // terminal counts have no monthly change
                        if (result != null && getView() != null) {
                            getView().showStatistics(result.getAllNum(), null, result.getMine(), null, result.getChild(), null);
                        }
                        return Unit.INSTANCE;
                    }
                });
                dispatcher.onError(errorToast());
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    public void partnerStatistical(String orgId) {
        getIServiceModel().selectFriendStat(new SelectFriendStatRequest(orgId), new Function1<CallbackDispatcher<CommonResponse<PartnerStatisticalResp>>, Unit>() {
            @Override
            public Unit invoke(CallbackDispatcher<CommonResponse<PartnerStatisticalResp>> dispatcher) {
                dispatcher.onSubscribe(new Function1<CommonResponse<PartnerStatisticalResp>, Unit>() {
                    @Override
                    public Unit invoke(CommonResponse<PartnerStatisticalResp> it) {
                        PartnerStatisticalResp result = it.getResult();
                        if (result != null && getView() != null) {
                            getView().showStatistics(result.getAllNum(), result.getMonthAddAllNum(), result.getMine(),
                                    result.getMonthAddMine(), result.getChild(), result.getMonthAddChild());
                        }
                        return Unit.INSTANCE;
                    }
                });
                dispatcher.onError(errorToast());
                return Unit.INSTANCE;
            }
        });
    }

    /** An error shows its message as a toast. */
    private Function1<ApiException, Unit> errorToast() {
        return new Function1<ApiException, Unit>() {
            @Override
            public Unit invoke(ApiException error) {
                if (getView() != null) {
                    getView().showToast(error != null ? error.getMsg() : null);
                }
                return Unit.INSTANCE;
            }
        };
    }

    private StatisticsService getIServiceModel() {
        return (StatisticsService) iServiceModelDelegate.getValue();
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
