/*
 * Fetches the integral summary for an organisation and passes it to MyIntegralContract.View2. The
 * IntegralRemote model is created lazily on the first getModel call. loadIntegral hooks subscribe,
 * success and error callbacks onto the service call's CallbackDispatcher. The loading dialog opens
 * on subscribe and closes on either outcome, and then the view gets either the result or a toast.
 * There is no pull mode, so every call shows the dialog.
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
import com.talnevel.tgb.entity.response.MyIntegralResponse;
import com.talnevel.tgb.service.api.IntegralRemote;
import com.talnevel.tgb.service.api.IntegralService;

public final class MyIntegralPresenter extends BasePresenter<MyIntegralContract.View2, MyIntegralActivity> implements
        MyIntegralContract.Presenter {

    /**
     * Lazy holder for the IntegralRemote. The first loadIntegral call triggers its creation, using
     * the activity given to the constructor.
     */
    private final kotlin.Lazy modelDelegate;


    public MyIntegralPresenter(MyIntegralContract.View2 view, final MyIntegralActivity activity) {
        super(view, activity);
        // the model is created lazily on first use
        modelDelegate = kotlin.LazyKt.lazy(new kotlin.jvm.functions.Function0() {
            @Override
            public Object invoke() {
                return createModel();
            }

            public final IntegralRemote createModel() {
                return new IntegralRemote(activity);
            }
        });
    }

    @Override
    public void loadIntegral(String orgId) {
        // A null orgId, which onActivityResult can pass, reaches the service as the text "null".
        getModel().getMyIntegral(String.valueOf(orgId), new kotlin.jvm.functions.Function1() {
            @Override
            public Object invoke(Object o) {
                invoke((CallbackDispatcher) o);
                return Unit.INSTANCE;
            }

            public final void invoke(CallbackDispatcher<CommonResponse<MyIntegralResponse>> callbackDispatcher) {
                Intrinsics.checkParameterIsNotNull(callbackDispatcher, "$receiver");
                final class SubscribeHandler extends Lambda implements kotlin.jvm.functions.Function1 {
                    @Override
                    public Object invoke(Object o) {
                        invoke((io.reactivex.disposables.Disposable) o);
                        return Unit.INSTANCE;
                    }
                    /**
                     * Shown on every load, including the reload after returning from the shop
                     * page.
                     */
                    public final void invoke(io.reactivex.disposables.Disposable disposable) {
                        MyIntegralContract.View2 view = MyIntegralPresenter.this.getView();
                        if (view != null) {
                            view.showLoading();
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
                    public final void invoke(CommonResponse<MyIntegralResponse> it) {
                        // Throws if the response is null. Otherwise the dialog closes first, and
                        // then the result goes to showIntegral, which ignores null.
                        Intrinsics.checkParameterIsNotNull(it, "");
                        MyIntegralContract.View2 view = MyIntegralPresenter.this.getView();
                        if (view != null) {
                            view.closeLoading();
                        }
                        MyIntegralContract.View2 view1 = MyIntegralPresenter.this.getView();
                        if (view1 != null) {
                            view1.showIntegral(it.getResult());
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
                        // The dialog is closed on failure too, so a failed call does not leave it
                        // open.
                        MyIntegralContract.View2 view = MyIntegralPresenter.this.getView();
                        if (view != null) {
                            view.closeLoading();
                        }
                        MyIntegralContract.View2 view1 = MyIntegralPresenter.this.getView();
                        if (view1 != null) {
                            // The toast text is the exception's toString.
                            view1.showToast(it != null ? it.toString() : null);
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
     * The first call builds the model, and later calls reuse it.
     */
    private final IntegralService getModel() {
        kotlin.Lazy modelDelegate = this.modelDelegate;
        KProperty eVar = delegatedProperties[0];
        return (IntegralService) modelDelegate.getValue();
    }


    static final KProperty[] delegatedProperties = new KProperty[]{Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MyIntegralPresenter.class), "iIntegralModel", "getIIntegralModel()Lcom/talnevel/tgb/service/model/IIntegralModel;"))};
}
