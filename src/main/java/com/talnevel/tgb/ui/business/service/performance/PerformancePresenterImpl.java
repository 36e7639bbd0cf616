/*
 * Presenter for a performance statistics screen that turns five kinds of data request into view
 * updates through one statistics service. Each load method checks its arguments, then hands the
 * service a configuration block that registers three callbacks on a CallbackDispatcher. The start
 * callback shows loading. The success callback closes loading and passes the result, with the
 * caller's relationType, to a view method for that data kind. The error callback closes loading
 * and shows the exception text as a toast. The only shared state is the lazily built service,
 * created from the activity on the first load call and reused after that.
 */
package com.talnevel.tgb.ui.business.service.performance;

import io.reactivex.disposables.Disposable;


import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.tgb.core.base.BasePresenter;
import com.talnevel.tgb.core.callback.CallbackDispatcher;
import com.talnevel.tgb.core.error.ApiException;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.response.PerformanceDirectlyReturnResponse;
import com.talnevel.tgb.entity.response.PerformancePartnerReturnResponse;
import com.talnevel.tgb.entity.response.PerformanceShopResponse;
import com.talnevel.tgb.entity.response.PerformanceTerminalResponse;
import com.talnevel.tgb.entity.response.PerformanceTradingResponse;
import com.talnevel.tgb.service.api.StatisticsService;
import com.talnevel.tgb.service.api.StatisticsServiceImpl;
import com.talnevel.tgb.ui.base.UenBaseActivity;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

/**
 * Every callback fetches the view through getView() and checks it for null before each use, so a
 * missing view just skips that update.
 */
