/*
 * Carries orgId, allotBatch and searchKey for a terminal record query.
 */
package com.talnevel.tgb.entity.request

data class TerminalRecordRequest(
    val orgId: String,
    val allotBatch: String,
    val searchKey: String
)
