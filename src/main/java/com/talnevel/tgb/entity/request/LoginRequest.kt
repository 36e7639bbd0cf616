package com.talnevel.tgb.entity.request

/**
 * 登录请求
 */
data class LoginRequest(
    val phoneNumber: String,
    val password: String
)
