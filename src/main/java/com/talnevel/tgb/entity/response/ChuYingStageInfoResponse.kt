package com.talnevel.tgb.entity.response

/**
 *    desc   :活动对应的分期信息
 */
data class ChuYingStageInfoResponse(
    //活动开始时间
    val startTimeStr: String?,
    //结束时间
    val endTimeStr: String?,
    //分期数
    val stage: String?,
    //达成状态
    val targetStatus: String?,
    //总分
    val totalScore: String?,
    //MPOS当前最高达成分数
    val mposScore: String?,
    //EPOS传统当前最高达成分数
    val eposClassicScore: String?,
    //EPOS电签当前最高达成分数
    val eposElectronScore: String?,
    //MPOS电签当前最高达成分数
    val mposElectronScore: String?,
    //MPOS当前交易量
    val mposDayAmt: String?,
    //EPOS传统当前交易量
    val eposClassicDayAmt: String?,
    //EPOS电签当前交易量
    val eposElectronDayAmt: String?,
    //MPOS电签当前交易量
    val mposElectronDayAmt: String?,
    //MPOS是否开通
    val mposOpen: String?,
    //EPOS传统是否开通
    val eposClassicOpen: String?,
    //EPOS电签是否开通
    val eposElectronOpen: String?,
    //MPOS电签是否开通
    val mposElectronOpen: String?,
    //零交易期限
    val zeroTransTerm: String?,
    //	分润奖励总额
    val profitAmount: String?,
    //	绑定的设备
    val allBindDevice: String?,
    //绑定的总台数
    val preStageBindDevice: String?,
    //	当前绑定的台数
    val preTradeBindDevice: String?,
    //前一个分期零费率信息
    val preStageZeroRate: String?,
    //活动描述
    val eventDescription: String?
)
