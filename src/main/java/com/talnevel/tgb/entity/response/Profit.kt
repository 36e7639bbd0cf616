/*
 * Holds an Int type code, an optional amount String and a date-time String.
 */
package com.talnevel.tgb.entity.response

data class Profit(
        val type: Int,
        val amount: String?,
        val dateTime: String
)
