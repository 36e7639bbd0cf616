/*
 * Holds an id that may be null and a flag that defaults to "0".
 */
package com.talnevel.tgb.entity.request

data class UpdateDocumentLibraryRequest(
    val id: String?,
    val flag: String = "0"
)
