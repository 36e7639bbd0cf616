package com.talnevel.tgb.service.api;

import b.c.a.b_2;
import com.talnevel.tgb.core.callback.CallbackDispatcher;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.common.RequestPage;
import com.talnevel.tgb.entity.request.MyRecommendCouponRequest;
import com.talnevel.tgb.entity.response.MyRecommendCouponResponse;

import java.util.List;

/**
 * 我的推荐券
 */
public interface RecommendCouponService {

    /**
     * myRecommendCoupon 我的推荐券
     *
     * @param  data 我的推荐券请求实体
     * @param  page  分页参数
     * @param  response  Callback Dispatcher
     */
    void myRecommendCoupon(MyRecommendCouponRequest data, RequestPage page,
            b_2<? super CallbackDispatcher<CommonResponse<List<MyRecommendCouponResponse>>>, b.l> response);
}
