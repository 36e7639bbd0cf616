package com.talnevel.tgb.entity.response

/**
 * Function:我的余额接口数据
 *
 */
data class BalanceInfo(
    val text: String?,
    val data: String?
)
