/*
 * Carries three nullable strings: ad type, image path and image link.
 */
package com.talnevel.tgb.entity.response

data class HomeAdvertisingResponse(val adType: String?,
                                   val imagePath: String?,
                                   val imageLink: String?
)
