/*
 * Holds two nullable strings; equality and copy come from the data class.
 */
package com.talnevel.tgb.entity.request

data class SelectReachNumRequest(
    val orgId: String?,
    val targetStatus: String?
)
