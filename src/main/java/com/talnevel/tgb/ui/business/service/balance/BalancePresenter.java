/*
 * Loads pages of balance entries for BalanceActivity and routes each result to its BalanceView.
 * loadBalanceList passes the query straight to the lazily created account model and registers
 * three handlers: a no-op on subscribe, showBalanceList on success, and a toast plus hideLoading
 * on error. Each handler carries the requested page index, so the view can tell which page
 * finished.
 */
package com.talnevel.tgb.ui.business.service.balance;

import com.talnevel.tgb.core.base.BasePresenter;
import com.talnevel.tgb.core.callback.CallbackDispatcher;
import com.talnevel.tgb.core.error.ApiException;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.response.BalanceResponse;
import com.talnevel.tgb.service.api.MerchantService;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class BalancePresenter extends BasePresenter<BalanceContract.BalanceView, BalanceActivity> {
    static final KProperty[] $$delegatedProperties = {Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(BalancePresenter.class), "accountModel", "getAccountModel()Lcom/talnevel/tgb/service/model/MerchantService;"))};
    private final Lazy accountModelLazy;

    public BalancePresenter(BalanceContract.BalanceView view, BalanceActivity activity) {
        super(view, activity);
        // Creation is deferred until the first load, and the same model then serves every later
        // call.
        this.accountModelLazy = LazyKt.lazy(new BalanceModelInitializer(activity));
    }

    /**
     * The arguments go to getBalanceList unchanged. pageIndex is final so the success and error
     * handlers can report which page they belong to.
     */
    public void loadBalanceList(String orgId, String direction, String startTime, String endTime, final int pageIndex, int pageSize) {
        getAccountModel().getBalanceList(orgId, direction, startTime, endTime, pageIndex, pageSize, new Function1<CallbackDispatcher<CommonResponse<List<BalanceResponse>>>, Unit>() {
            @Override
            public Unit invoke(CallbackDispatcher<CommonResponse<List<BalanceResponse>>> $receiver) {
                $receiver.setOnSubscribeListener(EmptySuccessCallback.INSTANCE);
                $receiver.onSuccess(new Function1<CommonResponse<? extends List<BalanceResponse>>, Unit>() {
                    @Override
                    public Unit invoke(CommonResponse<? extends List<BalanceResponse>> it) {
                        // getView can return null, so each handler checks before touching the
                        // view.
                        BalanceContract.BalanceView view = BalancePresenter.this.getView();
                        if (view != null) {
                            view.showBalanceList((CommonResponse) it, pageIndex);
                        }
                        return Unit.INSTANCE;
                    }
                });
                $receiver.setOnErrorListener(new Function1<ApiException, Unit>() {
                    @Override
                    public Unit invoke(ApiException error) {
                        // The toast text is error.toString(), or null when the error itself is
                        // null. hideLoading then runs with the same page index on a separately
                        // fetched view.
                        BalanceContract.BalanceView view = BalancePresenter.this.getView();
                        if (view != null) {
                            view.showToast(error != null ? error.toString() : null);
                        }
                        BalanceContract.BalanceView view1 = BalancePresenter.this.getView();
                        if (view1 != null) {
                            view1.hideLoading(pageIndex);
                        }
                        return Unit.INSTANCE;
                    }
                });
                return Unit.INSTANCE;
            }
        });
    }

    private final MerchantService getAccountModel() {
        Lazy lazy = this.accountModelLazy;
        KProperty property = $$delegatedProperties[0];
        return (MerchantService) lazy.getValue();
    }
}
