package com.talnevel.tgb.entity.response

import java.io.Serializable

/**
 * 登录返回实体
 */
data class LoginResponse(
        val userName: String,
        val agentName: String,
        //用户头像
        var userImg: String,
        var nickname: String,
        val userState: String,
        //消息条数
        val messageCount: String,
        val relationMechanismState: String,
        val relationMechanismList: List<Institutions>,
        val moduleName: String,
        val moduleIcon: String,
        val switchSign: String,
        val switchSignState: String
) : Serializable
