package com.talnevel.tgb.entity.request

/**
 * Both interval bounds are strings, not numbers. relationType defaults to "01", the same as in
 * GetOwnTerminalTypeRequest.
 */
data class GetTerminalCountRequest(
    val orgId: String,//	机构id	string
    val terminalAbbre: String,//	终端缩写	string
    val startingInterval: String,//	起始区间	string
    val closedInterval: String,//	结束区间	string
    val relationType: String = "01",
)
