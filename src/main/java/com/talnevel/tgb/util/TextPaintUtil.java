/*
 * Measures text bounds and computes the baseline that centres one line of text vertically within a
 * given height.
 */
package com.talnevel.tgb.util;

import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;

/**
 * desc    :  计算文字的显示范围
 */

public class TextPaintUtil {



    /**
     * 计算文字的显示范围
     *
     * @param paint paint
     * @param text  text
     * @return 返回bond
     */
    public static Rect measureText(Paint paint, String text) {
        Rect bounds = new Rect();
        // Null or empty text returns an empty Rect without measuring.
        if (!TextUtils.isEmpty(text)) {
            paint.getTextBounds(text, 0, text.length(), bounds);
        }
        return bounds;
    }

    /**
     * 获取居中的y轴
     */
    public static float getCenteredBaseline(Paint paint, float viewHeight) {
        float textHeight = getTextHeight(paint);
        // This reduces to viewHeight/2 - (ascent + descent)/2: with ascent -30, descent 10 and a
        // height of 100, the sum 20 + 10 + 30 puts the baseline at 60.
        float baseLine = textHeight / 2.0f + getBaselineOffset(paint) + (viewHeight - textHeight) / 2.0f;
        return baseLine;
    }

    /**
     * 获取文字显示的高度
     *
     * @param paint
     */
    private static float getTextHeight(Paint paint) {
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        return fontMetrics.descent - fontMetrics.ascent;
    }

    /**
     * 理论情况下ascent为负数
     * descent为正数
     * 基线不在中间，在中间偏下
     *
     */
    private static float getBaselineOffset(Paint paint) {
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float incScent = (fontMetrics.descent - fontMetrics.ascent) / 2.0f;
        // This is half the font height minus the descent, which is the distance from the middle of
        // the ascent-to-descent box down to the baseline; with ascent -30 and descent 10 it is 20
        // - 10 = 10.
        return incScent - fontMetrics.descent;
    }

}
