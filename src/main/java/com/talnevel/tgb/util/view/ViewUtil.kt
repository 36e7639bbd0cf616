package com.talnevel.tgb.util.view

import android.content.Context
import android.view.View

/**
 * Layout inflation for the Java callers that use this name.
 */
object ViewUtil {

    @JvmStatic
    fun inflateView(context: Context, layoutId: Int): View = ImageViewExtKt.inflateView(context, layoutId)
}
