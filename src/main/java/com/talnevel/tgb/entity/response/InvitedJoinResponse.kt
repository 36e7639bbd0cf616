/*
 * Holds share image and link URLs; shareUrl and isLoadImageSuccess are mutable, and the flag
 * starts false.
 */
package com.talnevel.tgb.entity.response

data class InvitedJoinResponse(
        val imgUrl: String?,        //图片地址
        val linkUrl: String?,       //链接地址
        var shareUrl: String?,      //分享url
        var isLoadImageSuccess:Boolean = false     //图片下载成功
)
