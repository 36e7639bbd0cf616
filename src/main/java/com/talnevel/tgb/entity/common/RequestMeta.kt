package com.talnevel.tgb.entity.common

//请求的Meta模板
//appKey: app的Key
//accessToken: 用户登录的Token
//username: 用户名
//clientName: 客户端类型
//clientVersion：客户端版本
//transCode：交易代码
//transDate: 交易日期
data class RequestMeta(
    val appKey:String,
    val accessToken:String="",
    val clientName:String="android",
    val clientVersion:String="unknown",
    val transCode:String="",
    val transDate:String="",
    val username:String=""
)
