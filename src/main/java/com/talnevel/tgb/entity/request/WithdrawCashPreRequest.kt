/*
 * Pairs an org id with a payment amount, which is kept as a string.
 */
package com.talnevel.tgb.entity.request

data class WithdrawCashPreRequest
(
    val orgId: String,
    val payAmount: String
)
