package com.talnevel.tgb.entity.request

//消息中心--官方消息--消息详情
data class OfficialMessageDetailsRequest(
        val msgId: String?//主键id
)
