/*
 * Each onDraw centres a square frame three fifths of the view's width, tints everything outside it
 * and moves a bar 8 px down inside it. It then schedules a redraw of only the frame area 40 ms
 * later, so the bar keeps moving while the view is drawn.
 */
package com.talnevel.tgb.widget.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * The scanner's overlay: a centred square frame with the outside darkened and a scan line moving
 * down inside it.
 */
public final class ViewfinderView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect frame = new Rect();
    private int lineOffset;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void drawViewfinder() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        int side = w * 3 / 5;
        frame.set((w - side) / 2, (h - side) / 2, (w + side) / 2, (h + side) / 2);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.argb(0x60, 0, 0, 0));
        // The four bands tile the outside without overlapping, so the translucent tint is equally
        // dark everywhere.
        canvas.drawRect(0, 0, w, frame.top, paint);
        canvas.drawRect(0, frame.bottom, w, h, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, w, frame.bottom, paint);
        paint.setColor(Color.rgb(0xFF, 0x8F, 0x00));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4f);
        canvas.drawRect(frame, paint);
        paint.setStyle(Paint.Style.FILL);
        // The bar wraps at the frame's side. For example, with a side of 600, an offset of 592
        // becomes 0. The max(1, side) keeps the modulo from dividing by zero when the width is
        // below 2 px.
        lineOffset = (lineOffset + 8) % Math.max(1, side);
        // The paint still holds the frame's colour, so the bar is drawn in the same orange.
        canvas.drawRect(frame.left + 8, frame.top + lineOffset, frame.right - 8, frame.top + lineOffset + 4, paint);
        postInvalidateDelayed(40L, frame.left, frame.top, frame.right, frame.bottom);
    }
}
