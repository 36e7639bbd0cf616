/*
 * Loads one page of partners through a lazily built service and feeds the view. loadPartnerList
 * forwards its refresh flag, filters and paging values to getPartnerList, along with a callback
 * that registers subscribe, success and error handlers on the CallbackDispatcher. All three
 * handlers capture showLoading, so the loading indicator is shown and closed only when the caller
 * asks for it. Results, toasts and failure notices are delivered either way. The handlers also
 * capture page, so the view learns which page each result or failure belongs to.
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
import com.talnevel.tgb.entity.response.PartnerListInfo;
import com.talnevel.tgb.service.api.MigrationService;
import com.talnevel.tgb.ui.base.UenBaseActivity;

import java.util.List;

public final class PartnerListPresenter extends BasePresenter<PartnerListContract.View2, UenBaseActivity> implements PartnerListContract.Presenter {
    // $FF: synthetic field
    static final KProperty[] $$delegatedProperties = {(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(PartnerListPresenter.class), "partnerModel",
            "getPartnerModel()Lcom/talnevel/tgb/service/model/MigrationService;"))};

    /**
     * Service factory wrapped in a Lazy; the service is built on the first getPartnerModel call
     * and shared by every later page load.
     */
    private final Lazy partnerModelLazy;

    public PartnerListPresenter(PartnerListContract.View2 view, UenBaseActivity activity) {
        super(view, activity);
        // Only the factory is stored, so no service exists until a list is requested.
        partnerModelLazy = LazyKt.lazy((Function0) (new PartnerListModelProvider(activity)));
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

    @Override
    public void loadPartnerList(boolean refresh, String orgId, String userId, String userType, String userName, String relationType, int page, int pageSize, boolean showLoading) {
        // Each call creates its own callback, which captures that call's showLoading and page, so
        // overlapping requests keep separate values.
        final class PartnerListCallback extends Lambda implements Function1 {
            PartnerListCallback() {
                super(1);
            }

            @Override
            public Object invoke(Object o) {
                invoke((CallbackDispatcher) o);
                return Unit.INSTANCE;
            }

            public final void invoke(CallbackDispatcher<CommonResponse<List<PartnerListInfo>>> $receiver) {
                final class SubscribeListener extends Lambda implements Function1 {
                    SubscribeListener() {
                        super(1);
                    }

                    @Override
                    public Object invoke(Object o) {
                        invoke((Disposable) o);
                        return Unit.INSTANCE;
                    }

                    public final void invoke(Disposable it) {
                        // With showLoading false, nothing happens on subscribe.
                        if (showLoading) {
                            PartnerListContract.View2 view = PartnerListPresenter.this.getView();
                            if (view != null) {
                                view.showLoading();
                            }
                        }
                    }
                }

                $receiver.setOnSubscribeListener((Function1) (new SubscribeListener()));
                final class SuccessListener extends Lambda implements Function1 {
                    SuccessListener() {
                        super(1);
                    }

                    @Override
                    public Object invoke(Object o) {
                        invoke((CommonResponse) o);
                        return Unit.INSTANCE;
                    }

                    public final void invoke(CommonResponse<? extends List<PartnerListInfo>> it) {
                        // The same flag guards closing, so a call that never opened the indicator
                        // never closes it.
                        if (showLoading) {
                            PartnerListContract.View2 view = PartnerListPresenter.this.getView();
                            if (view != null) {
                                view.closeLoading();
                            }
                        }
                        PartnerListContract.View2 listView = PartnerListPresenter.this.getView();
                        if (listView != null) {
                            // The raw CommonResponse cast lets the List-typed response reach
                            // showPartnerList, which is declared with ArrayList content.
                            listView.showPartnerList((CommonResponse) it, page);
                        }
                    }
                }

                $receiver.onSuccess((Function1) (new SuccessListener()));
                final class ErrorListener extends Lambda implements Function1 {
                    ErrorListener() {
                        super(1);
                    }

                    @Override
                    public Object invoke(Object o) {
                        invoke((ApiException) o);
                        return Unit.INSTANCE;
                    }

                    public final void invoke(ApiException it) {
                        // Loading is closed only if it was opened for this call.
                        if (showLoading) {
                            PartnerListContract.View2 view = PartnerListPresenter.this.getView();
                            if (view != null) {
                                view.closeLoading();
                            }
                        }
                        // The toast and the failure notice run whatever showLoading is, so a quiet
                        // load still reports errors. A null exception gives a null message.
                        PartnerListContract.View2 toastView = PartnerListPresenter.this.getView();
                        if (toastView != null) {
                            toastView.showToast(it != null ? it.toString() : null);
                        }

                        // 通知页面加载失败
                        PartnerListContract.View2 failedView = PartnerListPresenter.this.getView();
                        if (failedView != null) {
                            failedView.onPageLoadFailed(page);
                        }

                    }
                }

                $receiver.setOnErrorListener((Function1) (new ErrorListener()));
            }
        }

        // Example: page 2, pageSize 20, showLoading false fetches page 2 without an indicator. On
        // success it calls showPartnerList(response, 2); on error it toasts, then calls
        // onPageLoadFailed(2).
        getPartnerModel().getPartnerList(refresh, orgId, userId, userType, userName, relationType, page, pageSize, (Function1) (new PartnerListCallback()));
    }
}
