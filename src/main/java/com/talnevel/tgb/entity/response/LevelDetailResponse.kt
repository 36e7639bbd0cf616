package com.talnevel.tgb.entity.response

/**
 * 团队等级详情
 */
data class LevelDetailResponse(
    /**
     * 机构号
     */
    val orgCode: String?,
    /**
     * 机构名称
     */
    val orgName: String?,
    /**
     * 等级
     */
    val orgStar: String?,
    /**
     * arc 星标
     */
    val arcOrgStar: String?,
    /**
     * epos 星标
     */
    val eposOrgStar: String?

)
