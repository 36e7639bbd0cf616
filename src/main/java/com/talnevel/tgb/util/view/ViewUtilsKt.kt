package com.talnevel.tgb.util.view

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.TextView

fun TextView.setRightDrawable(right: Int) {
    this.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this.context, right), null)
}

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

fun Context.copyToClipboard(str: String) {
    val cmb: ClipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    cmb.primaryClip = ClipData.newPlainText("Label", str)
}
