package com.talnevel.tgb.entity.request

//我的推荐（领券记录）
data class MyRecommendCouponRequest(
        val orgId: String?,//机构id
        val volumeStatus: String?//优惠券状态
)
