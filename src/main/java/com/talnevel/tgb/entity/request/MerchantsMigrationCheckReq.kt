/*
 * Groups non-null orgId, shopId and relationType strings in one immutable value.
 */
package com.talnevel.tgb.entity.request

data class MerchantsMigrationCheckReq(
    val orgId: String,
    val shopId: String,
    val relationType: String
)
