package com.talnevel.tgb.entity.request

/**
 * Carries the new withdrawal password twice, plus phone, user id and SMS code. Every field is
 * required.
 */
data class ForgetWithdrawalPasswordRequest(
    val phoneNumber: String,//	手机号	string
    val userId: String,//	用户id	string
    val smsCode: String,//	短信验证码	string
    val newWithdrawPwd: String,//	新密码	string
    val confirmWithdrawPwd: String,//	确认密码	string
)
