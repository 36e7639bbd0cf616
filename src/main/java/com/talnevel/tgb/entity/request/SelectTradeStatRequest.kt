/*
 * Carries two non-null strings; the data class's copy can replace either field.
 */
package com.talnevel.tgb.entity.request

data class SelectTradeStatRequest(
    val orgId: String,
    val relationType: String
)
