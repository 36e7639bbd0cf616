package com.talnevel.tgb.util.view

import android.content.Context
import android.support.v4.app.Fragment
import android.view.View
import android.widget.ImageView
import com.talnevel.tgb.R

// The receiver forms of the ImageViewExtKt helpers, for Kotlin callers (Java calls ImageViewExtKt).

fun Context.inflateView(layoutId: Int): View = ImageViewExtKt.inflateView(this, layoutId)

fun Context.getStringRes(resId: Int): String = ImageViewExtKt.getStringRes(this, resId)

fun Fragment.getFragmentString(resId: Int): String = ImageViewExtKt.getFragmentString(this, resId)

fun ImageView.loadImageRes(resId: Int) = ImageViewExtKt.loadImageRes(this, resId)

/** The image under the image host, with the head placeholder while it loads. */
fun ImageView.loadImageDefault(tag: String, path: String?, placeholder: Int = R.drawable.iv_head) =
    ImageViewExtKt.loadImageWithPlaceholder(this, tag, path, placeholder)

/** The bank logo under the image host; the default logo when there is no path. */
fun ImageView.loadBankLogoWithPlaceholder(tag: String, path: String?, placeholder: Int = R.drawable.logo_default_bank) =
    ImageViewExtKt.loadBankLogoWithPlaceholder(this, tag, path, placeholder)

fun ImageView.setVipLevelIcon(level: String?) = ImageViewExtKt.setVipLevelIcon(this, level)

fun ImageView.setCgLevelIcon(level: String?) = ImageViewExtKt.setCgLevelIcon(this, level)

fun ImageView.setYxLevelIcon(level: String?) = ImageViewExtKt.setYxLevelIcon(this, level)

fun ImageView.setDposLevelIcon(level: String?) = ImageViewExtKt.setDposLevelIcon(this, level)
