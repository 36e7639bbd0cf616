/*
 * Terminal list query filters; relationType defaults to "01" unless given.
 */
package com.talnevel.tgb.entity.request

data class TerminalListRequest(
    val orgId: String,
    val devNo: String,
    val devStatus: Int,
    val depositType: String,
    val optionStatus: Int,
    val relationType: String = "01"
)
