/*
 * Draws a block with a title line, a larger value line below it, and a colored dot plus unit label
 * at the right edge. getHeight loads text sizes and padding, measures title and value, and stores
 * the total in height. draw depends on those bounds and sizes, so getHeight must run first; until
 * then draw only calls getHeight and draws nothing. The color field is a color resource id.
 */
package com.talnevel.tgb.widget.chart.renderer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.talnevel.tgb.R;
import com.talnevel.tgb.util.TextPaintUtil;
import com.talnevel.tgb.widget.chart.model.SingleSeries;

public class TitleValueRenderer implements ChartRenderer {

	private Context context;

	private Paint textPaint;
	private Paint dotPaint;

	private float topPadding;
	private float gap;
	private float titleSize;
	private float valueSize;
	private Rect titleBounds;
	private Rect valueBounds;
	private Rect unitBounds;

	private int color;
	private float height;

	private SingleSeries data;

	public TitleValueRenderer(Context context) {
		this.context = context;
		initPaints();
	}

	public TitleValueRenderer(Context context, SingleSeries data, int color) {
		this.context = context;
		this.color = color;
		this.data = data;
		initPaints();
	}

	private void initPaints() {
		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setColor(context.getResources().getColor(R.color.black));
		dotPaint = new Paint();
		dotPaint.setAntiAlias(true);
		dotPaint.setStyle(Paint.Style.FILL);
	}

	public void setData(SingleSeries data) {
		this.data = data;
	}

	public void setColor(int color) {
		this.color = color;
	}

	@Override
	public float getHeight() {
		titleSize = context.getResources().getDimension(R.dimen.sp_12);
		valueSize = context.getResources().getDimension(R.dimen.sp_16);

		topPadding = context.getResources().getDimension(R.dimen.dp_12);
		gap = context.getResources().getDimension(R.dimen.dp_6);
		// With no data the height is just topPadding + gap; with data the title and value text
		// heights are added.
		height = topPadding + gap;

		if (data != null) {
			textPaint.setTextSize(titleSize);
			titleBounds = TextPaintUtil.measureText(textPaint, data.getTitle());
			textPaint.setTextSize(valueSize);
			valueBounds = TextPaintUtil.measureText(textPaint, data.getValue());
			height += titleBounds.height() + valueBounds.height();
		}

		return height;
	}

	@Override
	public float draw(Canvas canvas, float x, float y, float width, float height) {
		// The bounds stay null until getHeight has run with data set.
		if (data != null && titleBounds != null && valueBounds != null) {
			textPaint.setTextSize(valueSize);
			float textBaseline = TextPaintUtil.getCenteredBaseline(textPaint, valueBounds.height());
			// The value baseline sits below the title's height plus gap.
			canvas.drawText(data.getValue(), x, y + titleBounds.height() + gap + textBaseline, textPaint);

			textPaint.setTextSize(titleSize);
			textBaseline = TextPaintUtil.getCenteredBaseline(textPaint, titleBounds.height());
			canvas.drawText(data.getTitle(), x, y + textBaseline, textPaint);

			// The unit is measured at title size, the size textPaint was last set to.
			unitBounds = TextPaintUtil.measureText(textPaint, data.getUnit());
			float paddingUnit = context.getResources().getDimension(R.dimen.dp_4);
			// The unit is right-aligned at width, and the dot center sits dp_4 + dp_2 left of the
			// unit's left edge; with radius dp_4 this leaves a dp_2 gap.
			float dotX = width - unitBounds.width() - paddingUnit - context.getResources().getDimension(R.dimen.dp_2);
			float dotY = unitBounds.height() / 2 + y;
			dotPaint.setColor(context.getResources().getColor(color));
			canvas.drawCircle(dotX, dotY, context.getResources().getDimension(R.dimen.dp_4), dotPaint);

			textBaseline = TextPaintUtil.getCenteredBaseline(textPaint, unitBounds.height());
			canvas.drawText(data.getUnit(), width - unitBounds.width(), textBaseline + y, textPaint);
			// Returns the height stored by the last getHeight call without measuring again.
			return y + this.height;
		}
		return y + getHeight();
	}
}
