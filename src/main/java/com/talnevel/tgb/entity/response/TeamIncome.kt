/*
 * Groups team counts as Ints and monthly amounts as Doubles, each defaulting to zero.
 */
package com.talnevel.tgb.entity.response

data class TeamIncome(
    val monthAddAgentTotal: Int = 0,
    val monthAddShopTotal: Int = 0,
    val terminalTotal: Int = 0,
    val monthTransAmount: Double = 0.0,
    val monthIncomeAmount: Double = 0.0
)
