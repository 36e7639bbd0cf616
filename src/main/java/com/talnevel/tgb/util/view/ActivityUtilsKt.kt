/*
 * Provides Activity and Context helpers for resolving colours and closing the soft keyboard. The
 * top-level functions take an explicit activity or context and forward to the same ContextCompat
 * or extension logic.
 */
@file:JvmName("ActivityUtilsKt")

package com.talnevel.tgb.util.view

import android.app.Activity
import android.content.Context
import android.support.v4.content.ContextCompat
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager

fun Activity.colorOf(color: Int) = ContextCompat.getColor(this, color)

fun Activity.hideKeyboard() {
    // The window token comes from the first child of the content view; if it is missing, a null
    // token is passed.
    val imm = this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(
        (this.findViewById(android.R.id.content) as? ViewGroup)?.getChildAt(0)?.windowToken, 0
    )
}

fun getColor(context: Context, colorId: Int): Int = ContextCompat.getColor(context, colorId)

fun hideSoftInput(activity: Activity) = activity.hideKeyboard()
