package com.talnevel.tgb.entity.request

/**
 * Class: [UpdatePushStatusRequest] 修改推送状态请求数据
 * @param pushMessageManagerId 推送关系表id
 * @param pushStatus 推送状态
 */
data class UpdatePushStatusRequest(
    val pushMessageManagerId: String,

    val pushStatus: String

)
