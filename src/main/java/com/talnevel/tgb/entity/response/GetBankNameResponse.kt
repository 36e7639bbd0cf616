package com.talnevel.tgb.entity.response

/**
 * 获取银行名称
 */

data class GetBankNameResponse(

        val rspCod: String,
        val rspMsg: String,
        val bankList: List<Bank>
)
