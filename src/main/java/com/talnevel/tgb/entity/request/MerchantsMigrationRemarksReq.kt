/*
 * Wraps a single non-null relationType string in an immutable data class.
 */
package com.talnevel.tgb.entity.request

data class MerchantsMigrationRemarksReq(
    val relationType: String
)
