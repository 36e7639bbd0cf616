package com.talnevel.tgb.entity.request

/**
 *  终端机 调拨
 */
data class TerminalTransferRequest(
    val orgId: String, //        String    当前机构id
    val moveInOrgId: String, //        String    接收机构id
    val orgName: String, //        String    接收机构名称
    val terminalNumbers: List<String>, //        List<String>    终端号
    val relationType: String = "01"
)
