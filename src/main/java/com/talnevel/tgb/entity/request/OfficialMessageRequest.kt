package com.talnevel.tgb.entity.request

//消息中心--官方消息列表
data class OfficialMessageRequest(
        val odName: String,//收款账号
        val userId: String
)
