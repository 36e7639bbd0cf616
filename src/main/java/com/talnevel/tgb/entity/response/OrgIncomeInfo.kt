package com.talnevel.tgb.entity.response

/**
 * * 功能描述: 放飞收益
 */
data class OrgIncomeInfo(
    val currentDate: String?,
    val currentTotal: String?,
    val profits: List<IncomeProfit>?
)
