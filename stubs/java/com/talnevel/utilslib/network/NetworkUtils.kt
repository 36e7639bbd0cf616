// Stand-in for the maker's com.talnevel.utilslib: whether a network is connected; written from this
// app's callers.
package com.talnevel.utilslib.network

import android.content.Context
import android.net.ConnectivityManager

object NetworkUtils {

    @JvmStatic
    @Suppress("DEPRECATION")
    fun isNetworkAvailable(context: Context?): Boolean {
        val cm = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        return cm.activeNetworkInfo?.isConnected == true
    }
}
