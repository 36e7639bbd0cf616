package com.talnevel.tgb.entity.request

/**
 * Sends a name and a certificate number together. Neither field has a default.
 */
data class IdentityRequest(
    val idName: String,//	姓名	string
    val idNo: String,//	证件号码	string
)
