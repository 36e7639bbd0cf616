package com.talnevel.tgb.entity.request

/**
 *   实名认证
 */
data class RealNameAuthRequest(
        val phoneNumber: String,
        val userName: String,
        val idNumber: String,
        val authPhoneNumber: String,
        val crdNo: String,
        val appFlag: String
)
