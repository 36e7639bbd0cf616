package com.talnevel.tgb.entity.request

/**
 * @description  推荐码，普通用户提交注册Request
 */
data class RegisterNewRequest(
    val recommendCode: String,//推荐码
    val phoneNumber: String,//手机号
    val userPwd: String,
    val confirmPwd: String,
    val userRealName: String,
    val identityNo: String,
    val frontPhoto: String,
    val reversePhoto: String,
    val handsetPhoto: String,
    val shareType: String,
    val userEmail: String,
)
