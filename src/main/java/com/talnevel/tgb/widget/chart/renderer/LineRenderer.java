/*
 * Plots each series as a polyline through the column centers, shown up to the current animation
 * phase, and answers tooltip queries. setData stores references to the data, scale, colors and the
 * grid's column-bounds list. draw turns every value into a ChartPoint, keeps the points per
 * series, and strokes each path with a dash that hides the part beyond the phase. getTooltipData
 * reads those stored points, so it reflects the last draw.
 */
package com.talnevel.tgb.widget.chart.renderer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PathMeasure;

import com.talnevel.tgb.R;
import com.talnevel.tgb.util.AmountFormatter;
import com.talnevel.tgb.widget.chart.model.ChartData;
import com.talnevel.tgb.widget.chart.model.ChartPoint;
import com.talnevel.tgb.widget.chart.model.ColumnBounds;
import com.talnevel.tgb.widget.chart.model.TooltipData;

import java.util.ArrayList;
import java.util.List;

public class LineRenderer implements ChartRenderer {
    private Context context;

    private ArrayList<List<Object>> values;
    private String[] labels;
    private ChartData chartData;

    private int maxValue;
    private int[] colors;

    private ArrayList<ColumnBounds> columnBounds;

    // 动画阶段
    private float phase;

    /**
     * Rebuilt on every draw; index 0 holds the first series.
     */
    private ArrayList<List<ChartPoint>> pointsPerSeries = new ArrayList<>();

    // 线的画笔
    private Paint linePaint;
    // 点的画笔
    private Paint pointPaint;

    // 顶部Y值
    private float cursorTop;
    // 底部Y值
    private float bottom;

    public LineRenderer(Context context) {
        this.context = context;
        initPaints();
    }

    private void initPaints() {
        pointPaint = new Paint();
        pointPaint.setAntiAlias(true);
        pointPaint.setColor(context.getResources().getColor(R.color.colorAccent));
        pointPaint.setStyle(Paint.Style.FILL);

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(context.getResources().getColor(R.color.colorAccent));
        linePaint.setStyle(Paint.Style.STROKE);
        // Lines use a 5 px stroke; dots are circles of 12 px radius.
        linePaint.setStrokeWidth(5f);
    }

    public void setData(ChartData chartData, int maxValue, ArrayList<ColumnBounds> columnBounds, float phase, int[] colors) {
        this.chartData = chartData;
        this.values = chartData.getValues();
        this.labels = chartData.getLabels();
        this.maxValue = maxValue;
        this.columnBounds = columnBounds;
        // The phase given here is replaced by setPhase before each draw from ULineChart.
        this.phase = phase;
        this.colors = colors;
    }

    public void setPhase(float phase) {
        this.phase = phase;
    }

    @Override
    public float getHeight() {
        // Lines are drawn inside the grid area and add no height of their own.
        return 0;
    }

    @Override
    public float draw(Canvas canvas, float left, float top, float right, float bottom) {
        this.cursorTop = top;
        this.bottom = bottom;

        // Nothing is drawn until both the values and the column bounds are set.
        if (values == null || columnBounds == null) {
            return bottom;
        }

        this.pointsPerSeries.clear();

        // count steps through colors together with the series, so colors needs one entry per
        // series; columnBounds likewise needs an entry for each value index.
        int count = 0;
        for (List<Object> value : values) {
            // 承装同一条线上点的集合
            List<ChartPoint> points = new ArrayList<>();

            // 线 & 【点】颜色
            pointPaint.setColor(context.getResources().getColor(colors[count]));
            linePaint.setColor(context.getResources().getColor(colors[count]));
            count++;
            float phases[] = new float[value.size()];

            Path p = new Path();

            // Each value's toString must parse as a float. The y maps 0 to bottom and maxValue to
            // top: with top 100, bottom 400, value 255 and maxValue 510, the ratio is 0.5 and y is
            // 250.
            for (int i = 0; i < value.size(); i++) {
                // 数值占最大值的比例
                phases[i] = Float.parseFloat(value.get(i).toString()) / maxValue;

                ChartPoint point = new ChartPoint(columnBounds.get(i).getCenterX(),
                        bottom - (bottom - cursorTop) * (phases[i]));

                if (i == 0) {
                    p.moveTo(point.getX(), point.getY());
                } else {
                    p.lineTo(point.getX(), point.getY());
                }
                points.add(point);
                // 画点
                if ((this.phase == 1 && chartData.getPeriod() == 1) || value.size() == 1) {
                    canvas.drawCircle(point.getX(), point.getY(), 12, pointPaint);
                }
            }

            pointsPerSeries.add(points);

            // The polyline's total length sets the dash: a visible stretch of phase*length, then a
            // gap of length. So phase 0.25 shows the first quarter of the line and phase 1 shows
            // all of it.
            PathMeasure pm = new PathMeasure(p, false);
            linePaint.setPathEffect(this.createDashEffect(pm.getLength(), phase, 0));
            canvas.drawPath(p, linePaint);
        }

        return bottom;
    }

    /**
     * 按动画阶段只显示路径的前一部分
     */
    private PathEffect createDashEffect(float measureLength, float phase, float offset) {
        return new DashPathEffect(new float[] {phase * measureLength, measureLength}, 0);
    }

    /**
     * With more than one series, or in period 0, the tooltip is anchored at the column's x on the
     * first series, 20% of the area height below the top (top 100 and bottom 400 give y 160). A
     * single series in period 1 is anchored at the data point itself. x falls back to 0 when the
     * column has no point.
     */
    public TooltipData getTooltipData(int viewX) {
        TooltipData data = new TooltipData();

        if (pointsPerSeries.size() > 1 || chartData.getPeriod() == 0) {
            float selectedMarginTop = (float) ((bottom - cursorTop) * 2 / 10);
            List<ChartPoint> points = pointsPerSeries.get(0);
            float tmpX = 0;
            if (points != null && points.size() > viewX) {
                tmpX = points.get(viewX).getX();
            }

            data.setPoint(new ChartPoint(tmpX, cursorTop + selectedMarginTop));
        } else if (pointsPerSeries.size() == 1) {
            List<ChartPoint> points = pointsPerSeries.get(0);
            if (points != null && points.size() > viewX) {
                data.setPoint(points.get(viewX));
            }
        }

        data.setTexts(buildTooltipTexts(viewX));
        data.setColors(colors);

        return data;
    }

    /**
     * One text per series: the label, a space, then the value. Integer values are used as they
     * are, Float and Double go through AmountFormatter, and any other type or a missing column
     * gives the label and a space. labels needs an entry for each series; returns null when there
     * are no values.
     */
    private List<String> buildTooltipTexts(int viewX) {
        if (values == null) {
            return null;
        }
        List<String> texts = new ArrayList<>();

        for (int i = 0; i < values.size(); i++) {
            List<Object> data = values.get(i);
            String label = labels[i];
            if (data != null && data.size() > viewX) {
                Object object = values.get(i).get(viewX);
                if (object instanceof Integer) {
                    texts.add(label + " " + ((Integer) object).intValue());
                } else if (object instanceof Float) {
                    texts.add(label + " " + AmountFormatter.INSTANCE.formatFloat((Float) object));
                } else if (object instanceof Double) {
                    texts.add(label + " " + AmountFormatter.INSTANCE.formatDouble((Double) object));
                } else {
                    texts.add(label + " ");
                }
            } else {
                texts.add(label + " ");
            }
        }

        return texts;
    }
}
