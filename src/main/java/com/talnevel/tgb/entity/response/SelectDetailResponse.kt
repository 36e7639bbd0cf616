/*
 * Holds a detail record's shop name, psamNo and target time, each as a nullable string.
 */
package com.talnevel.tgb.entity.response

data class SelectDetailResponse(
        val shopName:String?,
        val psamNo:String?,
        val targetTime:String?
)
