package com.talnevel.tgb.entity.request

/**
 * Class: [UpdateWithdrawalPasswordRequest] 提现密码更新请求实体类
 *
 */
data class UpdateWithdrawalPasswordRequest(
    /**
     * 手机号
     */
    val phoneNumber: String,
    /**
     * 修改用户id
     */
    val userId: String,
    /**
     * 旧的提现密码
     */
    val oldWithdrawPwd: String,
    /**
     * 新的提现密码
     */
    val newWithdrawPwd: String,
    /**
     * 确认提现密码
     */
    val confirmWithdrawPwd: String
)
