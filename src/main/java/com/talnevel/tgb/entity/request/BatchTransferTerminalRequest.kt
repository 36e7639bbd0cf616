/*
 * Immutable holder of six required strings; relationType defaults to "01" when callers omit it.
 */
package com.talnevel.tgb.entity.request

data class BatchTransferTerminalRequest(
        val orgId: String,
        val orgName: String,
        val moveInOrgId: String,
        val terminalAbbre: String,
        val startingInterval: String,
        val closedInterval: String,
        val relationType: String ="01"
)
