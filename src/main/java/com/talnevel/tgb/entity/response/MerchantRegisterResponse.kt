/*
 * Merchant registration result: shop id plus response code and message.
 */
package com.talnevel.tgb.entity.response

data class MerchantRegisterResponse(
        val shopId: String,
        val rspCod: String,
        val rspMsg:String
)
