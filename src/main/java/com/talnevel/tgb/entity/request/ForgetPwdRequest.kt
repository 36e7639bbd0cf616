package com.talnevel.tgb.entity.request

/**
 * Carries the new password twice along with phone number and SMS code. No field has a default, so
 * all four must be given.
 */
data class ForgetPwdRequest(
    val smsCode: String,//	短信验证码	string
    val password: String,//	新密码	string
    val confirmPassword: String,//	确认密码	string
    val phoneNumber: String//	手机号	string
)
