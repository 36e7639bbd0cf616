/*
 * Immutable value holder wrapping one non-null orgId string, compared by value.
 */
package com.talnevel.tgb.entity.request

data class BaseIncomeRequest(
        val orgId: String
)
