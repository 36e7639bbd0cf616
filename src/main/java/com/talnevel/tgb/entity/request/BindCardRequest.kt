/*
 * Immutable value holder of ten non-null strings, none defaulted, so every construction must
 * supply all ten; data-class equality compares each field.
 */
package com.talnevel.tgb.entity.request

data class BindCardRequest(
        /**商户号*/
        val orgId: String,
        /**所属总行*/
        val parentBankCode: String,
        /**所属分行*/
        val bankAddress: String,
        val bankBranch: String,
        /**开户银行*/
        val bankName: String,
        val cardType: String,
        /**银行卡卡号*/
        val cardNo: String,
        /**预留手机号*/
        val reservedPhone: String,
        /**协议人名字*/
        val accountName: String,
        /**联行号*/
        val branchBankCode:String
)
