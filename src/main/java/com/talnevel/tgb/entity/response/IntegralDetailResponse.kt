package com.talnevel.tgb.entity.response

/**
 * 积分详情
 */
data class IntegralDetailResponse(
        val orgId: String, // 机构编号
        val score: String, // 账户积分
        val accountType: String, // 账号类型
        val scoreType: String, // 积分变动类型
        val scoreDate: String, // 积分日期
        val dataStatus: String, // 积分变动状态
        val createTime: String, // 积分明细创建时间
        val remark: String, // 备注
        val scoreDescribe: String, // 积分名称
        val scoreString: String // 领取方式
)
