package com.talnevel.tgb.entity.request

/**
 * @description 本期MPOS交易排行榜Request
 */
data class SelectMposCountRequest(
    val orgId: String?,
    val day: String?,//日期
    val month: String?,//月份
    val shopName: String?,//商户名称
)
