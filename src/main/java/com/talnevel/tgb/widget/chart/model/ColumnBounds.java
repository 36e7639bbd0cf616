/*
 * Horizontal extent of one grid column in view pixels. findColumnIndex treats startX as inclusive
 * and endX as exclusive, and line points and tooltips sit at centerX.
 */
package com.talnevel.tgb.widget.chart.model;

public class ColumnBounds {
    private float startX;
    private float endX;
    private float centerX;

    public float getStartX() {
        return startX;
    }

    public float getEndX() {
        return endX;
    }

    public float getCenterX() {
        return centerX;
    }

    public ColumnBounds(float startX, float endX, float centerX) {
        this.startX = startX;
        this.endX = endX;
        this.centerX = centerX;
    }
}
