/*
 * Immutable holder of seven required, non-defaulted strings; flag fields are plain strings, not
 * booleans.
 */
package com.talnevel.tgb.entity.request

data class CheckBankRequest(

    val phoneNumber: String,

    val bankAccountName: String,

    val bankCardPhoneNo: String,

    val bankCardNo: String,

    val ncAuthFlag: String,

    val changeFlag: String,

    val shopId: String
)
