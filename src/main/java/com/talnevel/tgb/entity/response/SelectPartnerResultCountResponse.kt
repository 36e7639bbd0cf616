/*
 * Holds partner totals: trade amounts for today, this month and overall, plus yesterday's and
 * total figures for cash-backs, added shops and terminal bindings, all as nullable strings.
 */
package com.talnevel.tgb.entity.response

data class SelectPartnerResultCountResponse(
        val tradeAmountToday:String?,
        val tradeAmountMonth:String?,
        val tradeAmount:String?,
        val cashbackNumberYestoday:String?,
        val cashbckNumber:String?,
        val shopAddYestoday:String?,
        val shopAddTotal:String?,
        val terminalBindYestoday:String?,
        val terminalBindTotal:String?
)
