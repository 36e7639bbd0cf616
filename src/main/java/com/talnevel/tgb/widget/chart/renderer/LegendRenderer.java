/*
 * Draws a chart legend as a two-column grid, each entry a colored dot followed by a series name,
 * with the series title right-aligned on the first row. getHeight must run before draw, because
 * getHeight computes rowCount and draw loops over it. draw then returns y plus that same height,
 * so the caller can stack the next renderer below. The colors array holds color resource ids,
 * matched to names by index, so it needs at least as many entries as there are names.
 */
package com.talnevel.tgb.widget.chart.renderer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.talnevel.tgb.R;
import com.talnevel.tgb.util.DensityUtil;
import com.talnevel.tgb.util.TextPaintUtil;
import com.talnevel.tgb.widget.chart.model.MultiSeries;

public class LegendRenderer implements ChartRenderer {

	private Context context;
	private MultiSeries data;
	private float lineSpacing;

	private float itemSpacing;

	/**
	 * Extra space below the last row; it only adds to the reported height and is never drawn into.
	 */
	private float bottomPadding = DensityUtil.dp2px(12);

	private Paint dotPaint;
	private float dotRadius;

	private Paint textPaint;
	private float dotGap;

	private int rowCount;

	private int[] colors;

	public LegendRenderer(Context context, MultiSeries data, int[] colors) {
		this.context = context;
		this.data = data;
		this.colors = colors;
		itemSpacing = context.getResources().getDimension(R.dimen.dp_14);
		lineSpacing = context.getResources().getDimension(R.dimen.dp_6);
		dotRadius = context.getResources().getDimension(R.dimen.dp_4);
		dotGap = context.getResources().getDimension(R.dimen.dp_2);

		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(context.getResources().getDimension(R.dimen.sp_10));
		textPaint.setColor(context.getResources().getColor(R.color.black));
		dotPaint = new Paint();
		dotPaint.setAntiAlias(true);
		dotPaint.setColor(context.getResources().getColor(R.color.colorAccent));
		dotPaint.setStyle(Paint.Style.FILL);
	}

	public void setColors(int[] colors) {
		this.colors = colors;
	}

	public void setData(MultiSeries data) {
		this.data = data;
	}

	@Override
	public float getHeight() {
		if (data != null && data.getNames() != null && data.getNames().length > 0) {
			String[] names = data.getNames();
			// Two names per row, rounded up: 5 names give 5 / 2 = 2, the remainder adds one, so 3
			// rows.
			rowCount = names.length / 2;
			if (names.length % 2 > 0) {
				rowCount++;
			}
			// Only the first name is measured, so every row is given the same text height.
			Rect rect = TextPaintUtil.measureText(textPaint, names[0]);
			// With 3 rows of 12 px text and 6 px spacing this is 36 + 12 + bottomPadding.
			return rowCount * rect.height() + (rowCount - 1) * lineSpacing + bottomPadding;
		}
		return 0;
	}

	@Override
	public float draw(Canvas canvas, float x, float y, float width, float height) {
		if (data != null && data.getNames() != null && data.getNames().length > 0) {
			String[] names = data.getNames();

			// Row i holds names 2i and 2i+1 and is shifted down by i * (text height +
			// lineSpacing); each dot is centered at half the text height of its row.
			for (int i = 0; i < rowCount; i++) {
				Rect rect = TextPaintUtil.measureText(textPaint, names[i * 2]);
				float textBaseline = TextPaintUtil.getCenteredBaseline(textPaint, rect.height());

				//非最后一个可画双列
				dotPaint.setColor(context.getResources().getColor(colors[i * 2]));
				canvas.drawCircle(x + dotRadius, y + (rect.height() / 2) + i * (rect.height() + lineSpacing), dotRadius, dotPaint);

				canvas.drawText(names[i * 2], x + dotRadius * 2 + dotGap, y + textBaseline + i * (rect.height() + lineSpacing), textPaint);

				if (names.length > i * 2 + 1 && names[i * 2 + 1] != null) {
					dotPaint.setColor(context.getResources().getColor(colors[i * 2 + 1]));

					// The second column starts after the left entry's dot, gap, measured text
					// width and itemSpacing, so its x varies with the length of the left name in
					// the same row.
					canvas.drawCircle(x + dotRadius * 2 + dotGap + rect.width() + itemSpacing + dotRadius, y + (rect.height() / 2) + i * (rect.height() + lineSpacing), dotRadius, dotPaint);
					canvas.drawText(names[i * 2 + 1], x + dotRadius * 2 + dotGap + rect.width() + itemSpacing + dotRadius * 2 + dotGap, y + textBaseline + i * (rect.height() + lineSpacing), textPaint);
				}
			}

			Rect rect = TextPaintUtil.measureText(textPaint, data.getTitle());
			float textBaseline = TextPaintUtil.getCenteredBaseline(textPaint, rect.height());
			// The title is aligned to width rather than x + width, and shares the first row's
			// baseline.
			canvas.drawText(data.getTitle(), width - rect.width(), y + textBaseline, textPaint);
			// Calling getHeight again recomputes rowCount from the current names.
			return y + getHeight();
		}
		return y;
	}
}
