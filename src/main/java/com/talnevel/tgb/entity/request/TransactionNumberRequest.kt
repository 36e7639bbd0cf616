/*
 * Groups orgId, userId and timeType for a transaction number query.
 */
package com.talnevel.tgb.entity.request

data class TransactionNumberRequest(
    val orgId: String,
    val userId: String,
    val timeType: String
)
