/*
 * Immutable pair of parentBankNo and cityName, both non-null strings.
 */
package com.talnevel.tgb.entity.request

data class BankBranchRequest(
        val parentBankNo: String,
        val cityName: String
)
