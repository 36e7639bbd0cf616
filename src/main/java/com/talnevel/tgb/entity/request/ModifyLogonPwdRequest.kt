package com.talnevel.tgb.entity.request

//修改登录密码
data class ModifyLogonPwdRequest(
        val password: String,//原始密码
        val newPassword: String,//新密码
        val confirmPassword: String//确认密码
)
