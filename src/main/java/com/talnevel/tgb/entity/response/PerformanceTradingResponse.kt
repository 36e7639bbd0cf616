/*
 * Three non-null Double totals, so arithmetic needs no null checks or parsing.
 */
package com.talnevel.tgb.entity.response

data class PerformanceTradingResponse(
    val dayTrade: Double,
    val monthTrade: Double,
    val historyTrade: Double
)
