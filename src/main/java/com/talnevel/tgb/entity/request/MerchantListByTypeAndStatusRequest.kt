/*
 * Groups relationType, orgId and certifiedType strings, none of which may be null.
 */
package com.talnevel.tgb.entity.request

data class MerchantListByTypeAndStatusRequest(
    val relationType: String,
    val orgId: String,
    val certifiedType: String
)
