/*
 * Loads integral detail records for an organisation and reports them to
 * IntegralDetailContract.View2. The IntegralRemote model is built lazily on the first getModel
 * call and is bound to the activity passed in. loadDetails registers subscribe, success and error
 * handlers on the service call's CallbackDispatcher. The isPulling flag chooses between the
 * loading dialog and the pull-to-refresh indicator, so each request ends the indicator that
 * matches how it started. Every view call is guarded against a null view.
 */
package com.talnevel.tgb.ui.account.integral;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import kotlin.Unit;

import com.talnevel.tgb.core.base.BasePresenter;
import com.talnevel.tgb.core.callback.CallbackDispatcher;
import com.talnevel.tgb.core.error.ApiException;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.response.IntegralDetailResponse;
import com.talnevel.tgb.service.api.IntegralRemote;
import com.talnevel.tgb.service.api.IntegralService;

import java.util.List;

/**
 * Desc:积分明细接口
 *
 */
public final class IntegralDetailPresenter extends BasePresenter<IntegralDetailContract.View2, IntegralDetailActivity> implements
        IntegralDetailContract.Presenter {

    /**
     * Holds the lazily created IntegralRemote. getModel reads it, so the first loadDetails call
     * creates the model.
     */
    private final kotlin.Lazy modelDelegate;


    public IntegralDetailPresenter(IntegralDetailContract.View2 view, final IntegralDetailActivity activity) {
        super(view, activity);
        // the model is created lazily on first use
        modelDelegate = kotlin.LazyKt.lazy(new kotlin.jvm.functions.Function0() {
            @Override
            public Object invoke() {
                return createModel();
            }

            // The remote is given the activity passed to the constructor.
            public final IntegralRemote createModel() {
                return new IntegralRemote(activity);
            }
        });
    }

    @Override
    public void loadDetails(final String orgId, final boolean isPulling) {
        // String.valueOf turns a null orgId into the text "null" rather than failing here.
        getModel().getIntegralDetails(String.valueOf(orgId), new kotlin.jvm.functions.Function1() {
            @Override
            public Object invoke(Object o) {
                invoke((CallbackDispatcher) o);
                return Unit.INSTANCE;
            }

            // Sets the three callbacks on the dispatcher. The call runs them when it is
            // subscribed, when it succeeds and when it fails.
            public final void invoke(CallbackDispatcher<CommonResponse<List<IntegralDetailResponse>>> callbackDispatcher) {
                Intrinsics.checkParameterIsNotNull(callbackDispatcher, "$receiver");
                final class SubscribeHandler extends Lambda implements kotlin.jvm.functions.Function1 {
                    @Override
                    public Object invoke(Object o) {
                        invoke((io.reactivex.disposables.Disposable) o);
                        return Unit.INSTANCE;
                    }

                    public final void invoke(io.reactivex.disposables.Disposable disposable) {
                        // A pull already shows its own indicator, so the dialog opens only for a
                        // load that did not come from a pull.
                        if (!isPulling) {
                            IntegralDetailContract.View2 view = IntegralDetailPresenter.this.getView();
                            if (view != null) {
                                view.showLoading();
                            }
                        }
                    }

                    SubscribeHandler() {
                        super(1);
                    }
                }
                callbackDispatcher.setOnSubscribeListener(new SubscribeHandler());
                final class SuccessHandler extends Lambda implements kotlin.jvm.functions.Function1 {
                    @Override
                    public Object invoke(Object o) {
                        invoke((CommonResponse) o);
                        return Unit.INSTANCE;
                    }

                    public final void invoke(CommonResponse<List<IntegralDetailResponse>> it) {
                        Intrinsics.checkParameterIsNotNull(it, "");
                        // Closes the indicator the request used: the dialog when isPulling is
                        // false, the refresh header when it is true. The records are then handed
                        // over even if getResult is null, which showList ignores.
                        if (!isPulling) {
                            IntegralDetailContract.View2 view = IntegralDetailPresenter.this.getView();
                            if (view != null) {
                                view.closeLoading();
                            }
                        } else {
                            IntegralDetailContract.View2 view = IntegralDetailPresenter.this.getView();
                            if (view != null) {
                                view.hideRefreshing();
                            }
                        }
                        IntegralDetailContract.View2 view = IntegralDetailPresenter.this.getView();
                        if (view != null) {
                            view.showList(it.getResult());
                        }
                    }

                    SuccessHandler() {
                        super(1);
                    }
                }
                callbackDispatcher.setOnSuccessListener(new SuccessHandler());
                final class ErrorHandler extends Lambda implements kotlin.jvm.functions.Function1 {
                    @Override
                    public Object invoke(Object o) {
                        invoke((ApiException) o);
                        return Unit.INSTANCE;
                    }

                    public final void invoke(ApiException it) {
                        // Uses the same indicator choice as the success path, so a failed pull
                        // also stops the refresh header.
                        if (!isPulling) {
                            IntegralDetailContract.View2 view = IntegralDetailPresenter.this.getView();
                            if (view != null) {
                                view.closeLoading();
                            }
                        } else {
                            IntegralDetailContract.View2 view = IntegralDetailPresenter.this.getView();
                            if (view != null) {
                                view.hideRefreshing();
                            }
                        }
                        IntegralDetailContract.View2 view = IntegralDetailPresenter.this.getView();
                        if (view != null) {
                            // The toast text is the exception's toString.
                            view.showToast(it != null ? it.toString() : null);
                        }
                    }

                    ErrorHandler() {
                        super(1);
                    }
                }
                callbackDispatcher.setOnErrorListener(new ErrorHandler());
            }
        });
    }

    /**
     * getValue creates the IntegralRemote on the first call and returns the same instance after
     * that. The cast to IntegralService requires IntegralRemote to implement it.
     */
    private final IntegralService getModel() {
        kotlin.Lazy modelDelegate = this.modelDelegate;
        KProperty eVar = delegatedProperties[0];
        return (IntegralService) modelDelegate.getValue();
    }


    static final KProperty[] delegatedProperties = new KProperty[]{Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(IntegralDetailPresenter.class), "iIntegralModel", "getIIntegralModel()Lcom/talnevel/tgb/service/model/IIntegralModel;"))};
}
