/*
 * Fetches the merchant summary for an organisation and passes the outcome to the view.
 * queryMerchantInfo hands getMyMerchant a block that registers three listeners on the
 * CallbackDispatcher. On subscription it shows loading; on success it closes loading and passes
 * the response's result to showMerchantInfo; on error it closes loading and shows the exception
 * text as a toast. The merchant service is created lazily from the activity on the first query.
 */
package com.talnevel.tgb.ui.business.money.merchants;

import io.reactivex.disposables.Disposable;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import com.talnevel.tgb.core.base.BasePresenter;
import com.talnevel.tgb.core.callback.CallbackDispatcher;
import com.talnevel.tgb.core.error.ApiException;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.response.MyMerchantRes;
import com.talnevel.tgb.service.api.MerchantDataService;
import com.talnevel.tgb.service.api.MerchantService2;

public final class MyMerchantsPresenterImpl extends BasePresenter
        <MyMerchantsContract.MyMerchantsView, MyMerchantsActivity> implements MyMerchantsContract.MyMerchantsPresenter {

    /**
     * Lazy holder for the merchant service, filled by MerchantModelFactory the first time
     * getMerchantModel runs.
     */
    private final Lazy merchantModel;

    @Override
    public void queryMerchantInfo(final String orgId) {
        Intrinsics.checkParameterIsNotNull(orgId, "orgId");
        // The block only registers listeners on the dispatcher; getMyMerchant decides when the
        // request starts and when those listeners fire.
        this.getMerchantModel().getMyMerchant(orgId, (Function1)(new Function1() {
            public Object invoke(Object arg) {
                this.invoke((CallbackDispatcher) arg);
                return Unit.INSTANCE;
            }

            public final void invoke(CallbackDispatcher<CommonResponse<MyMerchantRes>> $receiver) {
                Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
                $receiver.setOnSubscribeListener((Function1)(new Function1() {
                    public Object invoke(final Object arg) {
                        this.invoke((Disposable) arg);
                        return Unit.INSTANCE;
                    }

                    public final void invoke(Disposable disposable) {
                        // The view is looked up at each callback and null-checked, because getView
                        // may return null by the time the request resolves.
                        MyMerchantsContract.MyMerchantsView view = MyMerchantsPresenterImpl.this.getView();
                        if (view != null) {
                            view.showLoading();
                        }

                    }
                }));
                $receiver.setOnSuccessListener((Function1)(new Function1() {
                    public Object invoke(final Object arg) {
                        this.invoke((CommonResponse) arg);
                        return Unit.INSTANCE;
                    }

                    public final void invoke(CommonResponse<MyMerchantRes> it) {
                        Intrinsics.checkParameterIsNotNull(it, "it");
                        MyMerchantsContract.MyMerchantsView view = MyMerchantsPresenterImpl.this.getView();
                        if (view != null) {
                            // Loading is closed before the data is shown, and the view is fetched
                            // again for the second call.
                            view.closeLoading();
                        }
                        view = MyMerchantsPresenterImpl.this.getView();
                        if (view != null) {
                            // The result may be null, in which case
                            // MyMerchantsActivity.showMerchantInfo changes nothing.
                            view.showMerchantInfo(it.getResult());
                        }

                    }
                }));
                $receiver.setOnErrorListener((Function1)(new Function1() {
                    public Object invoke(Object arg) {
                        this.invoke((ApiException) arg);
                        return Unit.INSTANCE;
                    }

                    public final void invoke(ApiException it) {
                        MyMerchantsContract.MyMerchantsView view = MyMerchantsPresenterImpl.this.getView();
                        if (view != null) {
                            view.closeLoading();
                        }
                        view = MyMerchantsPresenterImpl.this.getView();
                        if (view != null) {
                            // The toast text is the exception's toString, or null when no
                            // exception object was passed, in which case the activity shows
                            // nothing.
                            view.showToast(it != null ? it.toString() : null);
                        }

                    }
                }));
            }
        }));
    }

    private MerchantService2 getMerchantModel() {
        Lazy lazyModel = this.merchantModel;
        KProperty property = $$delegatedProperties[0];
        // The first call runs MerchantModelFactory, and later calls return the same service
        // instance.
        return (MerchantService2) lazyModel.getValue();
    }

    /**
     * Supplies the lazy merchant service by passing the presenter's activity to
     * MerchantDataService as an rxlifecycle LifecycleProvider.
     */
    static final class MerchantModelFactory extends Lambda implements Function0 {

        private final MyMerchantsActivity activity;
        MerchantModelFactory(MyMerchantsActivity activity) {
            super(0);
            this.activity = activity;
        }

        @Override
        public Object invoke() {
            return this.createModel();
        }

        public final MerchantDataService createModel() {
            return new MerchantDataService((com.trello.rxlifecycle2.LifecycleProvider) this.activity);
        }
    }

    static final KProperty[] $$delegatedProperties = new KProperty[]{
            (KProperty)Reflection.property1((new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MyMerchantsPresenterImpl.class), "merchantModel", "getMerchantModel()Lcom/talnevel/tgb/service/model/IMerchantModel;")))
    };


    public MyMerchantsPresenterImpl(MyMerchantsContract.MyMerchantsView view, MyMerchantsActivity activity) {
        super(view, activity);
        Intrinsics.checkParameterIsNotNull(view, "view");
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        // Only the factory is stored here, so constructing the presenter creates no service until
        // the first query.
        merchantModel = LazyKt.lazy((Function0) new MerchantModelFactory(activity));
    }
}
