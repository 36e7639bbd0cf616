/*
 * Custom view that draws a header, a dashed value grid and one or more animated polylines, and
 * shows a tooltip for the column under the finger. setData picks or updates the header renderer,
 * computes a rounded-up scale maximum and passes the data to the grid and line renderers.
 * onMeasure adds the paddings to the header and grid heights. onDraw stacks the renderers from top
 * to bottom, and each draw returns the y where the next one starts. The grid must draw before the
 * lines, because it refills the column-bounds list that the line renderer and touch handling read.
 */
package com.talnevel.tgb.widget.chart;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.talnevel.tgb.R;
import com.talnevel.tgb.util.DensityUtil;
import com.talnevel.tgb.widget.chart.model.ChartData;
import com.talnevel.tgb.widget.chart.model.ColumnBounds;
import com.talnevel.tgb.widget.chart.model.TooltipData;
import com.talnevel.tgb.widget.chart.renderer.ChartRenderer;
import com.talnevel.tgb.widget.chart.renderer.GridRenderer;
import com.talnevel.tgb.widget.chart.renderer.LegendRenderer;
import com.talnevel.tgb.widget.chart.renderer.LineRenderer;
import com.talnevel.tgb.widget.chart.renderer.TitleValueRenderer;
import com.talnevel.tgb.widget.chart.renderer.TooltipRenderer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ULineChart extends View {

    protected Context context;

    // 每行高度
    private float rowHeight;

    // 每行间隔
    private float lineWidth;

    // 行数，默认是10行
    private int lineCount;

    // 最大值
    private int maxValue;

    // 左边padding
    protected float paddingLeft;
    // 右边padding
    protected float paddingRight;
    // 上边padding
    protected float paddingTop;
    // 下边padding
    protected float paddingBottom;

    // 标题渲染器
    private ChartRenderer seriesRenderer;

    // 背景表格渲染器
    private GridRenderer gridRenderer;

    // 线条渲染器
    private LineRenderer lineRenderer;

    // 点击后弹出提示的渲染器
    private TooltipRenderer tooltipRenderer;

    // 属性动画，动画阶段
    private float animPhase;

    // 默认颜色
    private int[] defaultColors = { R.color.colorAccent, R.color.orange, R.color.color_main_three };

    // 图表数据
    private ChartData chartData;

    // 当前绘制位置的顶部Y值
    private float cursorTop;

    // 表格左边边界
    private float left;
    // 表格右边边界
    private float right;
    // 表格下边边界
    private float bottom;
    // 手指按下的x坐标
    private float touchDownX = 0;
    // 手指按下的y坐标
    private float touchDownY = 0;

    public ULineChart(Context context) {
        super(context);
        this.context = context;
        initAttributes(null);
    }

    public ULineChart(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initAttributes(attrs);
    }

    public ULineChart(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initAttributes(attrs);
    }

    /**
     * Reads the styled attributes by raw index: 0 is the row count (default 10), 2 the row height
     * (16dp), 1 the line width (1dp), 4 to 6 the left, right and top paddings, and 3 the bottom
     * padding (20dp each). They must be read before the grid renderer is built, because it copies
     * lineCount, lineWidth and rowHeight at construction and never reads them again.
     */
    protected void initAttributes(AttributeSet attrs) {
        // 获取名称为ULineChart的属性
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ULineChart);

        try {
            // 读取名称为linechart的属性
            this.lineCount = ta.getInt(0, 10);
            this.rowHeight = ta.getDimension(2, DensityUtil.dp2px(16f));
            this.lineWidth = ta.getDimension(1, DensityUtil.dp2px(1f));
            this.paddingLeft = ta.getDimension(4, DensityUtil.dp2px(20f));
            this.paddingRight = ta.getDimension(5, DensityUtil.dp2px(20f));
            this.paddingTop = ta.getDimension(6, DensityUtil.dp2px(20f));
            this.paddingBottom = ta.getDimension(3, DensityUtil.dp2px(20f));
        } finally {
            ta.recycle();
        }

        // Starts with a title-value header; the first setData replaces it, because chartData is
        // still null at that point.
        this.seriesRenderer = new TitleValueRenderer(context);

        this.gridRenderer = new GridRenderer(context, lineCount, lineWidth, rowHeight);

        this.lineRenderer = new LineRenderer(context);

        this.tooltipRenderer = new TooltipRenderer(context);
    }

    /**
     * Null data, or data without values, is ignored and the previous chart stays. When the new
     * data has the same mode as the current data, the existing header renderer is updated in
     * place, so each cast matches the type it was built with. Otherwise a new header renderer of
     * the matching type replaces it.
     */
    public void setData(ChartData chartData) {
        if (chartData == null || chartData.getValues() == null) {
            return;
        }

        if (this.chartData != null && this.chartData.isSingleMode() == chartData.isSingleMode()) {

            if (this.chartData.isSingleMode()) {
                ((TitleValueRenderer) this.seriesRenderer).setData(chartData.getSingleSeries());
                // Single mode uses only the first supplied color and falls back to the first
                // default when the array is null or empty.
                int color = defaultColors[0];

                if (chartData.getColors() != null && chartData.getColors().length > 0) {
                    color = chartData.getColors()[0];
                }

                if (seriesRenderer != null) {
                    ((TitleValueRenderer) this.seriesRenderer).setColor(color);
                }
            } else {
                ((LegendRenderer) this.seriesRenderer).setData(chartData.getMultiSeries());

                // Multi mode takes the whole supplied array, or all three defaults when it is
                // null.
                int[] colors = defaultColors;

                if (chartData.getColors() != null) {
                    colors = chartData.getColors();
                }

                if (seriesRenderer != null) {
                    ((LegendRenderer) this.seriesRenderer).setColors(colors);
                }
            }

        } else {
            if (chartData.isSingleMode()) {
                int color = defaultColors[0];

                if (chartData.getColors() != null && chartData.getColors().length > 0) {
                    color = chartData.getColors()[0];
                }

                this.seriesRenderer = new TitleValueRenderer(context, chartData.getSingleSeries(), color);
            } else {
                int[] colors = defaultColors;

                if (chartData.getColors() != null) {
                    colors = chartData.getColors();
                }

                this.seriesRenderer = new LegendRenderer(context, chartData.getMultiSeries(), colors);
            }
        }

        this.maxValue = computeMaxValue(chartData.getValues());

        if (this.gridRenderer != null) {
            this.gridRenderer.setMaxValue(maxValue);
            this.gridRenderer.setChartData(chartData);
        }

        if (this.lineRenderer != null) {
            // Colors are color resource ids, one per series. Without custom colors, single mode
            // draws with one default color and multi mode with the three defaults. LineRenderer
            // reads colors[series], so it needs an entry for each series.
            int[] colors = chartData.getColors() == null
                    ? (chartData.isSingleMode() ? new int[] { defaultColors[0] } : defaultColors)
                    : chartData.getColors();

            // The grid's bounds list is passed by reference and is filled by the grid's draw, so
            // lines can only be placed after the grid has drawn.
            this.lineRenderer.setData(chartData, maxValue, this.gridRenderer.getColumnBounds(), animPhase, colors);
        }

        this.tooltipRenderer.reset();

        // Stored only after the renderers are updated, so the mode comparison above still reads
        // the previous data.
        this.chartData = chartData;

        // Grid height depends on the period, so the view is measured again.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Width is the spec size in every mode. Height is both vertical paddings plus the header
        // and grid heights; for example, ten 16dp rows with 1dp lines in period 0 give 40dp +
        // header + 170dp.
        float height = paddingTop + paddingBottom;
        // 顶部信息高度
        height += seriesRenderer.getHeight();
        // 背景表格总高度
        height += gridRenderer.getHeight();

        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), (int) height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int w = getMeasuredWidth();
        int h = getMeasuredHeight();

        this.cursorTop = paddingTop;
        this.left = paddingLeft;
        this.right = w - paddingRight;
        this.bottom = h - paddingBottom;

        // 画顶部
        cursorTop = seriesRenderer.draw(canvas, left, cursorTop, right, bottom);

        // 画表格
        gridRenderer.draw(canvas, left, cursorTop, right, bottom);

        // 画线
        this.lineRenderer.setPhase(animPhase);
        // Lines and the tooltip get the grid body as their area, from the grid top down lineCount
        // row units. This leaves out the date row that GridRenderer.getHeight adds for period 1.
        this.lineRenderer.draw(canvas, left, cursorTop, right, cursorTop + lineCount * (rowHeight + lineWidth));

        // 画弹出框
        this.tooltipRenderer.draw(canvas, left, cursorTop, right, cursorTop + lineCount * (rowHeight + lineWidth));
    }

    /**
     * Finds the largest Integer, Float or Double across all series; other types are skipped, and
     * starting from 0 ignores negatives. It then scales that maximum by 10/8 and rounds it up at
     * its two leading digits.
     */
    private int computeMaxValue(ArrayList<List<Object>> values) {
        double max = 0;

        for (List<Object> value : values) {
            for (int j = 0; j < value.size(); j++) {
                if (value.get(j) instanceof Integer) {
                    if (max < ((Integer) value.get(j))) {
                        max = ((Integer) value.get(j));
                    }
                } else if (value.get(j) instanceof Float) {
                    if (max < ((Float) value.get(j))) {
                        max = ((Float) value.get(j));
                    }
                } else if (value.get(j) instanceof Double) {
                    if (max < ((Double) value.get(j))) {
                        max = ((Double) value.get(j));
                    }
                }
            }
        }

        // Trace for a maximum of 400: c2 = 500, the loop runs once (x = 10, c2 = 50), and the
        // result is (50+1)*10 = 510. For 8: c2 = 10, no loop, result 11. For 0 the result is 1, so
        // the result is never below 1 for the division in LineRenderer.
        double c = max / 8;
        double c2 = c * 10;
        int x = 1;
        double c3;

        // Divides c2 by ten until it is below 100 and collects the removed factor in x.
        while ((c3 = c2 / 10) >= 10) {
            x *= 10;
            c2 = c3;
        }

        return (int) ((c2 + 1) * x + 0.5);
    }

    /**
     * Animates the "phase" property from 0 to 1 over one second. ObjectAnimator finds setPhase and
     * getPhase by that name, so renaming them stops the animation.
     */
    public void startPhaseAnimation() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "phase", 0f, 1f);
        animator.setDuration(1000);
        animator.start();
    }

    public float getPhase() {
        return this.animPhase;
    }

    /**
     * Each animation frame stores the phase and invalidates. onDraw then forwards the phase to
     * LineRenderer, which shows that fraction of each line.
     */
    public void setPhase(float phase) {
        this.animPhase = phase;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        int columnIndex;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = x;
                touchDownY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_MOVE:
                // && binds tighter than ||, so this reads (vertical drag longer than dp_5) || (x
                // outside every column). Either case gives the gesture back to the parent.
                // columnIndex is assigned only when the first part is false and is read only after
                // the whole test fails, so it is set whenever it is used.
                if (Math.abs(y - touchDownY) > Math.abs(x - touchDownX)
                        && Math.abs(y - touchDownY) > getResources().getDimension(R.dimen.dp_5)
                        || (columnIndex = this.gridRenderer.findColumnIndex(x)) == -1) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                    return false;
                }
                // Otherwise the parent may not intercept, so horizontal drags keep moving the
                // tooltip across columns.
                getParent().requestDisallowInterceptTouchEvent(true);
                ColumnBounds bounds = gridRenderer.getColumnBoundsAt(columnIndex);
                TooltipData tooltipData = lineRenderer.getTooltipData(columnIndex);
                tooltipData.setPeriod(chartData.getPeriod());
                // In period 0 the x labels are not drawn, so the date is added to the tooltip
                // text, converted from MM.dd to MM月dd日. The label 今天 does not parse and is added
                // unchanged.
                if (chartData.getPeriod() == 0) {
                    String date = gridRenderer.getXLabel(columnIndex);
                    SimpleDateFormat sdf1 = new SimpleDateFormat("MM.dd", Locale.getDefault());
                    SimpleDateFormat sdf2 = new SimpleDateFormat("MM月dd日", Locale.getDefault());
                    String dateStr = null;
                    try {
                        dateStr = sdf2.format(sdf1.parse(date));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    if (dateStr != null) {
                        tooltipData.getTexts().add(dateStr);
                    } else {
                        tooltipData.getTexts().add(date);
                    }
                }
                // No tooltip is anchored and no redraw is requested when the column has no stored
                // bounds.
                if (bounds != null) {
                    this.tooltipRenderer.setAnchor(bounds);
                    this.tooltipRenderer.setData(tooltipData);
                    invalidate();
                }
                break;
            default:
                break;
        }

        return true;
    }

}
