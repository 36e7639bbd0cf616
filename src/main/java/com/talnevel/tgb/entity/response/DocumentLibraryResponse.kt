package com.talnevel.tgb.entity.response

/**
 * 文档库Response
 */
data class DocumentLibraryResponse(
        //主键
        val id: String?,
        //拥有者
        val clerk: String?,
        //分享次数
        val shareTimes: String?,
        //图片地址
        val imageUrl: String?,
        //创建时间
        val createTime: String?,
        //图片是否加载成功
        var isLoadImageSuccess: Boolean = false
)
