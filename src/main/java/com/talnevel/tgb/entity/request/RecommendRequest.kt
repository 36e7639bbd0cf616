package com.talnevel.tgb.entity.request

/**
 * @description 推荐码注册Request
 */
data class RecommendRequest(
    val recommendCode: String,//推荐码
    val phoneNumber: String,//手机号
    val smsCode: String,
    val reqSign: String,
    val userEmail: String
)
