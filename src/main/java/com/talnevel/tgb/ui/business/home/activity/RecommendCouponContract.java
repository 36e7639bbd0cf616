/*
 * Declares the view and presenter pair for a paged list of recommended coupons. The presenter
 * takes a request and a RequestPage. The view receives either the coupon response or a failure,
 * each tagged with the requested page number.
 */
package com.talnevel.tgb.ui.business.home.activity;

import com.talnevel.tgb.core.base.BaseView;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.common.RequestPage;
import com.talnevel.tgb.entity.request.MyRecommendCouponRequest;
import com.talnevel.tgb.entity.response.MyRecommendCouponResponse;

import java.util.ArrayList;

public interface RecommendCouponContract {

    interface Presenter {

        /**
         * 优惠券
         */
        void loadCoupons(MyRecommendCouponRequest data, RequestPage page);
    }

    interface View2 extends BaseView {

        /**
         * 展示优惠券
         */
        void showCoupons(CommonResponse<? extends ArrayList<MyRecommendCouponResponse>> coupons, int page);

        /**
         * 获取优惠券失败
         */
        void onCouponsFailed(int page);
    }
}
