package com.talnevel.tgb.entity.request

/**
 *
 * @description 参与活动的请求体
 */
data class ChuYingJoinRequest(
    val orgId: String,  //登录人id
    val agentRegisterUserId:String, //登录人的注册id
    val activeType: String,   //活动类型
)
