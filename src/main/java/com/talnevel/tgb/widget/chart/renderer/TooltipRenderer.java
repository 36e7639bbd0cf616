/*
 * Draws the hover tooltip: optionally a dashed vertical line through the anchor column, then a
 * bubble above the touched point that lists the tooltip texts, each in its own color. It takes no
 * layout space: getHeight returns 0 and draw returns the height it was given. Data and anchor come
 * from setters, and reset clears both together; with no data, draw paints nothing.
 */
package com.talnevel.tgb.widget.chart.renderer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import com.talnevel.tgb.R;
import com.talnevel.tgb.util.DensityUtil;
import com.talnevel.tgb.util.TextPaintUtil;
import com.talnevel.tgb.widget.chart.model.ChartPoint;
import com.talnevel.tgb.widget.chart.model.ColumnBounds;
import com.talnevel.tgb.widget.chart.model.TooltipData;

public class TooltipRenderer implements ChartRenderer {

	//y轴与气泡间距
	private float arrowGap = DensityUtil.dp2px(8);
	//气泡上下边距
	private float paddingVertical = DensityUtil.dp2px(8);
	//气泡左右边距
	private float paddingHorizontal = DensityUtil.dp2px(4);
	//气泡内框边角间距
	private float borderInset = DensityUtil.dp2px(1);
	/**
	 * Extra bubble width, split evenly between its left and right sides.
	 */
	private float arrowWidth = DensityUtil.dp2px(16);

	private float lineSpacing = DensityUtil.dp2px(8);

	private Context context;
	private Paint backgroundPaint;
	private Paint textPaint;
	private Paint linePaint;
	private TooltipData data;
	private ColumnBounds anchor;

	public TooltipRenderer(Context context) {
		this.context = context;

		linePaint = new Paint();
		linePaint.setAntiAlias(true);
		linePaint.setColor(context.getResources().getColor(R.color.color_text_gray));
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setStrokeWidth(2);
		// Dashes are 15 px long with 5 px gaps.
		linePaint.setPathEffect(new DashPathEffect(new float[]{15, 5}, 0));

		backgroundPaint = new Paint();
		backgroundPaint.setAntiAlias(true);
		backgroundPaint.setColor(context.getResources().getColor(R.color.color_text_gray));
		backgroundPaint.setStyle(Paint.Style.FILL);

		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(context.getResources().getDimension(R.dimen.sp_10));
	}

	@Override
	public float draw(Canvas canvas, float x, float y, float width, float height) {
		if (data != null) {
			// The line runs from y down to the height argument, used here as a bottom coordinate,
			// and is drawn only for more than one text or a period of 0.
			if (anchor != null && (data.getTexts().size() > 1 || data.getPeriod() == 0)) {
				Path path = new Path();
				path.moveTo(anchor.getCenterX(), y);
				path.lineTo(anchor.getCenterX(), height);
				canvas.drawPath(path, linePaint);
			}

			ChartPoint point = data.getPoint();
			if (point != null) {
				String[] texts = data.getTexts().toArray(new String[data.getTexts().size()]);
				Rect rect = findLongestText(texts);//找到最长展示单元
				// Block height is every line at the longest text's height plus spacing between
				// lines: 3 lines of 10 px with 16 px spacing give 30 + 32 = 62.
				float tooltipHeight = rect.height() * texts.length + lineSpacing * (texts.length - 1);

				// Reads the first color entry, so getColors must be non-empty whenever a point is
				// present.
				textPaint.setColor(context.getResources().getColor(data.getColors()[0]));
				backgroundPaint.setColor(context.getResources().getColor(R.color.color_text_gray));

				// The bubble is centered on the point's x and its bottom sits arrowGap above the
				// point; its width is the longest text width plus 2 * paddingHorizontal plus
				// arrowWidth.
				RectF rectF = new RectF(point.getX() - rect.width() / 2 - paddingHorizontal - arrowWidth / 2, point.getY() - tooltipHeight - paddingVertical * 2 - arrowGap,
						point.getX() + rect.width() / 2 + paddingHorizontal + arrowWidth / 2, point.getY() - arrowGap);
				canvas.drawRoundRect(rectF, 8, 8, backgroundPaint);

				backgroundPaint.setColor(context.getResources().getColor(R.color.white));
				// A white fill inset by borderInset over the gray one leaves a gray border
				// borderInset wide, both with 8 px corner radii.
				rectF = new RectF(rectF.left + borderInset, rectF.top + borderInset, rectF.right - borderInset, rectF.bottom - borderInset);
				canvas.drawRoundRect(rectF, 8, 8, backgroundPaint);

				float baseline = TextPaintUtil.getCenteredBaseline(textPaint, rect.height());
				for (int j = 0; j < texts.length; j++) {
					// Text j takes color j; texts beyond the end of the colors array are drawn
					// black.
					if (j < data.getColors().length) {
						textPaint.setColor(context.getResources().getColor(data.getColors()[j]));
					} else {
						textPaint.setColor(context.getResources().getColor(R.color.black));
					}
					// Lines are left-aligned inside the inner rect, and line j is shifted down by
					// j * (lineSpacing + text height).
					canvas.drawText(texts[j], rectF.left + paddingHorizontal, rectF.top + paddingVertical + baseline + j * (lineSpacing + rect.height()), textPaint);
				}
			}
		}
		return height;
	}

	public void setAnchor(ColumnBounds anchor) {
		this.anchor = anchor;
	}

	public void setData(TooltipData data) {
		this.data = data;
	}

	public void reset() {
		data = null;
		anchor = null;
	}

	private Rect findLongestText(String[] texts) {
		int max = 0, index = 0;
		// Longest means most characters, not widest when measured; strict > keeps the first on
		// ties.
		for (int j = 0; j < texts.length; j++) {
			if (texts[j].length() > max) {
				max = texts[j].length();
				index = j;
			}
		}

		return TextPaintUtil.measureText(textPaint, texts[index]);
	}

	@Override
	public float getHeight() {
		return 0;
	}
}
