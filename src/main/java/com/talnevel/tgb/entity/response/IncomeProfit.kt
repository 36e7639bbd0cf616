/*
 * Pairs a typed amount with its name; relationType defaults to "01".
 */
package com.talnevel.tgb.entity.response

data class IncomeProfit(
        val type: String?,
        val amount: String?,
        val typeName: String?,
        val relationType: String = "01"
)
