/*
 * Read-only preview of a gesture pattern. setPath stores the pattern, with null stored as empty,
 * and onDraw fills each point whose digit appears in it.
 */
package com.talnevel.tgb.widget.gestrue;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A small 3x3 preview of a gesture pattern: the points named in the path (digits 1-9) are filled.
 */
public class LockIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String path = "";

    public LockIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(3f);
    }

    public void setPath(String path) {
        this.path = path == null ? "" : path;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = Math.min(getWidth(), getHeight()) / 3f;
        for (int point = 1; point <= 9; point++) {
            // Only membership counts: point 3 is filled if the string contains '3' anywhere, so
            // order and repeats change nothing and no lines are drawn.
            boolean on = path.indexOf((char) ('0' + point)) >= 0;
            paint.setStyle(on ? Paint.Style.FILL : Paint.Style.STROKE);
            paint.setColor(on ? Color.WHITE : Color.argb(160, 255, 255, 255));
            // The grid starts at the top-left corner instead of being centred, and the dots have a
            // radius of a quarter cell.
            canvas.drawCircle(((point - 1) % 3 + 0.5f) * cell, ((point - 1) / 3 + 0.5f) * cell, cell / 4, paint);
        }
    }
}
