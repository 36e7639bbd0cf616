package com.talnevel.tgb.entity.response

/**
 * 机构星级（user/star/getOrgStarInfoNew），每个产品线一项
 */
data class OrgLevelResponse(
        val orgStarInfos: List<OrgLevelInfo>?
)
