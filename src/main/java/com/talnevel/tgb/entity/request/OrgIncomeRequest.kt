package com.talnevel.tgb.entity.request

//模板收益
data class OrgIncomeRequest(
        val orgId: String?,//机构id
        val queryDateType: String?,//查询日期的类型 1日2月
        val startTime: String?,//开始时间
        val endTime: String?,//结束时间
        val templateId: String?//模板id
)
