package com.talnevel.tgb.entity.response

/**
 * 描述：查询下级店铺数量统计
 **/
data class SelectReachNumResponse(
        val firstCount: String?,//超过一级店铺达标总数
        val secondCount: String?,//超过二级店铺达标总数
        val thirdCount: String?,//超过三级店铺达标总数
        val fourthCount: String?,//超过四级店铺达标总数
        val seriesCount: String?//超过伙伴系列店铺达标总数
)
