/*
 * Loads merchant status counts and passes them to the view. loadStats queries by organisation id
 * and loadTotal by a request object. Both give the model a setup function that registers three
 * callbacks on the dispatcher: subscribe, success and error. The silent flag decides whether a
 * loading indicator is shown and later closed, or whether onStatsEmpty is called instead. The data
 * service is created on first use through a Lazy that holds a MerchantModelFactory, so no service
 * exists until a load is requested.
 */
package com.talnevel.tgb.ui.business.money.register;

import io.reactivex.disposables.Disposable;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import com.talnevel.tgb.core.base.BasePresenter;
import com.talnevel.tgb.core.callback.CallbackDispatcher;
import com.talnevel.tgb.core.error.ApiException;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.request.MerchantTotalRequest;
import com.talnevel.tgb.entity.response.MerchantStatusCountInfo;
import com.talnevel.tgb.service.api.MerchantService2;
import com.talnevel.tgb.ui.base.UenBaseActivity;

/**
 * 商户状态统计
 */
public final class MerchantStatusPresenter extends BasePresenter<MerchantRegisterContract.MerchantCountView, UenBaseActivity> implements MerchantRegisterContract.MerchantPresenter {

    /**
     * Single-entry array of property metadata that describes the merchantModel property backed by
     * merchantModelLazy.
     */
    static final KProperty[] $$delegatedProperties = {(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MerchantStatusPresenter.class), "merchantModel",
            "getMerchantModel()Lcom/talnevel/tgb/service/model/IMerchantModel;"))};

    /**
     * Set once in the constructor. LazyKt.lazy runs the factory at most once and caches the
     * result, so both load methods share one service instance.
     */
    private final Lazy merchantModelLazy;

    /**
     * The activity goes both to the base presenter and to the factory, which uses it as the
     * lifecycle provider for requests.
     */
    public MerchantStatusPresenter(MerchantRegisterContract.MerchantCountView view, UenBaseActivity activity) {
        super(view, activity);
        merchantModelLazy = LazyKt.lazy(new MerchantModelFactory(activity));
    }

    /**
     * Requests counts for orgId. The function passed to the model only registers callbacks; the
     * dispatcher calls them when the request subscribes, succeeds or fails.
     */
    @Override
    public void loadStats(String orgId, final boolean silent) {
        getMerchantModel().getMerchantStatusCount(orgId, new Function1<CallbackDispatcher<CommonResponse<MerchantStatusCountInfo>>, Unit>() {
            public Unit invoke(CallbackDispatcher<CommonResponse<MerchantStatusCountInfo>> dispatcher) {
                dispatcher.setOnSubscribeListener(new Function1<Disposable, Unit>() {
                    public Unit invoke(Disposable disposable) {
                        // The loading indicator appears only for non-silent loads, so a silent
                        // refresh shows no spinner.
                        if(!silent){
                            MerchantRegisterContract.MerchantCountView view = getView();
                            if (view != null) view.showLoading();
                        }
                        return Unit.INSTANCE;
                    }
                });

                dispatcher.onSubscribe(new Function1<CommonResponse<MerchantStatusCountInfo>, Unit>() {
                    public Unit invoke(CommonResponse<MerchantStatusCountInfo> it) {
                        // A non-silent load closes the spinner it opened on subscribe. A silent
                        // load never opened one and calls onStatsEmpty instead. showStatusCount
                        // then receives the result in both cases, so a silent success reaches the
                        // view as onStatsEmpty followed by showStatusCount.
                        if(!silent){
                            MerchantRegisterContract.MerchantCountView view = getView();
                            if (view != null) view.closeLoading();
                        }else {
                            MerchantRegisterContract.MerchantCountView view = getView();
                            if (view != null) view.onStatsEmpty();
                        }

                        // getView() is read again before each call, and every view call is skipped
                        // when it returns null.
                        MerchantRegisterContract.MerchantCountView view = getView();
                        if (view != null) view.showStatusCount(it.getResult());

                        return Unit.INSTANCE;
                    }
                });

                dispatcher.setOnErrorListener(new Function1<ApiException, Unit>() {
                    public Unit invoke(ApiException error) {
                        // The error path mirrors the success path: it closes the spinner or calls
                        // onStatsEmpty, then shows the exception's toString as a toast, or null
                        // when no exception object arrives.
                        if(!silent){
                            MerchantRegisterContract.MerchantCountView view = getView();
                            if (view != null) view.closeLoading();
                        }else {
                            MerchantRegisterContract.MerchantCountView view = getView();
                            if (view != null) view.onStatsEmpty();
                        }
                        MerchantRegisterContract.MerchantCountView view = getView();
                        if (view != null) view.showToast(error != null ? error.toString() : null);
                        return Unit.INSTANCE;
                    }

                });
                return Unit.INSTANCE;
            }
        });

    }


    /**
     * Uses the same callback wiring as loadStats, but fetches the counts through getMerchantTotal
     * with the request object. The result goes to the same showStatusCount.
     */
    @Override
    public void loadTotal(MerchantTotalRequest data, final boolean silent) {
        getMerchantModel().getMerchantTotal(data, new Function1<CallbackDispatcher<CommonResponse<MerchantStatusCountInfo>>, Unit>() {
            public Unit invoke(CallbackDispatcher<CommonResponse<MerchantStatusCountInfo>> dispatcher) {
                dispatcher.setOnSubscribeListener(new Function1<Disposable, Unit>() {
                    public Unit invoke(Disposable disposable) {
                        if(!silent){
                            MerchantRegisterContract.MerchantCountView view = getView();
                            if (view != null) view.showLoading();
                        }
                        return Unit.INSTANCE;
                    }
                });

                dispatcher.onSubscribe(new Function1<CommonResponse<MerchantStatusCountInfo>, Unit>() {
                    public Unit invoke(CommonResponse<MerchantStatusCountInfo> it) {
                        // The silent and non-silent split matches loadStats: onStatsEmpty comes
                        // before showStatusCount only for silent loads.
                        if(!silent){
                            MerchantRegisterContract.MerchantCountView view = getView();
                            if (view != null) view.closeLoading();
                        }else {
                            MerchantRegisterContract.MerchantCountView view = getView();
                            if (view != null) view.onStatsEmpty();
                        }

                        MerchantRegisterContract.MerchantCountView view = getView();
                        if (view != null) view.showStatusCount(it.getResult());

                        return Unit.INSTANCE;
                    }
                });

                dispatcher.setOnErrorListener(new Function1<ApiException, Unit>() {
                    public Unit invoke(ApiException error) {
                        if(!silent){
                            MerchantRegisterContract.MerchantCountView view = getView();
                            if (view != null) view.closeLoading();
                        }else {
                            MerchantRegisterContract.MerchantCountView view = getView();
                            if (view != null) view.onStatsEmpty();
                        }
                        MerchantRegisterContract.MerchantCountView view = getView();
                        if (view != null) view.showToast(error != null ? error.toString() : null);
                        return Unit.INSTANCE;
                    }

                });
                return Unit.INSTANCE;
            }
        });

    }


    /**
     * The first call forces the lazy value, which runs MerchantModelFactory.invoke. Later calls
     * reuse the cached instance, cast to MerchantService2.
     */
    private MerchantService2 getMerchantModel() {
        Lazy lazy = this.merchantModelLazy;
        KProperty property = $$delegatedProperties[0];
        return (MerchantService2) lazy.getValue();
    }


}
