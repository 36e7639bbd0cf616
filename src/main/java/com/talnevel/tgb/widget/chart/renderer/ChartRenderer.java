/*
 * A stacked chart part: getHeight gives its measured height, and draw paints within the bounds and
 * returns the y where the next part starts.
 */
package com.talnevel.tgb.widget.chart.renderer;

import android.graphics.Canvas;

public interface ChartRenderer {
    float getHeight();
    float draw(Canvas canvas, float left, float top, float right, float bottom);
}
