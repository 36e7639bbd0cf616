package com.talnevel.tgb.entity.request

/**
 *
 * @description 获取新增妙兜终端信息 - 列表
 */
data class ChuYingTerminalInfoRequest(
    val orgId: String,  //登录人id
    val relationType: String,   //关系类型
    val startTimeStr: String,  //开始时间
    val endTimeStr: String,   //结束时间
    val targetStatus: String,  //到达状态
    val devNo: String?,   //SN
    val flag: String?,    //当需要查询历史活动信息时，需要该参数，平台查询传入 CHU_YING； 伙伴查询历史活动信息传入历史的活动类型
    val stage: Int?,    //历史活动阶段   flag为活动唯一标识时传入，可不传
    val agentRegisterUserId: String?,
)
