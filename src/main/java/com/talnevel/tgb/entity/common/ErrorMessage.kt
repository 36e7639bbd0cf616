/*
 * Holds an error code with its text; Serializable, as CommonResponse embeds it.
 */
package com.talnevel.tgb.entity.common

import java.io.Serializable

data class ErrorMessage(
    val code:String,
    val content:String
):Serializable
