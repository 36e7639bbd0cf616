package com.talnevel.tgb.entity.response

/**
 * Function:我的推荐码机构查询
 *
 */
data class AddInstitutions(
    val orgName: String
)
