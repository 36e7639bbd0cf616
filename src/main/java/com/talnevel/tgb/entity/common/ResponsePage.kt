/*
 * Immutable serializable paging metadata: pageNumber, pageSize, totalPages and totalElements, all
 * non-null Ints.
 */
package com.talnevel.tgb.entity.common

import java.io.Serializable

data class ResponsePage(val pageNumber: Int, val pageSize: Int, val totalPages: Int, val totalElements: Int): Serializable
