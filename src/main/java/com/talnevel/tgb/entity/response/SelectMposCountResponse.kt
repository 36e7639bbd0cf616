/*
 * Carries counts for direct-operated devices, split by deposit tier (first to fourth, single,
 * series), by no-deposit variants, by refunds and by series activation cash-back. Every count is a
 * nullable String, so a caller must handle null and parse the text before doing any arithmetic.
 */
package com.talnevel.tgb.entity.response

/**
 * As a data class, two instances are equal only when all fifteen counts match, and copy can
 * replace a single count.
 */
data class SelectMposCountResponse(
        //直营一押
        val firstDepositCount:String?,
        //直营二押
        val secondDepositCount:String?,
        //直营三押
        val thirdDepositCount:String?,
        //退押次数
        val depositRefundCount:String?,
        //直营一无押
        val firstNoDepositCount:String?,
        //直营二无押
        val secondNoDepositCount:String?,
        //直营三无押
        val thirdNoDepositCount:String?,
        //直营单机单押
        val singleDepositCount:String?,
        //直营单机单押退押
        val singleDepositRefundCount:String?,
        //直营单机单无押
        val singleNoDepositCount:String?,
        //直营四押
        val fourthDepositCount:String?,
        //直营四无押
        val fourthNoDepositCount:String?,
        //直营单机多押退押
        val seriesDepositRefundCount:String?,
        //直营单机多押
        val seriesDepositCount:String?,
        //直营单机多押激活返现
        val seriesActivationCashBackCount:String?
)
