// Stand-in for the maker's com.talnevel.utilslib: app, cache and external-cache folders, and
// checking and deleting files and folders; written from this app's callers.
package com.talnevel.utilslib.util

import android.content.Context
import java.io.File

object FileUtils {

    /** The app's files folder. */
    @JvmStatic
    fun getAppFilePath(context: Context?): String = context!!.filesDir.absolutePath

    /** The app's own folder on external storage, or its files folder when there is none. */
    @JvmStatic
    fun getAppDirectory(context: Context?): String =
        (context!!.getExternalFilesDir(null) ?: context.filesDir).absolutePath

    @JvmStatic
    fun getCachePath(context: Context?): String = context!!.cacheDir.absolutePath

    /** The external cache folder, or the internal one when there is none. */
    @JvmStatic
    fun getExternalCacheDir(context: Context?): String = (context!!.externalCacheDir ?: context.cacheDir).absolutePath

    @JvmStatic
    fun exists(path: String?): Boolean = path != null && File(path).exists()

    @JvmStatic
    fun isFileExists(path: String?): Boolean = exists(path)

    /** Deletes a file, or a folder with everything in it. */
    @JvmStatic
    fun delete(path: String?): Boolean = path != null && File(path).deleteRecursively()

    @JvmStatic
    fun deleteDir(path: String?): Boolean = delete(path)
}
