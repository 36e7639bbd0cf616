/*
 * Holds four non-null strings: rule note, input display info, reg and appErrorMsg.
 */
package com.talnevel.tgb.entity.response

data class ShopNameResponse(
    val ruleNote: String,
    val inputDisplayInfo: String,
    val reg: String,
    val appErrorMsg: String
)
