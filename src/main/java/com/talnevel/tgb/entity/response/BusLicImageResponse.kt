package com.talnevel.tgb.entity.response

/**
 * 图片上传结果，savePath 为提交认证时使用的图片路径
 */
data class BusLicImageResponse(
        val savePath: String?
)
