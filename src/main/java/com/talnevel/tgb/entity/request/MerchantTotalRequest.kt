/*
 * Wraps one non-null orgId string, compared field by field as a data class.
 */
package com.talnevel.tgb.entity.request

data class MerchantTotalRequest(
    val orgId: String
)
