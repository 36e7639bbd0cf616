package com.talnevel.tgb.entity.request

/**
 *    银行卡归属
 */
data class ParentBankRequest(val bankName: String)
