package com.talnevel.tgb.entity.request

/**
 * 大额提现server校验支付密码参数体
 */
data class WithdrawalPwdRequest(
    val orgId: String, val password: String, val payAmount: String
)
