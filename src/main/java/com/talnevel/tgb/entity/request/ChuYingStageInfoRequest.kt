package com.talnevel.tgb.entity.request

/**
 *
 * @description 获取分阶段获取出应答活动信息
 */
data class ChuYingStageInfoRequest(
    val orgId: String,  //登录人id
    val stage: Int,   //阶段号
)
