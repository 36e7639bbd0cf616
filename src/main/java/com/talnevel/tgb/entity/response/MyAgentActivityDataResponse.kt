/*
 * Agent activity result: four nullable status strings plus a non-null list of MyAgentActivityData
 * stage entries.
 */
package com.talnevel.tgb.entity.response

data class MyAgentActivityDataResponse(
    val activeType:String?,//代理商身份类型
    val underOrgId:String?,//上级代理商ID
    val underOrgName:String?,//上级代理商Name
    val totalStatus:String?,//活动整体完成状态
    val eaglesInvitationDto:List<MyAgentActivityData>
)
