package com.talnevel.tgb.entity.response

/**
 * 我的消费券
 */
data class MyRecommendCouponResponse (
    val orgId  :String?,
    val volumeNo  :String?,
    val volumeStartTimeStr :String?,
    val volumeEndTimeStr :String?,
    val source :String?,
    var isShow : Boolean = false,
)
