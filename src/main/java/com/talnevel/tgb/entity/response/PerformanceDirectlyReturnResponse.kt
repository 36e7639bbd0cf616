/*
 * Holds twelve count and amount pairs, all as strings, for a response object. Being a data class,
 * its equality, hash code, copy and string form are generated from all twenty-four properties in
 * declaration order.
 */
package com.talnevel.tgb.entity.response

/**
 * Only allocationAmount and purchaseAmount are non-null, so passing null for either is rejected
 * when the object is built, while every other field may stay null. Values are kept as text, so
 * callers must parse them before any arithmetic.
 */
data class PerformanceDirectlyReturnResponse(val totalCount: String?, val totalAmount: String?,
                                             val allocationCount: String?,val allocationAmount: String,
                                             val purchaseCount: String?,val purchaseAmount: String,
                                             val depositCount: String?,val depositAmount: String?,
                                             val substanceCount: String?,val substanceAmount: String?,
                                             val phaseDepositCount: String?, val phaseDepositAmount: String?,
                                             val secondDepositCount: String?,val secondDepositAmount: String?,
                                             val thirdDepositCount: String?,val thirdDepositAmount: String?,
                                             val phaseNotDepositCount: String?, val phaseNotDepositAmount: String?,
                                             val secondNotDepositCount: String?,val secondNotDepositAmount: String?,
                                             val thirdNotDepositCount: String?,val thirdNotDepositAmount: String?,
                                             val substanceInfoCount: String?,val substanceInfoAmount: String?)
