/*
 * Wraps a single bank card photo, passed as a base64 string, for OCR.
 */
package com.talnevel.tgb.entity.request

data class OcrBankCardRequest(
        val photos: String//银行卡照片base64加密
)
