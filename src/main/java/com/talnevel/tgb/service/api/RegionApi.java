/*
 * Looks up region data for one parent code. The code is wrapped in a RegionRequest inside an
 * unpaged CommonRequest and sent to getProvinces, then bound to the stored provider through
 * applyWithLifecycle. The result arrives through a CallbackDispatcher that the caller receives
 * before the task goes to RequestExecutor.
 */
package com.talnevel.tgb.service.api;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.tgb.core.callback.CallbackDispatcher;
import com.talnevel.tgb.core.callback.ResultSubscriber;
import com.talnevel.tgb.core.request.ObservableTask;
import com.talnevel.tgb.core.rx.RxTransformers;
import com.talnevel.tgb.entity.common.CommonRequest;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.request.RegionRequest;
import com.talnevel.tgb.entity.response.RegionInfo;
import com.talnevel.tgb.network.http.RequestExecutor;
import com.talnevel.tgb.network.ApiClient;
import com.talnevel.tgb.util.RequestMetaFactory;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import io.reactivex.Observable;

public final class RegionApi implements RegionService {
    private final LifecycleProvider<?> lifecycleProvider;
    private final String tag = "RegionModel";

    /**
     * getProvinces is called whatever parentCode holds; the code is passed on without any check.
     */
    @Override
    public void queryRegionInfo(String parentCode, Function1<? super CallbackDispatcher<CommonResponse<RegionInfo>>, Unit> response) {
        CommonRequest commonRequest = new CommonRequest(RequestMetaFactory.Companion.createRequestMeta(""), new RegionRequest(parentCode), null);
        Observable regionInfo = ApiClient.INSTANCE.getApiService().getProvinces(commonRequest);
        Observable applyWithLifecycle = RxTransformers.applyWithLifecycle(regionInfo, this.lifecycleProvider);
        CallbackDispatcher<CommonResponse<RegionInfo>> callbackDispatcher = new CallbackDispatcher<>();
        // Runs the caller's lambda first, so its setup on the dispatcher comes before submission.
        response.invoke(callbackDispatcher);
        RequestExecutor.INSTANCE.execute(new ObservableTask(new ResultSubscriber("getRegion", callbackDispatcher), applyWithLifecycle));
    }

    public RegionApi(LifecycleProvider<?> lifecycleProvider) {
        this.lifecycleProvider = lifecycleProvider;
    }
}
