package com.talnevel.tgb.entity.response

/**
 * Amounts arrive as strings; tax and fee fields may be null.
 */
data class WithdrawCashPreResponse(
//    账户类型
    val accountType : String,
//    提现金额
    val withdrawAmount : String,
//    实际提现金额
    val realWithdrawAmount : String,
//    税费
    val taxFee : String?,
//    交易手续费
    val txFee : String?,
//    税率
    val taxRate : String?
)
