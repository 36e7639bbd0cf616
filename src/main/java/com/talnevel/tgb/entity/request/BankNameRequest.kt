/*
 * Immutable value holder wrapping a single non-null card number string.
 */
package com.talnevel.tgb.entity.request

data class BankNameRequest(
        /*银行卡号*/
        val bankCardNo: String
)
