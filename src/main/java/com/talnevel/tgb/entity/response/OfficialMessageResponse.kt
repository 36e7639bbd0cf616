package com.talnevel.tgb.entity.response

/**
 * 官方消息返回实体
 */
data class OfficialMessageResponse(
    val msgId : String,
    val msgTitle : String,
    val msgContent : String,
    val msgTime : String,
    val isToday : String,
    var readStatus : String,
)
