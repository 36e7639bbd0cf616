/*
 * Drawable that fills its bounds with one colour as a rectangle whose corners are rounded by the
 * given radius.
 */
package com.talnevel.tgb.widget.dialog.popup;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * A solid rectangle with rounded corners, filling its bounds.
 */
public class RoundRectDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float radius;

    /** @param radius corner radius in px; @param color a colour int */
    public RoundRectDrawable(int radius, int color) {
        this.radius = radius;
        paint.setColor(color);
    }

    @Override
    public void draw(Canvas canvas) {
        // The bounds are copied on each draw, so a change of size needs no extra call.
        rect.set(getBounds());
        canvas.drawRoundRect(rect, radius, radius, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        // Replaces the alpha of the constructor's colour instead of scaling it.
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent whatever the colour, because the corners outside the curve stay
        // transparent.
        return PixelFormat.TRANSLUCENT;
    }
}
