/*
 * Three non-null Strings; pushStatus is text, so compare it as a string.
 */
package com.talnevel.tgb.entity.response

data class PushQueryResponse(
    val pushMessageManagerId: String,
    val pushStatus: String,
    val typeName: String
)
