/*
 * Page number and page size carried in CommonRequest's optional page field.
 */
package com.talnevel.tgb.entity.common

data class RequestPage(
    val pageNumber:Int,
    val pageSize:Int
)
