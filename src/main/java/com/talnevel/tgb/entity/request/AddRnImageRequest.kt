/*
 * Request pairing a photos string with its fileType, both required and non-null.
 */
package com.talnevel.tgb.entity.request

data class AddRnImageRequest(val photos: String, val fileType: String)
