package com.talnevel.tgb.entity.response

/**
 * Function:收益代理商筛选列表
 *
 */
data class AgentDataResponse(
    val parentOrgId: String?,
    val orgId: String?,
    val orgName: String?,
    val state: String?,
    var canCheck:Boolean = false,//是否可勾选
    var isChecked:Boolean = false//是否被选中
)
