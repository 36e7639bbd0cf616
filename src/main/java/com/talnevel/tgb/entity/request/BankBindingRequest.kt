/*
 * Immutable data class holding a shopId with bank account, card and branch fields; every value is
 * a non-null string.
 */
package com.talnevel.tgb.entity.request

data class BankBindingRequest(

        val shopId: String,
        val bankAccountName: String,
        val cardCode: String,
        val cardType: String,
        val bankName: String,
        val bankBranchCode: String,//支行
        val bankAddress: String,//开户地址
        val bankBranch: String,//支行名称
        val parentBankNo: String//联行号
)
