package com.talnevel.tgb.entity.request

/**
 *
 * @description  推荐好友参与活动的请求体
 */
data class ChuYingRecommendRequest(
    val orgId: String,  //登录人id
    val agentRegisterUserId: String,
    val activeType: String,   //活动类型
    val underOrgId: String,   //被推荐人id
    val underOrgName: String,  //关联主体名称
    val invitationCode: String,   //被推荐人注册时使用的邀请码
)
