package com.talnevel.tgb.util.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.support.v4.content.ContextCompat
import android.widget.TextView

/**
 * Compound drawables of a TextView, for callers that use them through this name.
 */
object DrawableUtils {

    /** [drawable] on the right of the text (sort and filter arrows). */
    @JvmStatic
    fun setCompoundDrawable(view: TextView, drawable: Drawable?) = view.setDrawableRight(drawable)

    /** [drawable] on the left of the text. */
    @JvmStatic
    fun setDrawable(view: TextView, drawable: Drawable?) = view.setDrawable(drawable)

    @JvmStatic
    fun getDrawable(context: Context, id: Int): Drawable? = ContextCompat.getDrawable(context, id)

    @JvmStatic
    fun getDrawableCompat(context: Context, id: Int): Drawable? = ContextCompat.getDrawable(context, id)
}
