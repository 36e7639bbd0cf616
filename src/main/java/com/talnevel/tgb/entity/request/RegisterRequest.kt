package com.talnevel.tgb.entity.request

/**
 * @description 注册Request
 */
data class RegisterRequest(
    val msgCode: String,//手机验证码
    val password: String,//密码
    val cPassword: String,//再次密码
    val phoneNumber: String,//手机号码
    val orgId: String,
)
