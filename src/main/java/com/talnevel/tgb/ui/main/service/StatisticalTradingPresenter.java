/*
 * Loads one of four organisation statistics and shows it through a single six-value view method.
 * Each load sends its request through a lazily created statistics service and passes a picker that
 * turns the typed result into six strings. showing wraps that picker in the dispatcher setup
 * shared by all four loads, so success and error handling live in one place.
 */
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

public final class StatisticalTradingPresenter extends BasePresenter<StatisticalTradingContract.StatisticalTradingView, StatisticalTradingFragment> implements StatisticalTradingContract.StatisticalTradingActions{


    @Override
    public void loadTradeAmount(String orgId) {
        // Month totals go to the value slots and day totals to the change slots, in the order all,
        // mine, child; for example, monthAll "900" and dayAll "30" become main "900" with change
        // "30".
        getIServiceModel().selectTradeStat(new SelectTradeStatRequest(orgId, "00"), showing(new Function1<MonthTradingResp, String[]>() {
            @Override
            public String[] invoke(MonthTradingResp it) {
                return new String[]{it.getMonthAll(), it.getDayAll(), it.getMonthMine(), it.getDayMine(), it.getMonthChild(), it.getDayChild()};
            }
        }));
    }

    @Override
    public void loadNewMerchant(String orgId) {
        // Each merchant total goes in a value slot and its monthly addition in the next change
        // slot, in the order all, mine, child.
        getIServiceModel().selectShopStat(new SelectShopStatRequest(orgId, "00"), showing(new Function1<ShopStatisticalResp, String[]>() {
            @Override
            public String[] invoke(ShopStatisticalResp it) {
                return new String[]{it.getAllNum(), it.getMonthAddAllNum(), it.getMine(), it.getMonthAddMine(), it.getChild(), it.getMonthAddChild()};
            }
        }));
    }

    @Override
    public void loadNewProduct(String orgId) {
        getIServiceModel().selectTerminalStat(new SelectTerminalStatRequest(orgId, "00"), showing(new Function1<TerminalStatisticsResp, String[]>() {
            @Override
            public String[] invoke(TerminalStatisticsResp it) {
                // terminal counts have no monthly change
                return new String[]{it.getAllNum(), null, it.getMine(), null, it.getChild(), null};
            }
        }));
    }

    @Override
    public void partnerStatistical(String orgId) {
        // Unlike the other loads, the friend-stat request carries only the organisation id; its
        // result is picked in the same order as the merchant counts.
        getIServiceModel().selectFriendStat(new SelectFriendStatRequest(orgId), showing(new Function1<PartnerStatisticalResp, String[]>() {
            @Override
            public String[] invoke(PartnerStatisticalResp it) {
                return new String[]{it.getAllNum(), it.getMonthAddAllNum(), it.getMine(), it.getMonthAddMine(), it.getChild(), it.getMonthAddChild()};
            }
        }));
    }

    /**
     * The callbacks of one statistics request: a result goes to the view as the six values that
     * {@code values} picks from it (a reply without a result shows nothing); an error shows its
     * message as a toast.
     */
    private <T> Function1<CallbackDispatcher<CommonResponse<T>>, Unit> showing(final Function1<T, String[]> values) {
        return new Function1<CallbackDispatcher<CommonResponse<T>>, Unit>() {
            @Override
            public Unit invoke(CallbackDispatcher<CommonResponse<T>> dispatcher) {
                dispatcher.onSubscribe(new Function1<CommonResponse<T>, Unit>() {
                    @Override
                    public Unit invoke(CommonResponse<T> it) {
                        StatisticalTradingContract.StatisticalTradingView view = getView();
                        // The view is read once into a local, so the null check and the call use
                        // the same reference.
                        if (it.getResult() != null && view != null) {
                            String[] v = values.invoke(it.getResult());
                            // Indexes 0 to 5 are read without a length check, so a picker that
                            // returns fewer than six entries throws
                            // ArrayIndexOutOfBoundsException.
                            view.showStatistics(v[0], v[1], v[2], v[3], v[4], v[5]);
                        }
                        return Unit.INSTANCE;
                    }
                });
                dispatcher.onError(new Function1<ApiException, Unit>() {
                    @Override
                    public Unit invoke(ApiException error) {
                        if (getView() != null) {
                            // The toast text comes from getMsg(), and a null error gives a null
                            // text.
                            getView().showToast(error != null ? error.getMsg() : null);
                        }
                        return Unit.INSTANCE;
                    }
                });
                return Unit.INSTANCE;
            }
        };
    }

    /**
     * Returns the single service that the lazy delegate builds on the first call from the
     * fragment.
     */
    private StatisticsService getIServiceModel() {
        return (StatisticsService) iServiceModelDelegate.getValue();
    }

    private final Lazy iServiceModelDelegate;

    /**
     * Reflective reference to the iServiceModel property, built once when the class loads.
     */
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
     * Only records the view and fragment and sets up the lazy delegate; the fragment is cast to
     * LifecycleProvider when the service is first needed, not here.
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
