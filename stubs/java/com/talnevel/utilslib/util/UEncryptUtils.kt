// Stand-in for the maker's com.talnevel.utilslib: MD5 of a text as hex; written from this app's
// callers.
package com.talnevel.utilslib.util

import java.security.MessageDigest

object UEncryptUtils {

    /** Upper-case hex MD5 of the UTF-8 bytes of [data]; "" for null. */
    @JvmStatic
    fun encryptMD5ToString(data: String?): String {
        if (data == null) return ""
        return MessageDigest.getInstance("MD5").digest(data.toByteArray(Charsets.UTF_8))
            .joinToString("") { String.format("%02X", it) }
    }
}
