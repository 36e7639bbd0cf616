package com.talnevel.tgb.entity.response

/**
 * 折线图点
 */
data class LineChartPoint(
    val amount: String?,
    val num: String?,
    val time: String
)
