package com.talnevel.tgb.entity.response

/**
 * 及时消息详情
 */
data class TimelyMessageDetailsResponse (
    val pushMessageLogId : String,
    val content : String,		//内容
    val contentTitle : String,		//内容标题
    val userName : String,		//账号
    val odSign : String,
    val createTime : String ,	//记录创建时间
    val readStatus : String 	//状态
)
