/*
 * Pairs a type string with a phone number, and neither field can be changed.
 */
package com.talnevel.tgb.entity.request

data class ValidatorReqAndResp
(
    val type: String,
    val phoneNumber: String
)
