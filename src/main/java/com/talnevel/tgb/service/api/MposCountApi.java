/*
 * Issues unpaged cashback count queries. Each method passes the caller's SelectMposCountRequest
 * with a null page, routes the call through applyWithLifecycle and RequestExecutor, and hands the
 * caller a dispatcher before submission.
 */
package com.talnevel.tgb.service.api;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.tgb.core.callback.CallbackDispatcher;
import com.talnevel.tgb.core.callback.ResultSubscriber;
import com.talnevel.tgb.core.request.ObservableTask;
import com.talnevel.tgb.core.rx.RxTransformers;
import com.talnevel.tgb.entity.common.CommonRequest;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.request.SelectMposCountRequest;
import com.talnevel.tgb.entity.response.SelectMposCountResponse;
import com.talnevel.tgb.network.http.RequestExecutor;
import com.talnevel.tgb.network.ApiClient;
import com.talnevel.tgb.util.RequestMetaFactory;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import io.reactivex.Observable;

/**
 * Two calls with the same request and response types that reach different endpoints.
 * selectMposCount calls getMposCashbackCount and selectMposCountDetail calls getEposCashbackCount.
 */
public final class MposCountApi implements MposCountService {
    /**
     * Set once by the constructor and shared by both calls.
     */
    private final LifecycleProvider<?> lifecycleProvider;

    @Override
    public void selectMposCount(SelectMposCountRequest data, Function1<? super CallbackDispatcher<CommonResponse<SelectMposCountResponse>>, Unit> response) {
        // The caller's request object goes in as is; no field is checked or filled in here.
        CommonRequest commonRequest = new CommonRequest(RequestMetaFactory.Companion.createRequestMeta(""), data, null);
        Observable mposCount = ApiClient.INSTANCE.getApiService().getMposCashbackCount(commonRequest);
        Observable applyWithLifecycle = RxTransformers.applyWithLifecycle(mposCount, this.lifecycleProvider);
        CallbackDispatcher<CommonResponse<SelectMposCountResponse>> callbackDispatcher = new CallbackDispatcher<>();
        // The caller's lambda runs before the task is submitted, so its setup on the dispatcher is
        // already in place.
        response.invoke(callbackDispatcher);
        RequestExecutor.INSTANCE.execute(new ObservableTask(new ResultSubscriber("selectMposCount", callbackDispatcher), applyWithLifecycle));
    }

    /**
     * Takes the same request and response types as selectMposCount. Which method the caller picks
     * is the only thing that selects getEposCashbackCount over getMposCashbackCount; the input
     * object does not decide it.
     */
    @Override
    public void selectMposCountDetail(SelectMposCountRequest data, Function1<? super CallbackDispatcher<CommonResponse<SelectMposCountResponse>>, Unit> response) {
        CommonRequest commonRequest = new CommonRequest(RequestMetaFactory.Companion.createRequestMeta(""), data, null);
        Observable mposCount = ApiClient.INSTANCE.getApiService().getEposCashbackCount(commonRequest);
        Observable applyWithLifecycle = RxTransformers.applyWithLifecycle(mposCount, this.lifecycleProvider);
        CallbackDispatcher<CommonResponse<SelectMposCountResponse>> callbackDispatcher = new CallbackDispatcher<>();
        response.invoke(callbackDispatcher);
        // Uses the same label string as selectMposCount.
        RequestExecutor.INSTANCE.execute(new ObservableTask(new ResultSubscriber("selectMposCount", callbackDispatcher), applyWithLifecycle));
    }

    public MposCountApi(LifecycleProvider<?> lifecycleProvider) {
        this.lifecycleProvider = lifecycleProvider;
    }
}
