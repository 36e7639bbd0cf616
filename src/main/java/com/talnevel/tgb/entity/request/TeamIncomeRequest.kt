package com.talnevel.tgb.entity.request

//查询团队收益
data class TeamIncomeRequest(val orgNo: String)
