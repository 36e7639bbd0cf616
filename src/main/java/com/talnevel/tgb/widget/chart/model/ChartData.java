/*
 * Holds everything ULineChart needs for one chart: the header series for single or multi mode
 * (only the one matching singleMode is read), per-series values, per-series labels used in
 * tooltips, the unit shown on the grid, optional color resource ids, and the period that selects
 * the x-axis layout.
 */
package com.talnevel.tgb.widget.chart.model;

import java.util.ArrayList;
import java.util.List;

public class ChartData {
    private SingleSeries singleSeries;
    private MultiSeries multiSeries;

    private boolean singleMode;

    /**
     * One inner list per series; entries are Integer, Float or Double, and index i belongs to
     * column i.
     */
    private ArrayList<List<Object>> values;

    private String[] labels;

    private String unit;

    /**
     * Color resource ids; when null, ULineChart uses its defaults.
     */
    private int[] colors;

    /**
     * 周期类型，为1时x轴显示最近7天的日期
     */
    private int period = 0;

    public SingleSeries getSingleSeries() {
        return singleSeries;
    }

    public void setSingleSeries(SingleSeries singleSeries) {
        this.singleSeries = singleSeries;
    }

    public MultiSeries getMultiSeries() {
        return multiSeries;
    }

    public void setMultiSeries(MultiSeries multiSeries) {
        this.multiSeries = multiSeries;
    }

    public boolean isSingleMode() {
        return singleMode;
    }

    public void setSingleMode(boolean singleMode) {
        this.singleMode = singleMode;
    }

    public ArrayList<List<Object>> getValues() {
        return values;
    }

    public void setValues(ArrayList<List<Object>> values) {
        this.values = values;
    }

    public int[] getColors() {
        return colors;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String[] getLabels() {
        return labels;
    }

    public void setLabels(String[] labels) {
        this.labels = labels;
    }

    public int getPeriod() {
        return period;
    }

    public void setPeriod(int period) {
        this.period = period;
    }
}
