/*
 * Loads one partner's detail through a lazily built service and reports progress, the result and
 * errors to the view. submit passes its four strings to getPartnerDetail with a callback that
 * registers three handlers on the CallbackDispatcher it receives. On subscribe the handler shows
 * loading. On success it closes loading, then hands the response's result to the view. On error it
 * closes loading, then toasts the exception text. Each handler re-reads getView() and skips the
 * call when the view is null, so a late response touches no view.
 */
package com.talnevel.tgb.ui.business.service.partner;

import io.reactivex.disposables.Disposable;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import com.talnevel.tgb.core.base.BasePresenter;
import com.talnevel.tgb.core.callback.CallbackDispatcher;
import com.talnevel.tgb.core.error.ApiException;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.response.PartnerDetailInfo;
import com.talnevel.tgb.service.api.MigrationService;
import com.talnevel.tgb.ui.base.UenBaseActivity;

public final class PartnerDetailPresenter extends BasePresenter<PartnerDetailContract.PartnerView, UenBaseActivity> implements PartnerDetailContract.PartnerPresenter {
    /**
     * Single-entry array describing the partnerModel property; getPartnerModel reads element 0
     * next to the Lazy.
     */
    static final KProperty[] $$delegatedProperties = {(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(PartnerDetailPresenter.class), "partnerModel",
            "getPartnerModel()Lcom/talnevel/tgb/service/model/MigrationService;"))};

    /**
     * Holds the service factory; the service is built on the first getPartnerModel call and reused
     * after that.
     */
    private final Lazy partnerModelLazy;

    public PartnerDetailPresenter(PartnerDetailContract.PartnerView view, UenBaseActivity activity) {
        super(view, activity);
        // Only the factory is stored here, so constructing the presenter creates no service
        // object.
        partnerModelLazy = LazyKt.lazy((Function0) new PartnerDetailModelProvider(activity));
    }

    @Override
    public void submit(String id, String userId, String userType, String relationType) {
        // Receives the CallbackDispatcher and only registers handlers on it; it sends no request
        // itself.
        final class PartnerDetailCallback extends Lambda implements Function1 {
            PartnerDetailCallback() {
                super(1);
            }

            @Override
            public Object invoke(Object o) {
                invoke((CallbackDispatcher) o);
                return Unit.INSTANCE;
            }

            public final void invoke(CallbackDispatcher<CommonResponse<PartnerDetailInfo>> $receiver) {
                final class SubscribeListener extends Lambda implements Function1 {
                    SubscribeListener() {
                        super(1);
                    }

                    @Override
                    public Object invoke(Object o) {
                        invoke((Disposable) o);
                        return Unit.INSTANCE;
                    }

                    /**
                     * The Disposable is not used; the subscription only triggers the loading
                     * indicator.
                     */
                    public final void invoke(Disposable disposable) {
                        // 显示加载动画
                        PartnerDetailContract.PartnerView view = PartnerDetailPresenter.this.getView();
                        if (view != null) {
                            view.showLoading();
                        }
                    }
                }

                $receiver.setOnSubscribeListener((Function1) new SubscribeListener());
                final class SuccessListener extends Lambda implements Function1 {
                    SuccessListener() {
                        super(1);
                    }

                    @Override
                    public Object invoke(Object o) {
                        invoke((CommonResponse) o);
                        return Unit.INSTANCE;
                    }

                    /**
                     * Expects a non-null response, since getResult() is called on it directly
                     * after loading is closed.
                     */
                    public final void invoke(CommonResponse<PartnerDetailInfo> it) {
                        // 关闭加载动画
                        PartnerDetailContract.PartnerView view = PartnerDetailPresenter.this.getView();
                        if (view != null) {
                            view.closeLoading();
                        }
                        // getView() is read again instead of reusing view, so each step checks the
                        // current view by itself.
                        PartnerDetailContract.PartnerView resultView = PartnerDetailPresenter.this.getView();
                        if (resultView != null) {
                            resultView.onInfoLoaded(it.getResult());
                        }
                    }
                }

                $receiver.onSuccess((Function1) new SuccessListener());
                final class ErrorListener extends Lambda implements Function1 {
                    ErrorListener() {
                        super(1);
                    }

                    @Override
                    public Object invoke(Object o) {
                        invoke((ApiException) o);
                        return Unit.INSTANCE;
                    }

                    /**
                     * A null exception gives a null toast message; otherwise its toString() is
                     * shown.
                     */
                    public final void invoke(ApiException it) {
                        // 关闭加载动画
                        PartnerDetailContract.PartnerView view = PartnerDetailPresenter.this.getView();
                        if (view != null) {
                            view.closeLoading();
                        }
                        PartnerDetailContract.PartnerView toastView = PartnerDetailPresenter.this.getView();
                        if (toastView != null) {
                            toastView.showToast(it != null ? it.toString() : null);
                        }
                    }
                }

                $receiver.setOnErrorListener((Function1) new ErrorListener());
            }
        }

        // On the first submit, getPartnerModel() creates the service through the Lazy; later
        // submits reuse that instance.
        getPartnerModel().getPartnerDetail(id, userId, userType, relationType, (Function1) new PartnerDetailCallback());
    }

    /**
     * Casts the Lazy's value to MigrationService, so the factory's product must be one or this
     * throws ClassCastException.
     */
    private MigrationService getPartnerModel() {
        Lazy lazy = partnerModelLazy;
        KProperty property = $$delegatedProperties[0];
        return (MigrationService) lazy.getValue();
    }
}
