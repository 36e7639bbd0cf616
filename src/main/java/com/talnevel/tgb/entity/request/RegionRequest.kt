/*
 * Holds the single parent region code sent when requesting a list of regions.
 */
package com.talnevel.tgb.entity.request

data class RegionRequest(
    val parentCode: String,//父地区code，查询省列表的话，为空（省，市，区）
)
