/*
 * Immutable pair of non-null strings; two instances are equal when both fields match.
 */
package com.talnevel.tgb.entity.request

data class SelectTradeShareProfitRequest(
    val orgId: String,
    val relationType: String
)
