package com.talnevel.tgb.widget.chart.model;

/**
 * A point on the chart, in view pixels.
 */
public class ChartPoint {
    private final float x;
    private final float y;

    public ChartPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
