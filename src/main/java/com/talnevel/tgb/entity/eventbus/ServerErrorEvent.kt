package com.talnevel.tgb.entity.eventbus

import com.talnevel.tgb.constant.EventCode

//服务器错误广播
data class ServerErrorEvent(val code: EventCode, val msg: String? = null, val obj: Any? = null)
