package com.talnevel.tgb.entity.response

/**
 * Counts of merchants per review and freeze state, as non-null Ints.
 */
data class MerchantStatusCountInfo(
        val checkSuccessNum: Int, // 审核成功数
        val checkFailNum: Int, // 审核失败数
        val checkingNum: Int, // 审核中数
        val eposMerchantNum: Int, // Epos商户数
        val freezeStatistics: Int, //冻结商户
        val incompleteStatistics: Int, //待补充商户
        val completedCertified: Int //已完成认证商户
)
