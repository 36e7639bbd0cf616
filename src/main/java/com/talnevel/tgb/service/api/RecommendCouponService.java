package com.talnevel.tgb.service.api;

import com.talnevel.tgb.core.callback.CallbackDispatcher;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.common.RequestPage;
import com.talnevel.tgb.entity.request.MyRecommendCouponRequest;
import com.talnevel.tgb.entity.response.MyRecommendCouponResponse;

import java.util.List;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

/**
 * 我的推荐券
 */
public interface RecommendCouponService {

    /**
     * queryRecommendCoupons 我的推荐券
     *
     * @param  data 我的推荐券请求实体
     * @param  page  分页参数
     * @param  response  Callback Dispatcher
     */
    void queryRecommendCoupons(MyRecommendCouponRequest data, RequestPage page,
            Function1<? super CallbackDispatcher<CommonResponse<List<MyRecommendCouponResponse>>>, Unit> response);
}
