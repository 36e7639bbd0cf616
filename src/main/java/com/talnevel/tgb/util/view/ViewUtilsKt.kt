/*
 * Provides small View, TextView and Context extensions. Visibility helpers set the visibility
 * field directly, and several names are aliases for each other. The drawable helpers place one
 * compound drawable on the left or right and clear the other three sides.
 */
@file:JvmName("ViewUtilsKt")

package com.talnevel.tgb.util.view

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.drawable.Drawable
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.TextView

fun TextView.setRightDrawable(right: Int) {
    // The drawable is loaded from a resource id and sized to its intrinsic bounds.
    this.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this.context, right), null)
}

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    // GONE removes the view from layout, whereas invisible() keeps its space.
    visibility = View.GONE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

fun Context.copyToClipboard(str: String) {
    // The label "Label" is attached to the plain-text clip and replaces the current primary clip.
    val cmb: ClipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    cmb.setPrimaryClip(ClipData.newPlainText("Label", str))
}

fun View.visible() = show()

/**
 * Despite its name, this always makes the view visible, exactly like show().
 */
fun View.updateVisibility() = show()

fun View.hideView() = hide()

fun TextView.setDrawableRight(drawable: Drawable?) {
    setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
}

/** [drawable] on the left of the text. */
fun TextView.setDrawable(drawable: Drawable?) {
    setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
}

fun TextView.setTextBackground(drawable: Drawable?) {
    background = drawable
}

fun Context.getDrawableCompat(id: Int): Drawable? = ContextCompat.getDrawable(this, id)
