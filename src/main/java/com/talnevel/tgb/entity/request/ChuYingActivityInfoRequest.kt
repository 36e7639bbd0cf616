package com.talnevel.tgb.entity.request

/**
 *
 * @description  获取首页出应答用户活动信息
 */
data class ChuYingActivityInfoRequest(
    val orgId: String,  //查询商户ID
)
