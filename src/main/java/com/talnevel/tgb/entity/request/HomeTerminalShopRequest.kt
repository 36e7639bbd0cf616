/*
 * Request whose only field, frontPageDisplays, defaults to "1" unless callers override it.
 */
package com.talnevel.tgb.entity.request

data class HomeTerminalShopRequest(
    val frontPageDisplays: String = "1",
)
