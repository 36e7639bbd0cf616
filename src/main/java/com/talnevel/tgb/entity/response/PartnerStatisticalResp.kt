package com.talnevel.tgb.entity.response

/**
 * 合伙人统计数据
 * @param allNum 全部合伙人数量
 * @param monthAddAllNum 本月新增合伙人
 * @param mine 我的合伙人数量
 * @param monthAddMine 本月新增我的合伙人
 * @param child 子合伙人数量
 * @param monthAddChild 本月新增子合伙人
 */
data class PartnerStatisticalResp(
    val allNum: String,
    val monthAddAllNum: String,
    val mine: String,
    val monthAddMine: String,
    val child: String,
    val monthAddChild: String
)
