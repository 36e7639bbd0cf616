package com.talnevel.tgb.entity.request

/**
 * type is an Int, unlike the string fields elsewhere. isDistinctType is a String with no default.
 */
data class IncomeChartRequest(
    val orgId: String,//	机构id	string
    val type: Int,//	时间：0-本日；1-本月；2-上月；	int
    val isDistinctType: String,
)
