// Stand-in for the maker's com.talnevel.utilslib: writing a bitmap to a file; written from this
// app's callers.
package com.talnevel.utilslib.util

import android.graphics.Bitmap
import java.io.File
import java.io.FileOutputStream

object ImageUtils {

    /** Writes [bitmap] to [path] (making its folders); false when there is no bitmap or the write fails. */
    @JvmStatic
    fun save(bitmap: Bitmap?, path: String?, format: Bitmap.CompressFormat): Boolean {
        if (bitmap == null || path == null) return false
        return try {
            val file = File(path)
            file.parentFile?.mkdirs()
            FileOutputStream(file).use { bitmap.compress(format, 100, it) }
        } catch (e: Exception) {
            false
        }
    }

    @JvmStatic
    fun saveBitmap(bitmap: Bitmap?, path: String?, format: Bitmap.CompressFormat): Boolean = save(bitmap, path, format)
}
