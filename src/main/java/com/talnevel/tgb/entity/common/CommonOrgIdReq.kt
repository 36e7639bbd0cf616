package com.talnevel.tgb.entity.common

/**
 * 描述
 * 组织id查询模板
 */
data class CommonOrgIdReq (val orgId:String)
