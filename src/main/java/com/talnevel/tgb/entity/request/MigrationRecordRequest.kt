package com.talnevel.tgb.entity.request

// 迁移记录
data class MigrationRecordRequest(
        val orgId: String,//机构ID
        val searchKey: String,//业务员/收银员名称/商户通联商户号
        val relationType: String//0业务员 1收银员 2商户 空
)
