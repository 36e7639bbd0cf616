/*
 * Gives a view a rounded-rectangle outline over its current bounds, so clipping to it rounds the
 * banner's corners.
 */
package com.talnevel.tgb.ui.main.home

import android.annotation.TargetApi
import android.graphics.Outline
import android.os.Build
import android.view.View
import android.view.ViewOutlineProvider

/**
 * Rounded-rectangle outline for the home banner (used with clipToOutline, API 21+).
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
class BannerOutlineProvider : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        // The radius is 8 dp in pixels: density 3 gives 24 px.
        outline.setRoundRect(0, 0, view.width, view.height, 8 * view.resources.displayMetrics.density)
    }
}
