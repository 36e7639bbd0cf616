/*
 * Holds a flat set of merchant, terminal and deposit figures as a single immutable value with no
 * logic of its own; every field is a nullable String, so code that reads it must handle null and
 * do any parsing itself.
 */
package com.talnevel.tgb.entity.response

/**
 * As a Kotlin data class with 31 constructor properties and no defaults, it needs every argument
 * (null allowed) at construction, and two instances are equal only when all 31 fields match.
 */
data class PerformanceShopResponse(
        val directlyMerchantNum: String?,
        val directlyCertificationNum: String?,
        val notDirectlyCertified: String?,
        val bindingTerminalDirectly: String?,
        val unboundTerminalDirectly: String?,
        val directDeposit: String?,
        val depositCashBack: String?,
        val noDepositCashBack: String?,
        val numMerchant: String?,
        val certificationNum: String?,
        val notCertified: String?,
        val bindingTerminal: String?,
        val unboundTerminal: String?,
        val noDeposit: String?,
        val activation: String?,
        val phaseDepositCount: String?,
        val phaseDepositAmount: String?,
        val secondDepositCount: String?,
        val secondDepositAmount: String?,
        val thirdDepositCount: String?,
        val thirdDepositAmount: String?,
        val phaseNotDepositCount: String?,
        val phaseNotDepositAmount: String?,
        val secondNotDepositCount: String?,
        val secondNotDepositAmount: String?,
        val thirdNotDepositCount: String?,
        val thirdNotDepositAmount: String?,
        val substanceInfoCount: String?,
        val substanceInfoAmount: String?,
        val depositCount: String?,
        val depositAmount: String?
)
