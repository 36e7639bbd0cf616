package com.talnevel.tgb.entity.response

/**
 * 提现相关数据
 */
data class WithdrawalResponse(
        val balance : String,// 总资产
//        银行卡号
        val bankCardNo : String,
//        银行名称
        val bankName : String,
//        银行卡类型
        val cardType : String?,
//        银行logo url
        val bankImage : String,
//        单次提现最低金额
        val minWithdrawAmount : String,
//        最高提现金额
        val maxWithdrawAmount : String,
//        最多提现次数
        val maxWithdrawCount : String,
//        冻结金额
        val frozenAmount : String,
//        可用余额
        val totalAmount : String,
//        商户提现手续费率
        val withdrawFee : String,
//        账户类型
        val accountType : String,
//        企业备注
        val corpRemarks : String?,
//        税率
        val taxRate : String?
)
