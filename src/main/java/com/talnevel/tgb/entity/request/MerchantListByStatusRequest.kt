/*
 * Pairs an orgId with a certifiedType; neither string may be null.
 */
package com.talnevel.tgb.entity.request

data class MerchantListByStatusRequest(
    val orgId: String,
    val certifiedType: String,
)
