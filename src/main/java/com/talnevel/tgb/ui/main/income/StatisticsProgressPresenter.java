/*
 * Loads one of four kinds of progress statistics for a merchant and hands the view a list of three
 * StaticProgressBean rows to draw. getProgressData picks the kind from an int code and calls one
 * private builder. When the merchant number is non-null, the builder sends a request through the
 * lazily created StatisticsService and builds the rows inside the response callback. When it is
 * null, the builder shows zero placeholder rows at once and sends no request. Every view call is
 * guarded against a null view, and request errors are shown as a toast.
 */
package com.talnevel.tgb.ui.main.income;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.tgb.core.base.BasePresenter;
import com.talnevel.tgb.core.callback.CallbackDispatcher;
import com.talnevel.tgb.core.error.ApiException;
import com.talnevel.tgb.entity.bean.StaticProgressBean;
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

import io.reactivex.disposables.Disposable;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter for the income statistics progress screen, holding its view and the fragment that owns
 * it. Its whole state is two final references plus one lazy service, so calls on the same instance
 * share only that service.
 */
public final class StatisticsProgressPresenter extends BasePresenter<StatisticProgressContract.View, IncomeStatisticsProgressFragment> implements StatisticProgressContract.Presenter {

    /**
     * Reflective descriptor for the lazily delegated iServiceModel property. It has one element,
     * which getIServiceModel reads by index 0 before it takes the lazy value.
     */
    static final KProperty[] $$delegatedProperties = {(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(StatisticsProgressPresenter.class), "iServiceModel",
            "getIServiceModel()Lcom/talnevel/tgb/service/model/IServiceModel;"))};

    /**
     * The owning fragment. It is also passed to the service as its LifecycleProvider, so requests
     * are tied to this fragment's lifecycle.
     */
    @NotNull
    private final IncomeStatisticsProgressFragment activity;

    /**
     * May be null, so every path that shows data or a toast checks for null first and does nothing
     * visible when it is missing.
     */
    @Nullable
    private final StatisticProgressContract.View view;

    // Service model created lazily on first use
    private final Lazy iServiceModel;

    /**
     * Passes the same view and fragment to BasePresenter and keeps its own copies, which the
     * getters and callbacks below read.
     */
    public StatisticsProgressPresenter(@Nullable StatisticProgressContract.View view, @NotNull IncomeStatisticsProgressFragment activity) {
        super(view, activity);
        this.view = view;
        this.activity = activity;
        // LazyKt.lazy with no mode argument is synchronized, so the service is built once on the
        // first getIServiceModel call, even if two threads race. No service exists for a presenter
        // whose getData paths all take the null-merchant branch.
        this.iServiceModel = LazyKt.lazy(new Function0<StatisticsServiceImpl>() {
            public final StatisticsServiceImpl invoke() {
                // getActivity returns the fragment, and the cast to LifecycleProvider relies on
                // that fragment type implementing it.
                return new StatisticsServiceImpl((LifecycleProvider) StatisticsProgressPresenter.this.getActivity());
            }
        });
    }

    /**
     * Used by the lazy initializer to reach the fragment from inside the anonymous Function0.
     */
    @NotNull
    public final IncomeStatisticsProgressFragment getActivity() {
        return this.activity;
    }

    /**
     * Read by the response and error callbacks, which run later than the call that started the
     * request, so each re-checks it for null.
     */
    @Nullable
    public final StatisticProgressContract.View getView() {
        return this.view;
    }

    /**
     * Entry point from the view. The type code chooses which statistic to load, merchantNo may be
     * null, and relationType is passed on to every request except the partner one.
     */
    @Override
    public void getProgressData(@Nullable String merchantNo, int type, @NotNull String relationType) {
        // Only codes 0 to 3 are handled. Any other value falls through the switch without a
        // request or any view call, so the list shown earlier stays on screen.
        switch(type) {
            case 0:
                this.monthTrading(merchantNo, relationType);
                break;
            case 1:
                this.partnerStatistical(merchantNo);
                break;
            case 2:
                this.terminalStatistical(merchantNo, relationType);
                break;
            case 3:
                this.shopStatistical(merchantNo, relationType);
                break;
        }

    }

    /**
     * Type 0: monthly trading amounts, shown as three rows for the total, the user's own part and
     * the partners' part.
     */
    private final void monthTrading(String merchantNo, String relationType) {
        StaticProgressBean bean1;
        StaticProgressBean bean2;
        StaticProgressBean bean3;
        // A null merchant number skips the network and goes to the zero placeholder branch at the
        // bottom.
        if(merchantNo != null) {
            // The Function1 receives the dispatcher so the three handlers can be attached. The
            // handler set through onSubscribe gets the parsed CommonResponse, and the one set
            // through setOnErrorListener gets the ApiException.
            this.getIServiceModel().selectTradeStat(new SelectTradeStatRequest(merchantNo, relationType), (Function1)(new Function1<CallbackDispatcher<CommonResponse<MonthTradingResp>>, Unit>() {
                public final Unit invoke(@NotNull CallbackDispatcher<CommonResponse<MonthTradingResp>> dispatcher) {
                    // The Disposable from subscription is ignored here. Cancelling is left to the
                    // lifecycle binding given to the service.
                    dispatcher.setOnSubscribeListener((Function1) (new Function1<Disposable, Unit>() {
                        public final Unit invoke(@Nullable Disposable it) {
                            // Nothing to do when the request is subscribed
                            return Unit.INSTANCE;
                        }
                    }));
                    // The success path. Its rows are built only when the response has a non-null
                    // result; a null result shows nothing and raises no error.
                    dispatcher.onSubscribe((Function1) (new Function1<CommonResponse<MonthTradingResp>, Unit>() {
                        public final Unit invoke(@NotNull CommonResponse<MonthTradingResp> resp) {
                            MonthTradingResp result = resp.getResult();
                            if (result != null) {
                                StaticProgressBean monthTradingBmBean;
                                StaticProgressBean monthTradingBmbean;
                                StaticProgressBean monthTradingBeen;
                                // The amounts come as strings and are parsed with
                                // Double.parseDouble, so a non-numeric or null field throws here.
                                // A month total of zero takes this branch, which avoids dividing
                                // by zero in the ratios below.
                                if (Double.parseDouble(result.getMonthAll()) == 0.0D) {
                                    // The '今' char is joined with a String, which makes it string
                                    // concatenation rather than char arithmetic. The sub-text is
                                    // therefore that character, a plus sign and the day amount.
                                    // With a zero month total, all three rows get 100 as the first
                                    // int and 0 for the other two.
                                    monthTradingBmBean = new StaticProgressBean("本月交易总金额", '今' + "+" + result.getDayAll(), "" + result.getMonthAll(), 100, 0, 0);
                                    monthTradingBmbean = new StaticProgressBean("个人本月交易额", '今' + "+" + result.getDayMine(), "" + result.getMonthMine(), 100, 0, 0);
                                    monthTradingBeen = new StaticProgressBean("伙伴交易总金额", '今' + "+" + result.getDayChild(), "" + result.getMonthChild(), 100, 0, 0);
                                } else {
                                    // The day total as a fraction of the month total. For example,
                                    // a day total of "20" and a month total of "200" give 0.1,
                                    // which becomes 10 after it is scaled by 100 and cast.
                                    double dayAllRatio = Double.parseDouble(result.getDayAll()) / Double.parseDouble(result.getMonthAll());
                                    double percent = 100;
                                    // Each share is the part divided by the month total, times
                                    // 100, then truncated by the int cast. A month-mine of 50 out
                                    // of 200 gives 25, and 33.3 out of 100 gives 33, not 33.3. All
                                    // shares use the month total as the base, including the day
                                    // shares.
                                    int monthMinePercent = (int)(Double.parseDouble(result.getMonthMine()) / Double.parseDouble(result.getMonthAll()) * percent);
                                    int dayMinePercent = (int)(Double.parseDouble(result.getDayMine()) / Double.parseDouble(result.getMonthAll()) * percent);
                                    int monthChildPercent = (int)(Double.parseDouble(result.getMonthChild()) / Double.parseDouble(result.getMonthAll()) * percent);
                                    int dayChildPercent = (int)(Double.parseDouble(result.getDayChild()) / Double.parseDouble(result.getMonthAll()) * percent);
                                    // The total row always gets 100 as its middle int because it
                                    // is the base of every ratio. Its last int is the day share,
                                    // for example 10 in the trace above.
                                    monthTradingBmBean = new StaticProgressBean("本月交易总金额", '今' + "+" + result.getDayAll(), "" + result.getMonthAll(), 100, 100, (int)(dayAllRatio * percent));
                                    monthTradingBmbean = new StaticProgressBean("个人本月交易额", '今' + "+" + result.getDayMine(), "" + result.getMonthMine(), 100, monthMinePercent, dayMinePercent);
                                    monthTradingBeen = new StaticProgressBean("伙伴交易总金额", '今' + "+" + result.getDayChild(), "" + result.getMonthChild(), 100, monthChildPercent, dayChildPercent);
                                }

                                // Rows are added in a fixed order of total, own and partner, and
                                // the view receives them in that order.
                                ArrayList<StaticProgressBean> list = new ArrayList<>();
                                list.add(monthTradingBmBean);
                                list.add(monthTradingBmbean);
                                list.add(monthTradingBeen);
                                // The view is read again at callback time because the request
                                // completes after getProgressData has returned.
                                StatisticProgressContract.View progressView = StatisticsProgressPresenter.this.getView();
                                if (progressView != null) {
                                    progressView.showProgressList((List)list);
                                }
                            }

                            return Unit.INSTANCE;
                        }
                    }));
                    // On any request failure, the exception's toString text is shown as a toast,
                    // and the previous list is left in place.
                    dispatcher.setOnErrorListener((Function1)(new Function1<ApiException, Unit>() {
                        public final Unit invoke(@Nullable ApiException it) {
                            StatisticProgressContract.View progressView = StatisticsProgressPresenter.this.getView();
                            if(progressView != null) {
                                // A null exception passes null to showToast. How the view handles
                                // a null message is up to the view.
                                progressView.showToast(it != null?it.toString():null);
                            }

                            return Unit.INSTANCE;
                        }
                    }));
                    return Unit.INSTANCE;
                }
            }));
        } else {
            // Placeholder rows for a missing merchant. The sub-text is the '今' character followed
            // by "+0", the value is "0", and all three ints are 0, unlike the server-side
            // zero-total case, which uses 100 as the first int.
            bean1 = new StaticProgressBean("本月交易总金额", '今' + "+" + "0", "0", 0, 0, 0);
            bean2 = new StaticProgressBean("个人本月交易额", '今' + "+" + "0", "0", 0, 0, 0);
            bean3 = new StaticProgressBean("伙伴交易总金额", '今' + "+" + "0", "0", 0, 0, 0);
            ArrayList<StaticProgressBean> list = new ArrayList<>();
            list.add(bean1);
            list.add(bean2);
            list.add(bean3);
            // This reads the field directly instead of calling getView, with the same result,
            // because the branch runs synchronously.
            StatisticProgressContract.View progressView = this.view;
            if(progressView != null) {
                progressView.showProgressList((List)list);
            }
        }
    }

    /**
     * Type 1: partner counts. The request carries only the merchant number, so the relationType
     * given to getProgressData is not used for this type.
     */
    private final void partnerStatistical(String merchantNo) {
        StaticProgressBean bean1;
        StaticProgressBean bean2;
        StaticProgressBean bean3;
        if(merchantNo != null) {
            // Same dispatcher wiring as monthTrading: an ignored subscribe listener, a success
            // handler that builds rows, and an error toast.
            this.getIServiceModel().selectFriendStat(new SelectFriendStatRequest(merchantNo), (Function1)(new Function1<CallbackDispatcher<CommonResponse<PartnerStatisticalResp>>, Unit>() {
                public final Unit invoke(@NotNull CallbackDispatcher<CommonResponse<PartnerStatisticalResp>> dispatcher) {
                    dispatcher.setOnSubscribeListener((Function1) (new Function1<Disposable, Unit>() {
                        public final Unit invoke(@Nullable Disposable it) {
                            // Nothing to do when the request is subscribed
                            return Unit.INSTANCE;
                        }
                    }));
                    dispatcher.onSubscribe((Function1) (new Function1<CommonResponse<PartnerStatisticalResp>, Unit>() {
                        public final Unit invoke(@NotNull CommonResponse<PartnerStatisticalResp> resp) {
                            PartnerStatisticalResp result = resp.getResult();
                            if (result != null) {
                                // Counts arrive as strings and are parsed with Integer.parseInt,
                                // so a non-integer or null field throws. The sub-text is the '月'
                                // character, a plus sign and the monthly increase. The total row
                                // uses allNum both as its first int and as its second, and the
                                // monthly increase as its third.
                                StaticProgressBean partnerSumBean = new StaticProgressBean("伙伴总数", '月' + "+" + result.getMonthAddAllNum(), "" + result.getAllNum(), Integer.parseInt(result.getAllNum()), Integer.parseInt(result.getAllNum()), Integer.parseInt(result.getMonthAddAllNum()));
                                // The own and child rows use allNum as their first int, so their
                                // second int is measured against the overall total. For example,
                                // allNum "40", mine "10" and monthAddMine "2" give the ints 40, 10
                                // and 2.
                                StaticProgressBean mDeviceTotalBean = new StaticProgressBean("我的直系伙伴数", '月' + "+" + result.getMonthAddMine(), "" + result.getMine(), Integer.parseInt(result.getAllNum()), Integer.parseInt(result.getMine()), Integer.parseInt(result.getMonthAddMine()));
                                StaticProgressBean mTransactionTotalBean = new StaticProgressBean("下级伙伴总数", '月' + "+" + result.getMonthAddChild(), "" + result.getChild(), Integer.parseInt(result.getAllNum()), Integer.parseInt(result.getChild()), Integer.parseInt(result.getMonthAddChild()));
                                ArrayList<StaticProgressBean> list = new ArrayList<>();
                                list.add(partnerSumBean);
                                list.add(mDeviceTotalBean);
                                list.add(mTransactionTotalBean);
                                StatisticProgressContract.View progressView = StatisticsProgressPresenter.this.getView();
                                if (progressView != null) {
                                    progressView.showProgressList((List)list);
                                }
                            }

                            return Unit.INSTANCE;
                        }
                    }));
                    // The failure toast behaves the same way as for the other statistic types.
                    dispatcher.setOnErrorListener((Function1)(new Function1<ApiException, Unit>() {
                        public final Unit invoke(@Nullable ApiException it) {
                            StatisticProgressContract.View progressView = StatisticsProgressPresenter.this.getView();
                            if(progressView != null) {
                                progressView.showToast(it != null?it.toString():null);
                            }

                            return Unit.INSTANCE;
                        }
                    }));
                    return Unit.INSTANCE;
                }
            }));
        } else {
            // Zero placeholders for a missing merchant, using the '月' prefix so the sub-text
            // matches the shape the server branch builds.
            bean1 = new StaticProgressBean("伙伴总数", '月' + "+" + "0", "0", 0, 0, 0);
            bean2 = new StaticProgressBean("我的直系伙伴数", '月' + "+" + "0", "0", 0, 0, 0);
            bean3 = new StaticProgressBean("下级伙伴总数", '月' + "+" + "0", "0", 0, 0, 0);
            ArrayList<StaticProgressBean> list = new ArrayList<>();
            list.add(bean1);
            list.add(bean2);
            list.add(bean3);
            StatisticProgressContract.View progressView = this.view;
            if(progressView != null) {
                progressView.showProgressList((List)list);
            }
        }
    }

    /**
     * Type 2: terminal counts, sent with both merchantNo and relationType.
     */
    private final void terminalStatistical(String merchantNo, String relationType) {
        StaticProgressBean bean1;
        StaticProgressBean bean2;
        StaticProgressBean bean3;
        if(merchantNo != null) {
            this.getIServiceModel().selectTerminalStat(new SelectTerminalStatRequest(merchantNo, relationType), (Function1)(new Function1<CallbackDispatcher<CommonResponse<TerminalStatisticsResp>>, Unit>() {
                public final Unit invoke(@NotNull CallbackDispatcher<CommonResponse<TerminalStatisticsResp>> dispatcher) {
                    dispatcher.setOnSubscribeListener((Function1) (new Function1<Disposable, Unit>() {
                        public final Unit invoke(@Nullable Disposable it) {
                            // Nothing to do when the request is subscribed
                            return Unit.INSTANCE;
                        }
                    }));
                    dispatcher.onSubscribe((Function1) (new Function1<CommonResponse<TerminalStatisticsResp>, Unit>() {
                        public final Unit invoke(@NotNull CommonResponse<TerminalStatisticsResp> resp) {
                            TerminalStatisticsResp result = resp.getResult();
                            if (result != null) {
                                // Terminal rows have an empty sub-text and 0 as the last int, so
                                // there is no monthly-increase part. String.valueOf turns a null
                                // count into the text "null" for display, but the Integer.parseInt
                                // calls beside it throw on null or non-integer input.
                                StaticProgressBean terminalTotalBean = new StaticProgressBean("总终端数", "", String.valueOf(result.getAllNum()), Integer.parseInt(result.getAllNum()), Integer.parseInt(result.getAllNum()), 0);
                                StaticProgressBean terminalMyselfBean = new StaticProgressBean("我的终端总数", "", String.valueOf(result.getMine()), Integer.parseInt(result.getAllNum()), Integer.parseInt(result.getMine()), 0);
                                StaticProgressBean terminalPartnerBean = new StaticProgressBean("伙伴终端总数", "", String.valueOf(result.getChild()), Integer.parseInt(result.getAllNum()), Integer.parseInt(result.getChild()), 0);
                                ArrayList<StaticProgressBean> list = new ArrayList<>();
                                list.add(terminalTotalBean);
                                list.add(terminalMyselfBean);
                                list.add(terminalPartnerBean);
                                StatisticProgressContract.View progressView = StatisticsProgressPresenter.this.getView();
                                if (progressView != null) {
                                    progressView.showProgressList((List)list);
                                }
                            }

                            return Unit.INSTANCE;
                        }
                    }));
                    dispatcher.setOnErrorListener((Function1)(new Function1<ApiException, Unit>() {
                        public final Unit invoke(@Nullable ApiException it) {
                            StatisticProgressContract.View progressView = StatisticsProgressPresenter.this.getView();
                            if(progressView != null) {
                                progressView.showToast(it != null?it.toString():null);
                            }

                            return Unit.INSTANCE;
                        }
                    }));
                    return Unit.INSTANCE;
                }
            }));
        } else {
            // Placeholder rows have an empty sub-text, the same as the server branch for
            // terminals.
            bean1 = new StaticProgressBean("总终端数", "", "0", 0, 0, 0);
            bean2 = new StaticProgressBean("我的终端总数", "", "0", 0, 0, 0);
            bean3 = new StaticProgressBean("伙伴终端总数", "", "0", 0, 0, 0);
            ArrayList<StaticProgressBean> list = new ArrayList<>();
            list.add(bean1);
            list.add(bean2);
            list.add(bean3);
            StatisticProgressContract.View progressView = this.view;
            if(progressView != null) {
                progressView.showProgressList((List)list);
            }
        }
    }

    /**
     * Type 3: merchant-shop counts. The row layout matches partnerStatistical, but this request
     * also sends relationType.
     */
    private final void shopStatistical(String merchantNo, String relationType) {
        StaticProgressBean bean1;
        StaticProgressBean bean2;
        StaticProgressBean bean3;
        if(merchantNo != null) {
            this.getIServiceModel().selectShopStat(new SelectShopStatRequest(merchantNo, relationType), (Function1)(new Function1<CallbackDispatcher<CommonResponse<ShopStatisticalResp>>, Unit>() {
                public final Unit invoke(@NotNull CallbackDispatcher<CommonResponse<ShopStatisticalResp>> dispatcher) {
                    dispatcher.setOnSubscribeListener((Function1) (new Function1<Disposable, Unit>() {
                        public final Unit invoke(@Nullable Disposable it) {
                            // Nothing to do when the request is subscribed
                            return Unit.INSTANCE;
                        }
                    }));
                    dispatcher.onSubscribe((Function1) (new Function1<CommonResponse<ShopStatisticalResp>, Unit>() {
                        public final Unit invoke(@NotNull CommonResponse<ShopStatisticalResp> resp) {
                            ShopStatisticalResp shopStatisticalResp = resp.getResult();
                            if (shopStatisticalResp != null) {
                                // The layout matches the partner rows. allNum is the first int of
                                // every row, the second int is the count for the row's category,
                                // and the third is that category's monthly increase, all parsed
                                // with Integer.parseInt. For example, allNum "100", child "60" and
                                // monthAddChild "5" give the partner row the ints 100, 60 and 5.
                                StaticProgressBean mShopTotalBean = new StaticProgressBean("总商户数", '月' + "+" + shopStatisticalResp.getMonthAddAllNum(), "" + shopStatisticalResp.getAllNum(), Integer.parseInt(shopStatisticalResp.getAllNum()), Integer.parseInt(shopStatisticalResp.getAllNum()), Integer.parseInt(shopStatisticalResp.getMonthAddAllNum()));
                                StaticProgressBean mDeviceTotalBean = new StaticProgressBean("我的商户总数", '月' + "+" + shopStatisticalResp.getMonthAddMine(), "" + shopStatisticalResp.getMine(), Integer.parseInt(shopStatisticalResp.getAllNum()), Integer.parseInt(shopStatisticalResp.getMine()), Integer.parseInt(shopStatisticalResp.getMonthAddMine()));
                                StaticProgressBean mTransactionTotalBean = new StaticProgressBean("伙伴商户总数", '月' + "+" + shopStatisticalResp.getMonthAddChild(), "" + shopStatisticalResp.getChild(), Integer.parseInt(shopStatisticalResp.getAllNum()), Integer.parseInt(shopStatisticalResp.getChild()), Integer.parseInt(shopStatisticalResp.getMonthAddChild()));
                                ArrayList<StaticProgressBean> list = new ArrayList<>();
                                list.add(mShopTotalBean);
                                list.add(mDeviceTotalBean);
                                list.add(mTransactionTotalBean);
                                StatisticProgressContract.View progressView = StatisticsProgressPresenter.this.getView();
                                if (progressView != null) {
                                    progressView.showProgressList((List)list);
                                }
                            }

                            return Unit.INSTANCE;
                        }
                    }));
                    // The failure toast behaves the same way as for the other statistic types.
                    dispatcher.setOnErrorListener((Function1)(new Function1<ApiException, Unit>() {
                        public final Unit invoke(@Nullable ApiException it) {
                            StatisticProgressContract.View progressView = StatisticsProgressPresenter.this.getView();
                            if(progressView != null) {
                                progressView.showToast(it != null?it.toString():null);
                            }

                            return Unit.INSTANCE;
                        }
                    }));
                    return Unit.INSTANCE;
                }
            }));
        } else {
            // Zero placeholders for a missing merchant. They keep the '月' prefix with "+0" so the
            // row shape matches a real response.
            bean1 = new StaticProgressBean("总商户数", '月' + "+" + "0", "0", 0, 0, 0);
            bean2 = new StaticProgressBean("我的商户总数", '月' + "+" + "0", "0", 0, 0, 0);
            bean3 = new StaticProgressBean("伙伴商户总数", '月' + "+" + "0", "0", 0, 0, 0);
            ArrayList<StaticProgressBean> list = new ArrayList<>();
            list.add(bean1);
            list.add(bean2);
            list.add(bean3);
            StatisticProgressContract.View progressView = this.view;
            if(progressView != null) {
                progressView.showProgressList((List)list);
            }
        }
    }

    /**
     * Returns the shared service and creates it on first access through the Lazy built in the
     * constructor. Every request path goes through this method, so they all use one service
     * instance per presenter.
     */
    private final StatisticsService getIServiceModel() {
        Lazy lazy = this.iServiceModel;
        // The descriptor is fetched to match the delegated-property access pattern. Only
        // lazy.getValue() decides the returned service.
        KProperty property = $$delegatedProperties[0];
        return (StatisticsService)lazy.getValue();
    }
}
