package com.talnevel.tgb.entity.response

/**
 * 终端明细
 */
data class ChuYingTerminalInfoResponse(
    //设备
    val devNo: String?,
    //店铺名
    val shopName: String?,
    //活动期间交易量
    val tradeAmount: String?,
    //设备状态
    val  devStatus: String?,
    //时间
    val timeStr: String?
)
