package com.talnevel.tgb.entity.response

/**
 * Counts and dates such as migrationsNum and allotDate stay Strings, never parsed.
 */
data class TransferHistoryInfo(
        val devNo: String,  //设备号
        val transferSign: String,    //交割标识
        val orgName: String,  //自交割商户
        val transferOrgId: String,  //自交割商户号
        val transferName: String,   //被交割商户
        val createTime: String,    //创建时间
        val depositStatus: String,   //划账状态
        val migrationsNum: String,   //交割数量
        val allotDate: String,     //划拨日期
        val allotBatch: String     //划拨批次
)
