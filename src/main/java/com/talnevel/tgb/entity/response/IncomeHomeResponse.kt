/*
 * Holds yesterday and current-month cashback and trade figures, merchant and certification counts,
 * and counts of organizations that meet or miss the standard, all as nullable strings.
 */
package com.talnevel.tgb.entity.response

data class IncomeHomeResponse(
        val yesterdayCashback: String?,
        val currentMonthCashback: String?,
        val yesterdayTrade: String?,
        val currentMonthTrade: String?,
        val merchantNum: String?,
        val certificationNum: String?,
        val notCertificationNum: String?,
        val reachCount: String?,		// 达标组织机构数量
        val expireCount: String?		// 不达标组织机构数量
)
