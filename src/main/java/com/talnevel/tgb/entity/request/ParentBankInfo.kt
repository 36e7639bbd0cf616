/*
 * Immutable holder of one bank's number, code and name, each a required string.
 */
package com.talnevel.tgb.entity.request

data class ParentBankInfo(
        // 银行编号
        val bankNo: String,
        //银行代码
        val bankCode: String,
        //银行名称
        val bankName: String
)
