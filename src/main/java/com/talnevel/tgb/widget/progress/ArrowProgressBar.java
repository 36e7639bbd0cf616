/*
 * Draws a row of arrow-shaped segments, one for each name given to setTabNameList, and colours
 * them by setSelectIndex. Both setters redraw the view.
 */
package com.talnevel.tgb.widget.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A step indicator: one arrow-shaped segment per step name, left to right; the steps up to the
 * selected one are filled, the rest grey.
 */
public class ArrowProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private String[] names = new String[0];
    private int selectIndex;

    public ArrowProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTabNameList(String... names) {
        this.names = names;
        invalidate();
    }

    public void setSelectIndex(int index) {
        this.selectIndex = index;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (names.length == 0) {
            return;
        }
        // Each segment gets an equal share of the width. For example, a 900x90 view with three
        // names gives w = 300, tip = 30 and a text size of 31.5.
        float w = getWidth() / (float) names.length;
        float h = getHeight();
        float tip = h / 3;
        paint.setTextSize(h * 0.35f);
        for (int i = 0; i < names.length; i++) {
            float left = i * w;
            path.reset();
            path.moveTo(left, 0);
            path.lineTo(left + w - tip, 0);
            path.lineTo(left + w, h / 2);
            path.lineTo(left + w - tip, h);
            path.lineTo(left, h);
            // Every segment but the first gets a notch on its left, tip deep, that fits the point
            // of the segment before it.
            if (i > 0) {
                path.lineTo(left + tip, h / 2);
            }
            path.close();
            // selectIndex starts at 0, so the first step is filled by default. A negative index
            // fills no step, and an index at or past the end fills them all.
            paint.setColor(i <= selectIndex ? Color.rgb(0xFF, 0x8F, 0x00) : Color.rgb(0xE5, 0xE5, 0xE5));
            canvas.drawPath(path, paint);
            paint.setColor(i <= selectIndex ? Color.WHITE : Color.GRAY);
            float textWidth = paint.measureText(names[i]);
            // ascent is negative, so subtracting half of descent + ascent puts the text's vertical
            // centre on h / 2.
            canvas.drawText(names[i], left + (w - textWidth) / 2, h / 2 - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }
}
