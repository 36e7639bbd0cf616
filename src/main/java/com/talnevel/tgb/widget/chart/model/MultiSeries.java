/*
 * Header content for multi-series mode: a title plus one name per series, passed to LegendRenderer
 * by ULineChart.
 */
package com.talnevel.tgb.widget.chart.model;

public class MultiSeries {
    private String[] names;
    private String title;

    public MultiSeries(String[] names, String title) {
        this.names = names;
        this.title = title;
    }

    public String[] getNames() {
        return names;
    }

    public String getTitle() {
        return title;
    }
}
