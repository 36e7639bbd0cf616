package com.talnevel.tgb.entity.response

/**
 * 轮播图 / 活动专区项：图片地址和点击打开的链接
 */
data class BannerAdvertisingResponse(
        val imgUrl: String?,
        val linkUrl: String?
)
