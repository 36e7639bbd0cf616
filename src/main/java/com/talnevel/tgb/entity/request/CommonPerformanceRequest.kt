package com.talnevel.tgb.entity.request

/**
 * Both codes are strings, and only relationType may be null.
 */
data class CommonPerformanceRequest(
        val orgId: String,
        val directOrPartner: String,  //直营 0 合作商 1
        val relationType: String?   //关联主体 0 伙伴 1
)
