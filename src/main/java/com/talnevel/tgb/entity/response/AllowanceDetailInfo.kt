package com.talnevel.tgb.entity.response

/**
 * Function:津贴详情数据
 *
 */
data class AllowanceDetailInfo(
    val allowanceType: Int,
    val prizeAmount: String
)
