/*
 * Two required non-null strings, immutable and compared by value.
 */
package com.talnevel.tgb.entity.request

data class SelectTerminalStatRequest(
    val orgId: String,
    val relationType: String
)
