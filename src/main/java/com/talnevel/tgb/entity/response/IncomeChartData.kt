/*
 * Groups five nullable string totals, kept as text, with a non-null list of Profit entries.
 */
package com.talnevel.tgb.entity.response

data class IncomeChartData(
        val yesterdayTradeTotal: String?,
        val tradeProfitTotal30:String?,
        val tradeProfitTotal33:String?,
        val tradeProfitTotal:String?,
        val activityProfitTotal:String?,
        val profits: List<Profit>
)
