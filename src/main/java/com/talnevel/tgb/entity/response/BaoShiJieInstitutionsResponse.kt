package com.talnevel.tgb.entity.response

/**
 * 机构特殊待遇状态：isSepOrg "00" = 独立机构（不显示商城），activityState "00" = 不显示活动专区
 */
data class BaoShiJieInstitutionsResponse(
        val isSepOrg: String?,
        val activityState: String?
)
