/*
 * Response header with an integer status code; Serializable because CommonResponse embeds it.
 */
package com.talnevel.tgb.entity.common

import java.io.Serializable

data class ResponseMeta(
    val appKey:String,
    val accessToken:String="",
    val username:String="",
    val statusCode:Int
):Serializable