public final class PerformancePresenterImpl extends BasePresenter<PerformanceContract.View, UenBaseActivity> implements
        PerformanceContract.Presenter {

    /**
     * One-element array of property references, filled by the static block; getIServiceModel reads
     * index 0 when it fetches the service.
     */
    static final KProperty[] $$delegatedProperties;

    // Lazily created service model, bound to the activity's lifecycle
    private final Lazy iServiceModel$delegate;

    /**
     * Asks the service for trading data and wires the view to the request's start, success and
     * error. relationType is captured by the success callback and passed back unchanged beside the
     * result. directOrPartner is only forwarded to the service.
     */
    @Override
    public void loadTradingData(String orgId, String directOrPartner, String relationType) {
        // These checks throw at once on a null argument, so no request is issued and no callback
        // is registered.
        Intrinsics.checkParameterIsNotNull(orgId, "orgId");
        Intrinsics.checkParameterIsNotNull(directOrPartner, "directOrPartner");
        Intrinsics.checkParameterIsNotNull(relationType, "relationType");
        // The first call to getIServiceModel builds the service. The block passed here does not
        // handle data itself; it only registers handlers, and the service decides when each one
        // fires.
        getIServiceModel().selectPerformanceTrading(orgId, directOrPartner, relationType, (Function1)new Function1<CallbackDispatcher<CommonResponse<PerformanceTradingResponse>>, Unit>()
        {
            // receiver is the dispatcher to configure. Nothing is returned to the caller beyond
            // Unit, so results reach the screen only through the view calls below.
            public final Unit invoke(CallbackDispatcher<CommonResponse<PerformanceTradingResponse>> receiver) {
                Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
                // The Disposable handed to onStart is not used here; only the loading indicator is
                // shown.
                receiver.onStart((Function1) new Function1<Disposable, Unit>()
                {
                    public final Unit invoke(Disposable it) {
                        PerformanceContract.View view = getView();
                        if (view != null) {
                            view.showLoading();
                        }
                        return Unit.INSTANCE;
                    }
                });
                // Loading is closed before the data is delivered, so the view gets tradingSuccess
                // with the indicator already hidden.
                receiver.onSuccess((Function1) new Function1<CommonResponse<PerformanceTradingResponse>, Unit>() {
                    public final Unit invoke(CommonResponse<PerformanceTradingResponse> it) {
                        // A null response throws here, before closeLoading, so in that case the
                        // indicator is not closed by this callback.
                        Intrinsics.checkParameterIsNotNull(it, "it");
                        PerformanceContract.View view = getView();
                        if (view != null) {
                            view.closeLoading();
                        }
                        // The view is fetched again rather than reused. If it has become null
                        // after closeLoading, tradingSuccess is skipped.
                        view = getView();
                        if (view != null) {
                            // Example: loadTradingData("o1", "d", "r2") ends in
                            // tradingSuccess(result, "r2"), whatever the service returned.
                            view.tradingSuccess(it.getResult(), relationType);
                        }
                        return Unit.INSTANCE;
                    }
                });
                // Unlike the success path, the exception may be null and is not checked, so this
                // path always reaches closeLoading.
                receiver.onError((Function1) new Function1<ApiException, Unit>() {
                    public final Unit invoke(ApiException it) {
                        PerformanceContract.View view = getView();
                        if (view != null) {
                            view.closeLoading();
                        }
                        view = getView();
                        if (view != null) {
                            // With a null exception, showToast receives null rather than a text.
                            // Otherwise it receives the exception's toString().
                            view.showToast(it != null ? it.toString() : null);
                        }
                        return Unit.INSTANCE;
                    }
                });
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Same flow as loadTradingData against selectPerformanceShop. On success the view gets
     * shopSuccess with the result and the caller's relationType.
     */
    @Override
    public void loadShopData(String orgId, String directOrPartner, String relationType) {
        Intrinsics.checkParameterIsNotNull(orgId, "orgId");
        Intrinsics.checkParameterIsNotNull(directOrPartner, "directOrPartner");
        Intrinsics.checkParameterIsNotNull(relationType, "relationType");
        // Reuses the one lazily built service instance if an earlier load already created it.
        getIServiceModel().selectPerformanceShop(orgId, directOrPartner, relationType, (Function1)new Function1<CallbackDispatcher<CommonResponse<PerformanceShopResponse>>, Unit>()
        {
            public final Unit invoke(CallbackDispatcher<CommonResponse<PerformanceShopResponse>> receiver) {
                Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
                receiver.onStart((Function1) new Function1<Disposable, Unit>()
                {
                    public final Unit invoke(Disposable it) {
                        PerformanceContract.View view = getView();
                        if (view != null) {
                            view.showLoading();
                        }
                        return Unit.INSTANCE;
                    }
                });
                receiver.onSuccess((Function1) new Function1<CommonResponse<PerformanceShopResponse>, Unit>() {
                    public final Unit invoke(CommonResponse<PerformanceShopResponse> it) {
                        Intrinsics.checkParameterIsNotNull(it, "it");
                        PerformanceContract.View view = getView();
                        if (view != null) {
                            view.closeLoading();
                        }
                        view = getView();
                        if (view != null) {
                            // relationType here is the parameter of this loadShopData call,
                            // captured when the callbacks were built.
                            view.shopSuccess(it.getResult(), relationType);
                        }
                        return Unit.INSTANCE;
                    }
                });
                receiver.onError((Function1) new Function1<ApiException, Unit>() {
                    public final Unit invoke(ApiException it) {
                        PerformanceContract.View view = getView();
                        if (view != null) {
                            view.closeLoading();
                        }
                        view = getView();
                        if (view != null) {
                            view.showToast(it != null ? it.toString() : null);
                        }
                        return Unit.INSTANCE;
                    }
                });
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Same flow as loadTradingData against selectPerformanceTerminal. On success the view gets
     * terminalSuccess with the result and the caller's relationType.
     */
    @Override
    public void loadTerminalData(String orgId, String directOrPartner, String relationType) {
        Intrinsics.checkParameterIsNotNull(orgId, "orgId");
        Intrinsics.checkParameterIsNotNull(directOrPartner, "directOrPartner");
        Intrinsics.checkParameterIsNotNull(relationType, "relationType");
        getIServiceModel().selectPerformanceTerminal(orgId, directOrPartner, relationType, (Function1)new Function1<CallbackDispatcher<CommonResponse<PerformanceTerminalResponse>>, Unit>()
        {
            public final Unit invoke(CallbackDispatcher<CommonResponse<PerformanceTerminalResponse>> receiver) {
                Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
                receiver.onStart((Function1) new Function1<Disposable, Unit>()
                {
                    public final Unit invoke(Disposable it) {
                        PerformanceContract.View view = getView();
                        if (view != null) {
                            view.showLoading();
                        }
                        return Unit.INSTANCE;
                    }
                });
                receiver.onSuccess((Function1) new Function1<CommonResponse<PerformanceTerminalResponse>, Unit>() {
                    public final Unit invoke(CommonResponse<PerformanceTerminalResponse> it) {
                        Intrinsics.checkParameterIsNotNull(it, "it");
                        PerformanceContract.View view = getView();
                        if (view != null) {
                            view.closeLoading();
                        }
                        view = getView();
                        if (view != null) {
                            // A null result from getResult() is passed through as is; no check is
                            // made here.
                            view.terminalSuccess(it.getResult(), relationType);
                        }
                        return Unit.INSTANCE;
                    }
                });
                receiver.onError((Function1) new Function1<ApiException, Unit>() {
                    public final Unit invoke(ApiException it) {
                        PerformanceContract.View view = getView();
                        if (view != null) {
                            view.closeLoading();
                        }
                        view = getView();
                        if (view != null) {
                            view.showToast(it != null ? it.toString() : null);
                        }
                        return Unit.INSTANCE;
                    }
                });
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Takes no directOrPartner; only orgId and relationType reach selectPerformanceDirectlyReturn.
     * Otherwise the loading, success and error handling matches the other loaders.
     */
    @Override
    public void loadDirectlyReturnData(String orgId, String relationType) {
        Intrinsics.checkParameterIsNotNull(orgId, "orgId");
        Intrinsics.checkParameterIsNotNull(relationType, "relationType");
        getIServiceModel().selectPerformanceDirectlyReturn(orgId, relationType, (Function1)new Function1<CallbackDispatcher<CommonResponse<PerformanceDirectlyReturnResponse>>, Unit>()
        {
            public final Unit invoke(CallbackDispatcher<CommonResponse<PerformanceDirectlyReturnResponse>> receiver) {
                Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
                receiver.onStart((Function1) new Function1<Disposable, Unit>()
                {
                    public final Unit invoke(Disposable it) {
                        PerformanceContract.View view = getView();
                        if (view != null) {
                            view.showLoading();
                        }
                        return Unit.INSTANCE;
                    }
                });
                receiver.onSuccess((Function1) new Function1<CommonResponse<PerformanceDirectlyReturnResponse>, Unit>() {
                    public final Unit invoke(CommonResponse<PerformanceDirectlyReturnResponse> it) {
                        Intrinsics.checkParameterIsNotNull(it, "it");
                        PerformanceContract.View view = getView();
                        if (view != null) {
                            view.closeLoading();
                        }
                        view = getView();
                        if (view != null) {
                            // The view gets directlyReturnSuccess with the result and the captured
                            // relationType.
                            view.directlyReturnSuccess(it.getResult(), relationType);
                        }
                        return Unit.INSTANCE;
                    }
                });
                receiver.onError((Function1) new Function1<ApiException, Unit>() {
                    public final Unit invoke(ApiException it) {
                        PerformanceContract.View view = getView();
                        if (view != null) {
                            view.closeLoading();
                        }
                        view = getView();
                        if (view != null) {
                            view.showToast(it != null ? it.toString() : null);
                        }
                        return Unit.INSTANCE;
                    }
                });
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Like loadDirectlyReturnData, sends only orgId and relationType, here to
     * selectPerformancePartnerReturn. Success ends in partnerReturnSuccess.
     */
    @Override
    public void loadPartnerReturnData(String orgId, String relationType) {
        Intrinsics.checkParameterIsNotNull(orgId, "orgId");
        Intrinsics.checkParameterIsNotNull(relationType, "relationType");
        getIServiceModel().selectPerformancePartnerReturn(orgId, relationType, (Function1)new Function1<CallbackDispatcher<CommonResponse<PerformancePartnerReturnResponse>>, Unit>()
        {
            public final Unit invoke(CallbackDispatcher<CommonResponse<PerformancePartnerReturnResponse>> receiver) {
                Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
                receiver.onStart((Function1) new Function1<Disposable, Unit>()
                {
                    public final Unit invoke(Disposable it) {
                        PerformanceContract.View view = getView();
                        if (view != null) {
                            view.showLoading();
                        }
                        return Unit.INSTANCE;
                    }
                });
                receiver.onSuccess((Function1) new Function1<CommonResponse<PerformancePartnerReturnResponse>, Unit>() {
                    public final Unit invoke(CommonResponse<PerformancePartnerReturnResponse> it) {
                        Intrinsics.checkParameterIsNotNull(it, "it");
                        PerformanceContract.View view = getView();
                        if (view != null) {
                            view.closeLoading();
                        }
                        view = getView();
                        if (view != null) {
                            view.partnerReturnSuccess(it.getResult(), relationType);
                        }
                        return Unit.INSTANCE;
                    }
                });
                receiver.onError((Function1) new Function1<ApiException, Unit>() {
                    public final Unit invoke(ApiException it) {
                        PerformanceContract.View view = getView();
                        if (view != null) {
                            view.closeLoading();
                        }
                        view = getView();
                        if (view != null) {
                            // Errors from every loader end in this same toast text, so the view
                            // cannot tell which data kind failed.
                            view.showToast(it != null ? it.toString() : null);
                        }
                        return Unit.INSTANCE;
                    }
                });
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Returns the lazy delegate's value. The first call runs the factory from the constructor, and
     * later calls return that same instance. The default lazy mode synchronizes the first
     * creation, so concurrent first calls still build only one service.
     */
    private final StatisticsService getIServiceModel() {
        Lazy lazy = iServiceModel$delegate;
        KProperty property = $$delegatedProperties[0];
        // The cast to StatisticsService applies to whatever the factory returned, here a
        // StatisticsServiceImpl.
        return (StatisticsService) lazy.getValue();
    }

    /**
     * super must run first, so BasePresenter receives view and activity before the null checks
     * below validate them.
     */
    public PerformancePresenterImpl(PerformanceContract.View viewA, UenBaseActivity activity) {
        super(viewA, activity);
        Intrinsics.checkParameterIsNotNull(viewA, "view");
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        // Only the factory is stored here. No service exists until a load method first calls
        // getIServiceModel.
        iServiceModel$delegate = LazyKt.lazy((Function0) new Function0<StatisticsServiceImpl>()
        {
            @Override
            public final StatisticsServiceImpl invoke() {
                // The activity is passed as a LifecycleProvider, and the cast happens inside the
                // factory. Any failure of that cast would show up on the first load call, not
                // while the presenter is being built.
                return new StatisticsServiceImpl((LifecycleProvider) activity);
            }
        });
    }

	static {
        // Sized to exactly one entry, matching the single lazily delegated property read at index
        // 0.
        KProperty[] properties = new KProperty[1];
        // Builds a reflective reference to the property named "iServiceModel" on this class. It is
        // stored for the delegate lookup in getIServiceModel.
        properties[0] = Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(PerformancePresenterImpl.class), "iServiceModel", "getIServiceModel()Lcom/talnevel/tgb/service/model/IServiceModel;"));
        $$delegatedProperties = properties;
    }
}
