/*
 * Carries one tooltip from LineRenderer and ULineChart to TooltipRenderer. It holds an anchor
 * point, one text per series plus an optional date line, the series colors and the chart period.
 * texts is null when the line renderer has no values.
 */
package com.talnevel.tgb.widget.chart.model;

import java.util.List;

public class TooltipData {
    private int[] colors;
    private List<String> texts;
    private ChartPoint point;
    private int period;

    public int getPeriod() {
        return period;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public ChartPoint getPoint() {
        return point;
    }

    public void setPoint(ChartPoint point) {
        this.point = point;
    }

    public int[] getColors() {
        return colors;
    }

    public void setColors(int[] colors) {
        this.colors = colors;
    }

    public List<String> getTexts() {
        return texts;
    }

    public void setTexts(List<String> texts) {
        this.texts = texts;
    }
}
