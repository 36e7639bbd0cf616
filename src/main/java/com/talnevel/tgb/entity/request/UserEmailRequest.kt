package com.talnevel.tgb.entity.request

/**
 * Class: [UserEmailRequest] 用户邮箱请求参数
 *
 */
data class UserEmailRequest(
    /**
     * 代理ID
     */
    val orgId: String,
    /**
     * 用户ID
     */
    val userId: String,
    /**
     * 邮箱
     */
    val userEmail: String
)
