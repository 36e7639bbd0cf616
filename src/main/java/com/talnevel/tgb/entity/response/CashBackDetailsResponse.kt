/*
 * Carries one month's cash-back breakdown as a plain data class with no logic; callers only read
 * its fields.
 */
package com.talnevel.tgb.entity.response

/**
 * Every field is a nullable String, so amounts arrive as text and any may be missing; check for
 * null before parsing or showing one.
 */
data class CashBackDetailsResponse(
    //本月首次激活商户一笔充值成功返现金额
    val firstDepositAmount: String?,
    //本月首次激活商户二笔充值成功返现金额
    val secondDepositAmount: String?,
    //本月首次激活商户三笔充值成功返现金额
    val thirdDepositAmount: String?,
    //本月充值奖励金额
    val depositRefund: String?,
    //本月首次激活商户一笔未充值成功返现金额
    val firstNoDepositAmount: String?,
    //本月首次激活商户二笔未充值成功返现金额
    val secondNoDepositAmount: String?,
    //本月首次激活商户三笔未充值成功返现金额
    val thirdNoDepositAmount: String?,
    //本月单日首次激活成功返现金额
    val singleDepositAmount: String?,
    //本月单日首次激活充值奖励金额
    val singleDepositRefund: String?,
    //本月单日首次激活未充值成功返现金额
    val singleNoDepositAmount: String?,
    //当前日期
    val day: String?,
    //当前月份
    val month: String?,
    //本月首次激活商户四笔充值成功返现金额
    val fourthDepositAmount: String?,
    //本月首次激活商户四笔未充值成功返现金额
    val fourthNoDepositAmount: String?,
    //本月标签首次激活后充值奖励金额
    val seriesDepositRefundAmount: String?,
    //本月标签首次激活后充值成功返现金额
    val seriesDepositAmount: String?,
    //本月标签首次激活成功返现金额
    val seriesActivationCashBackAmount: String?,
)
