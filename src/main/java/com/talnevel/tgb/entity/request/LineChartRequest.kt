/*
 * Immutable value wrapping one non-null orgId string.
 */
package com.talnevel.tgb.entity.request

data class LineChartRequest(
    val orgId: String
)
