package com.talnevel.tgb.util.view

import android.content.Context
import android.view.View
import android.widget.ImageView

// The same helpers called with the receiver as first argument, as some Kotlin callers write them.

fun inflateView(context: Context, layoutId: Int): View = ImageViewExtKt.inflateView(context, layoutId)

fun inflate(context: Context, layoutId: Int): View = ImageViewExtKt.inflateView(context, layoutId)

fun getStringRes(context: Context, resId: Int): String = ImageViewExtKt.getStringRes(context, resId)

fun getColorCompat(context: Context, colorId: Int): Int = ImageViewExtKt.getColorCompat(context, colorId)

fun setVipLevelIcon(view: ImageView, level: String?) = ImageViewExtKt.setVipLevelIcon(view, level)

fun showView(view: View) = view.show()

fun setVisible(view: View) = view.show()

fun hideView(view: View) = view.hide()
