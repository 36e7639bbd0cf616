package com.talnevel.tgb.entity.response

/**
 * 官方消息详情返回实体
 */
data class OfficialMessageDetailsResponse(
    val msgId : String,
    val msgTitle : String,
    val msgContent : String,
    val msgTime : String,
    val msgUrl : String,
)
