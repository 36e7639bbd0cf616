// Stand-in for the maker's com.talnevel.utilslib: an id for this device; written from this app's
// callers.
package com.talnevel.utilslib.util

import android.content.Context
import android.provider.Settings

object DeviceUtils {

    /** The device's ANDROID_ID, or "" when there is none. */
    @JvmStatic
    fun getDeviceId(context: Context?): String =
        Settings.Secure.getString(context!!.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
}
