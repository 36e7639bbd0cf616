// Stand-in for the maker's com.talnevel.utilslib: dp to pixels; written from this app's callers.
package com.talnevel.utilslib.util

import android.content.Context

object DimensionUtils {

    @JvmStatic
    fun dp2px(context: Context?, dp: Float): Int = (dp * context!!.resources.displayMetrics.density + 0.5f).toInt()
}
