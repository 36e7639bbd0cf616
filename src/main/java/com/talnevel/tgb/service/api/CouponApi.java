/*
 * Sends one paged query for the caller's recommended coupons and reports the outcome through a
 * callback. queryRecommendCoupons wraps the request data and page in a CommonRequest and calls
 * listMyActivityCoupons. It passes the stream through applyWithLifecycle with the provider stored
 * at construction, hands a new CallbackDispatcher to the caller's lambda, and then submits the
 * task to RequestExecutor.
 */
package com.talnevel.tgb.service.api;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.tgb.core.callback.CallbackDispatcher;
import com.talnevel.tgb.core.callback.ResultSubscriber;
import com.talnevel.tgb.core.request.ObservableTask;
import com.talnevel.tgb.core.rx.RxTransformers;
import com.talnevel.tgb.entity.common.CommonRequest;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.common.RequestPage;
import com.talnevel.tgb.entity.request.MyRecommendCouponRequest;
import com.talnevel.tgb.entity.response.MyRecommendCouponResponse;
import com.talnevel.tgb.network.http.RequestExecutor;
import com.talnevel.tgb.network.ApiClient;
import com.talnevel.tgb.util.RequestMetaFactory;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import io.reactivex.Observable;

public final class CouponApi implements RecommendCouponService {
    /**
     * Set once in the constructor and passed to applyWithLifecycle on every call.
     */
    private final LifecycleProvider<?> lifecycleProvider;

    @Override
    public void queryRecommendCoupons(MyRecommendCouponRequest data, RequestPage requestPage, Function1<? super CallbackDispatcher<CommonResponse<List<MyRecommendCouponResponse>>>, Unit> response) {
        CommonRequest commonRequest = new CommonRequest(RequestMetaFactory.Companion.createRequestMeta(""), data, requestPage);
        Observable recommendCoupons = ApiClient.INSTANCE.getApiService().listMyActivityCoupons(commonRequest);
        Observable applyWithLifecycle = RxTransformers.applyWithLifecycle(recommendCoupons, this.lifecycleProvider);
        CallbackDispatcher<CommonResponse<List<MyRecommendCouponResponse>>> callbackDispatcher = new CallbackDispatcher<>();
        // The lambda runs before the task is built and submitted, so whatever it sets on the
        // dispatcher is already in place when RequestExecutor receives the task.
        response.invoke(callbackDispatcher);
        // The label given to ResultSubscriber is a fixed string that does not match the method
        // name.
        RequestExecutor.INSTANCE.execute(new ObservableTask(new ResultSubscriber("showMyRecommend", callbackDispatcher), applyWithLifecycle));
    }

    public CouponApi(LifecycleProvider<?> lifecycleProvider) {
        this.lifecycleProvider = lifecycleProvider;
    }
}
