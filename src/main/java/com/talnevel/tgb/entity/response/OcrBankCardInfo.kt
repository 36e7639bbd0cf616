package com.talnevel.tgb.entity.response

/**
 * * 功能描述: 银行卡OCR识别结果
 */
data class OcrBankCardInfo(
    val type: String,
    val cardNumber: String
)
