package com.talnevel.tgb.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.talnevel.tgb.widget.chart.ULineChart;
import com.talnevel.tgb.widget.chart.model.ChartData;
import com.talnevel.tgb.widget.chart.model.SingleSeries;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The line chart: each value becomes a point in its column, at its share of the grid's maximum. */
@RunWith(RobolectricTestRunner.class)
public class LineChartTest {
    private static final int WIDTH = 720;

    private static ChartData sevenDays(String unit, Object... values) {
        ChartData data = new ChartData();
        data.setSingleMode(true);
        data.setSingleSeries(new SingleSeries("2100", "历史交易金额(元)", "交易(元)"));
        ArrayList<List<Object>> series = new ArrayList<>();
        series.add(Arrays.asList(values));
        data.setValues(series);
        data.setLabels(new String[] { "交易额" });
        data.setUnit(unit);
        data.setPeriod(1);
        return data;
    }

    /** Lays the chart out and draws it fully animated; returns what was drawn. */
    private static ShadowCanvas draw(ChartData data) {
        ULineChart chart = new ULineChart(RuntimeEnvironment.getApplication());
        chart.setData(data);
        chart.measure(View.MeasureSpec.makeMeasureSpec(WIDTH, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        chart.layout(0, 0, WIDTH, chart.getMeasuredHeight());
        chart.setPhase(1f);
        Canvas canvas = new Canvas(Bitmap.createBitmap(WIDTH, chart.getMeasuredHeight(), Bitmap.Config.ARGB_8888));
        chart.draw(canvas);
        return shadowOf(canvas);
    }

    private static boolean drewText(ShadowCanvas canvas, String text) {
        for (int i = 0; i < canvas.getTextHistoryCount(); i++) {
            if (text.equals(canvas.getDrawnTextEvent(i).text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void valuesBecomePointsInTheirColumnsScaledToTheGridMaximum() {
        float dp = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density;
        ShadowCanvas canvas = draw(sevenDays("金额/时间", 100, 800, 400, 0, 200, 300, 550));

        // max 800 gives a grid maximum of 1100, written at the top of the grid
        assertTrue(drewText(canvas, "1100"));
        assertEquals(1 + 7, canvas.getCirclePaintHistoryCount()); // the header's colour dot, then the points
        float columnWidth = (WIDTH - 2 * 20 * dp - 2 * 4 * dp) / 7;
        float zeroY = canvas.getDrawnCircle(1 + 3).centerY; // the value 0 sits on the grid's bottom line
        float gridHeight = 10 * (16 * dp + 1 * dp);
        int[] values = { 100, 800, 400, 0, 200, 300, 550 };
        for (int i = 0; i < 7; i++) {
            assertEquals("x of " + i, 20 * dp + 4 * dp + (i + 0.5f) * columnWidth, canvas.getDrawnCircle(1 + i).centerX, 0.5f);
            assertEquals("y of " + i, zeroY - gridHeight * values[i] / 1100f, canvas.getDrawnCircle(1 + i).centerY, 0.5f);
        }
        // the grid starts below the header, not at the chart's top padding
        assertTrue(zeroY - gridHeight > 20 * dp + 12 * dp);
    }

    @Test
    public void withoutHeaderDataOrUnitTheGridStillStartsBelowTheHeader() {
        float dp = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density;
        ChartData data = sevenDays(null, 1.5, 2.5, 0.5, 3.0, 1.0, 2.0, 0.0);
        data.setSingleSeries(null);
        ShadowCanvas canvas = draw(data);
        assertEquals(7, canvas.getCirclePaintHistoryCount());
        // top padding 20dp + empty header (12dp + 6dp) + 10 rows of 17dp down to the 0 line
        assertEquals(20 * dp + 18 * dp + 170 * dp, canvas.getDrawnCircle(6).centerY, 0.5f);
        assertTrue(canvas.getDrawnCircle(3).centerY < canvas.getDrawnCircle(2).centerY);
    }
}
