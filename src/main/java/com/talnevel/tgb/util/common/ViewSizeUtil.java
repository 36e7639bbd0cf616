package com.talnevel.tgb.util.common;

import android.view.View;

public final class ViewSizeUtil {
    private ViewSizeUtil() {
    }

    /** The height the view wants with no height limit (measured now, before layout). */
    public static int getViewHeight(View view) {
        int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(width, height);
        return view.getMeasuredHeight();
    }
}
