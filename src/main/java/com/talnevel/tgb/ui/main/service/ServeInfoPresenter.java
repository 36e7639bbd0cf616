/*
 * Loads serve info for an organisation and reports it to the view, with an optional loading
 * indicator around the request. loadServeInfo sends one query through a statistics service built
 * lazily from the fragment and registers three listeners on the dispatcher: subscribe shows
 * loading, success closes loading and passes the result on, and error closes loading and shows a
 * toast. The loading flag is captured once per call, so a call that shows loading also closes it
 * on success or on error. Each listener reads the view again and skips it when it is null.
 */
package com.talnevel.tgb.ui.main.service;

import io.reactivex.disposables.Disposable;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.tgb.core.base.BasePresenter;
import com.talnevel.tgb.core.callback.CallbackDispatcher;
import com.talnevel.tgb.core.error.ApiException;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.response.ServeInfoResponse;
import com.talnevel.tgb.service.api.StatisticsService;
import com.talnevel.tgb.service.api.StatisticsServiceImpl;
import com.talnevel.tgb.ui.base.UenBaseFragment;

public final class ServeInfoPresenter extends BasePresenter<ServeInfoContract.ServeInfoView, UenBaseFragment> implements ServeInfoContract.ServeInfoActions{


    @Override
    public void loadServeInfo(String orgId,final boolean isShowLoading) {
        // orgId goes through String.valueOf, so a null id is sent as the text "null" rather than
        // failing here.
        getIServiceModel().queryServeInfo(String.valueOf(orgId), (Function1) new Function1<CallbackDispatcher<CommonResponse<ServeInfoResponse>>, Unit>() {
            @Override
            public Unit invoke(CallbackDispatcher<CommonResponse<ServeInfoResponse>> $receiver) {
                $receiver.setOnSubscribeListener((Function1) (new Function1<Disposable, Unit>() {
                    @Override
                    public Unit invoke(Disposable it) {
                        // When isShowLoading is false, no indicator is shown, and the success and
                        // error listeners skip closeLoading too.
                        if(isShowLoading){
                            ServeInfoContract.ServeInfoView view = ServeInfoPresenter.this.getView();
                            if(view != null) {
                                view.showLoading();
                            }
                        }
                        return Unit.INSTANCE;
                    }
                }));
                $receiver.onSubscribe((Function1) (new Function1<CommonResponse<ServeInfoResponse>, Unit>() {
                    @Override
                    public Unit invoke(CommonResponse<ServeInfoResponse> t) {
                        // closeLoading runs before serveInfoSuccess, so the indicator is gone by
                        // the time the result is handed over.
                        if(isShowLoading){
                            ServeInfoContract.ServeInfoView view = ServeInfoPresenter.this.getView();
                            if(view != null) {
                                view.closeLoading();
                            }
                        }
                        // The view is read again here because the earlier read is scoped to the
                        // loading branch.
                        ServeInfoContract.ServeInfoView view = ServeInfoPresenter.this.getView();
                        if(view != null) {
                            view.serveInfoSuccess(t.getResult());
                        }
                        return Unit.INSTANCE;
                    }
                }));
                $receiver.setOnErrorListener((Function1) (new Function1<ApiException, Unit>() {
                    @Override
                    public Unit invoke(ApiException error) {
                        if(isShowLoading){
                            ServeInfoContract.ServeInfoView view = ServeInfoPresenter.this.getView();
                            if(view != null) {
                                view.closeLoading();
                            }
                        }
                        ServeInfoContract.ServeInfoView view = ServeInfoPresenter.this.getView();
                        if(view != null) {
                            // The error text comes from toString(), and a null error gives a null
                            // toast text.
                            view.showToast(error != null ? error.toString() : null);
                        }
                        return Unit.INSTANCE;
                    }
                }));
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Returns the single statistics service, built on the first call from the fragment passed to
     * the constructor.
     */
    private final StatisticsService getIServiceModel() {
        Lazy lazy = this.iServiceModelDelegate;
        KProperty property = delegatedProperties[0];
        return (StatisticsService)lazy.getValue();
    }


    private final Lazy iServiceModelDelegate;

    static final KProperty[] delegatedProperties;

    static {
        delegatedProperties = new KProperty[]{
                (KProperty)
                        Reflection.property1(
                                new PropertyReference1Impl(
                                        Reflection.getOrCreateKotlinClass(ServeInfoPresenter.class),
                                        "iServiceModel",
                                        "getIServiceModel()Lcom/talnevel/tgb/service/model/IServiceModel;"))
        };
    }


    /**
     * The fragment is captured for the lazy service. It must be a LifecycleProvider, or the first
     * load fails with a ClassCastException.
     */
    public ServeInfoPresenter(ServeInfoContract.ServeInfoView view,final UenBaseFragment activity) {
        super(view, activity);
        iServiceModelDelegate = LazyKt.lazy(new Function0<StatisticsServiceImpl>() {
            @Override
            public StatisticsServiceImpl invoke() {
                return new StatisticsServiceImpl((LifecycleProvider)activity);
            }
        });
    }


}
