/*
 * A version record in which only the download URL and detail may be null.
 */
package com.talnevel.tgb.entity.response

data class VersionInfo(
        val downLoadUrl: String?,
        val state: String,
        val phoneVersion: String,
        val versionDetail: String?
)
