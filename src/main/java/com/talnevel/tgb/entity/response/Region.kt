/*
 * Region entry of parentCode, name and code, all non-null Strings compared by value.
 */
package com.talnevel.tgb.entity.response

data class Region(
		val parentCode: String,
		val name: String,
		val code: String
)
