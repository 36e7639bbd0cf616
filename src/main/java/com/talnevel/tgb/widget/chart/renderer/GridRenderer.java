/*
 * Draws the chart background: lineCount dashed horizontal lines with the scale maximum above the
 * first line and 0 above the last, the unit at top right, and, for period 1, a row of date labels.
 * Each draw also rebuilds the column-bounds list from the current width and the number of date
 * labels. LineRenderer holds this same list and touch handling searches it, so neither sees any
 * columns before the first draw. getHeight counts the rows, plus the date row when the period is
 * 1.
 */
package com.talnevel.tgb.widget.chart.renderer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.text.TextUtils;

import com.talnevel.tgb.R;
import com.talnevel.tgb.util.DensityUtil;
import com.talnevel.tgb.util.TextPaintUtil;
import com.talnevel.tgb.util.common.DateUtils;
import com.talnevel.tgb.widget.chart.model.ChartData;
import com.talnevel.tgb.widget.chart.model.ColumnBounds;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class GridRenderer implements ChartRenderer {

    private Context context;

    protected float rowHeight;
    protected float lineWidth;
    protected int lineCount;
    /**
     * Scale maximum from ULineChart, printed as the first line's label; it is 0 until setMaxValue
     * is called.
     */
    private int maxValue;

    private Paint labelPaint;
    private Paint dashPaint;
    private Paint textPaint;

    /**
     * Copied from ChartData in setChartData. It is drawn only when it is non-empty and maxValue is
     * above 0.
     */
    private String unit;
    private ChartData chartData;

    // 左边缩进
    private float insetLeft = DensityUtil.dp2px(4f);
    // 右边缩进
    private float insetRight = DensityUtil.dp2px(4f);

    // 每个线条坐标及和中点坐标
    private ArrayList<ColumnBounds> columnBounds = new ArrayList<>();

    // x轴上的日期值
    private String[] xLabels = null;

    public GridRenderer(Context context, int lineCount, float lineWidth, float rowHeight) {
        this.context = context;
        this.lineCount = lineCount;
        this.rowHeight = rowHeight;
        this.lineWidth = lineWidth;

        initPaints();
    }

    /**
     * 给表格画笔,虚线图，文字图做参数初始化
     */
    private void initPaints() {
        // 做虚线相关参数
        dashPaint = new Paint();
        dashPaint.setAntiAlias(true);
        // 设置线的宽度
        dashPaint.setStrokeWidth(lineWidth);
        dashPaint.setColor(context.getResources().getColor(R.color.line_chart_dash));
        dashPaint.setStyle(Paint.Style.STROKE);
        // Dashes of 15 px with 5 px gaps, starting at the start of the path.
        dashPaint.setPathEffect(new DashPathEffect(new float[] { 15, 5 }, 0));

        // 左边文字相关设置
        labelPaint = new Paint();
        labelPaint.setAntiAlias(true);
        labelPaint.setColor(context.getResources().getColor(R.color.color_ff97));

        // 下方日期文字相关参数
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(context.getResources().getColor(R.color.black));
        // 设置字体大小
        textPaint.setTextSize(context.getResources().getDimension(R.dimen.sp_10));
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public void setChartData(ChartData chartData) {
        this.chartData = chartData;
        this.unit = chartData.getUnit();
    }

    @Override
    public float getHeight() {
        float h = 0;
        // 获取下方文字高度，
        if (chartData != null && chartData.getPeriod() == 1) {
            // For period 1 the date row adds the height of the text 今天 plus dp_10. Without it, ten
            // 16dp rows with 1dp lines give 170dp.
            h = TextPaintUtil.measureText(textPaint, "今天").height()
                    + context.getResources().getDimension(R.dimen.dp_10);
        }
        // 获取表格高度
        return (lineCount * (lineWidth + rowHeight)) + h;
    }

    @Override
    public float draw(Canvas canvas, float left, float top, float right, float bottom) {
        // Without data nothing is drawn and the column bounds stay unchanged, but the returned y
        // still reserves the grid height, so the layout matches onMeasure.
        if (chartData == null) {
            return top + getHeight();
        }

        // 文字大小
        labelPaint.setTextSize(context.getResources().getDimension(R.dimen.sp_10));
        // 测量文字"0"的边界
        Rect rect = TextPaintUtil.measureText(labelPaint, "0");
        // 文字基线偏移
        float labelY = TextPaintUtil.getCenteredBaseline(labelPaint, rect.height());
        // 创建画虚线路径
        Path p = new Path();
        for (int i = 0; i < lineCount; i++) {
            // （lineWidth + rowHeight）算是一个单元高度
            // rowHeight * (i + 1) + lineWidth * i + lineWidth / 2 + top
            float y = rowHeight * (i + 1) + lineWidth * i + lineWidth / 2 + top;
            // 从起点(left, y)
            p.moveTo(left, y);
            // 到终点(right, y)
            p.lineTo(right, y);
            // 画出这条路径
            canvas.drawPath(p, dashPaint);
            // 当完成画一条路径之后，重置一下，保证下一条路径的引用不出错
            p.reset();

            // 文字与虚线的间距
            float sp = context.getResources().getDimension(R.dimen.dp_3);

            // 第一条线？绘画最大值
            if (i == 0) {
                // top+labelY+rowHeight-rect.height()-padding
                canvas.drawText("" + maxValue, left, top + labelY + rowHeight - rect.height() - sp, labelPaint);
            }
            // 最后一条线？绘制最小值零
            if (i == (lineCount - 1)) {
                // top + labelY + i * (rowHeight + lineWidth) + rowHeight - rect.height() - sp
                canvas.drawText("0", left, top + labelY + i * (rowHeight + lineWidth) + rowHeight - rect.height() - sp, labelPaint);
            }
        }

        // 单位文字画在背景表格右上方
        if (maxValue > 0 && !TextUtils.isEmpty(unit)) {
            // The unit uses the larger sp_11 size and is right-aligned above the first line. The
            // label size goes back to sp_10 at the start of each draw.
            labelPaint.setTextSize(context.getResources().getDimension(R.dimen.sp_11));
            rect = TextPaintUtil.measureText(labelPaint, unit);
            labelY = TextPaintUtil.getCenteredBaseline(labelPaint, rect.height());
            float sp = context.getResources().getDimension(R.dimen.dp_6);
            canvas.drawText(unit, right - rect.width(), top + labelY + rowHeight - rect.height() - sp, labelPaint);
        }

        // Column bounds are needed for every value (LineRenderer) and touch, with or without a unit.
        int columnCount = 0;

        // Column width is based on the column count, but bounds are built for each date label.
        // Both counts are 7 for period 1; otherwise both come from DateUtils.
        if (chartData.getPeriod() == 1) {
            // period为1时画7列
            columnCount = 7;
        } else {
            // 否则列数由DateUtils决定
            columnCount = DateUtils.getColumnCount();
        }

        // 列宽：（右-左-左右缩进）/列数
        float columnWidth = (right - left - insetLeft - insetRight)
                / columnCount;

        // 更新日期字符串数组
        xLabels = buildDateLabels();
        // 清空上次画线时保留的数据
        columnBounds.clear();
        // 计算每一列的边界
        for (int j = 0; j < xLabels.length; j++) {
            // 起始线left
            float startX = left + insetLeft + j * columnWidth;
            // 结束线right
            float endX = left + insetLeft + (j + 1) * columnWidth;
            // 中间线（结束线+起始线）/2
            float centerX = (startX + endX) / 2;
            // Example: 700 px between the insets and 7 columns give 100 px each, so column 2 spans
            // left+insetLeft+200 to +300, with its center at +250.
            ColumnBounds data = new ColumnBounds(startX, endX, centerX);
            columnBounds.add(data);

            // 下方日期部分
            if (chartData.getPeriod() == 1) {
                // Each date label is centered on its column center, dp_10 below the last grid row.
                rect = TextPaintUtil.measureText(textPaint, xLabels[j]);
                float textWidth = rect.width();
                labelY = top + lineCount * (rowHeight + lineWidth) + context.getResources().getDimension(R.dimen.dp_10) + TextPaintUtil
                        .getCenteredBaseline(textPaint, rect.height());
                // 文字绘画，
                canvas.drawText(xLabels[j], centerX - (textWidth / 2), labelY, textPaint);
            }
        }

        // 表格底部（0值线）的Ｙ值，图形底部距离
        return top + getHeight();
    }

    /**
     * 创建日期列表
     */
    private String[] buildDateLabels() {
        // Produces `days` consecutive MM.dd strings ending today, oldest first, with today's entry
        // replaced by 今天; for example, 3 days give two days ago, yesterday, 今天. Uses the default
        // calendar and locale. Zero days gives an empty array, and so no columns.
        int days = 0;
        if (chartData.getPeriod() == 1) {
            days = 7;
        } else {
            days = DateUtils.getDayCount();
        }
        Calendar cal = Calendar.getInstance();

        // 　添加日子为－(days-1)日
        cal.add(Calendar.DATE, -(days - 1));
        // 以MM.dd格式化
        SimpleDateFormat sdf = new SimpleDateFormat("MM.dd", Locale.getDefault());
        // 今天的月份-日子
        String today = sdf.format(new Date());

        String[] results = new String[days];
        int i = 0;
        while (days > 0) {
            // 　根据当前时间格式化成mm.dd
            String day = sdf.format(cal.getTime());
            // 　判断是否是今天日期？今天 ：mm.dd
            if (today.equals(day)) {
                results[i] = "今天";
            } else {
                results[i] = day;
            }
            i++;
            days--;
            // 　循环->+1天->判断->代入数组
            cal.add(Calendar.DATE, 1);
        }

        return results;
    }

    /**
     * Returns the live list that draw clears and refills, not a copy; LineRenderer keeps this same
     * reference.
     */
    public ArrayList<ColumnBounds> getColumnBounds() {
        return columnBounds;
    }

    /**
     * The argument is a column index; returns null when no labels have been built yet or the index
     * is past the end.
     */
    public String getXLabel(int viewX) {
        if (xLabels != null && xLabels.length > viewX) {
            return xLabels[viewX];
        } else {
            return null;
        }
    }

    /**
     * Searches linearly over half-open [startX, endX) ranges, so an x exactly on a shared edge
     * picks the right-hand column. Returns -1 before the first draw or when x is outside every
     * column, including the insets.
     */
    public int findColumnIndex(float x) {
        if (this.columnBounds == null || this.columnBounds.size() <= 0) {
            return -1;
        }

        for (int i = 0; i < this.columnBounds.size(); i++) {
            ColumnBounds cb = this.columnBounds.get(i);
            if (x >= cb.getStartX() && x < cb.getEndX()) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Returns null when i is past the end of the list.
     */
    public ColumnBounds getColumnBoundsAt(int i) {
        if (this.columnBounds == null || this.columnBounds.size() < i + 1) {
            return null;
        }
        return this.columnBounds.get(i);
    }
}
