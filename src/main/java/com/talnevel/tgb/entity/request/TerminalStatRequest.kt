/*
 * Pairs an orgId with a relationType for terminal statistics queries.
 */
package com.talnevel.tgb.entity.request

data class TerminalStatRequest(
    val orgId: String,
    val relationType: String
)
