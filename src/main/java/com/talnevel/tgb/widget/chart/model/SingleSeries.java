/*
 * Header content for single-series mode: a value, a title and a unit as strings, passed to
 * TitleValueRenderer. There are no setters, so the fields keep their constructor values.
 */
package com.talnevel.tgb.widget.chart.model;

public class SingleSeries {
    private String value;
    private String title;
    private String unit;

    public SingleSeries(String value, String title, String unit) {
        this.value = value;
        this.title = title;
        this.unit = unit;
    }

    public String getValue() {
        return value;
    }

    public String getTitle() {
        return title;
    }

    public String getUnit() {
        return unit;
    }
}
