/*
 * Wraps one non-null orgId string in an immutable data class.
 */
package com.talnevel.tgb.entity.request

data class MerchantStatusCountRequest(
    val orgId: String
)
