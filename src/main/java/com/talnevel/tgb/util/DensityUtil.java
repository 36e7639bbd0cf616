/*
 * Converts dp values to pixels using the system display metrics.
 */
package com.talnevel.tgb.util;

import android.content.res.Resources;
import android.util.TypedValue;

/**
 * desc: 尺寸转换工具类
 */
public class DensityUtil {

    /**
     * dp转px
     *
     * @param dpVal
     */
    public static int dp2px(float dpVal) {
        // The cast truncates, so 10 dp at density 2.75 gives 27.5, which is returned as 27.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpVal, Resources.getSystem().getDisplayMetrics());
    }
}
