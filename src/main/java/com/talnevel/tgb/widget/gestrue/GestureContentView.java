/*
 * Draws a 3x3 grid of points and records a finger's pattern over it. Touches add the points they
 * hit to an ordered path without repeats and track the finger for a trailing line. Lifting the
 * finger turns the path into a digit string, which is either reported or checked against the saved
 * one, and then locks input. clearDrawState later resets the path, error flag, lock and finger,
 * and onDraw renders from this shared state.
 */
package com.talnevel.tgb.widget.gestrue;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.talnevel.tgb.util.PrefUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3x3 gesture lock board. The finger joins points (each at most once); when it lifts, the
 * pattern is the digits of the joined points. In setting mode it goes to onGestureCodeInput; in
 * verifying mode it is compared with the saved pattern (onCheckSuccess / onCheckFail, the drawing
 * then shows in red; while verifying, the drawing shows only with PrefUtils.isGestureTrailOn). The
 * board takes no new drawing until clearDrawState.
 */
public class GestureContentView extends View {
    private static final int NORMAL = Color.argb(160, 255, 255, 255);
    private static final int SELECTED = Color.WHITE;
    private static final int ERROR = Color.rgb(0xFF, 0x60, 0x43);

    private final boolean isVerify;
    private final String savedPwd;
    private final GestureContract.GestureListener listener;
    private final List<Integer> path = new ArrayList<>();
    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean drawEnabled = true;
    private boolean error;
    /**
     * A value of -1 means no finger is on the board, so onDraw skips the line to the finger.
     */
    private float fingerX = -1;
    private float fingerY = -1;

    public GestureContentView(Context context, boolean isVerify, String savedPwd,
                              GestureContract.GestureListener listener) {
        super(context);
        this.isVerify = isVerify;
        this.savedPwd = savedPwd;
        this.listener = listener;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(6f);
    }

    /** Puts the board in {@code parent}, filling it. */
    public void setParentView(FrameLayout parent) {
        parent.addView(this, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    /** After {@code delayMs}, wipes the drawing and takes a new one. */
    public void clearDrawState(long delayMs) {
        // Posted to the main looper, so the reset runs on the UI thread, and even a delay of 0
        // waits for the current work to finish.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                path.clear();
                error = false;
                drawEnabled = true;
                fingerX = fingerY = -1;
                invalidate();
            }
        }, delayMs);
    }

    private float cell() {
        // The board is a centred square of side min(width, height). For example, a 900x1200 view
        // gives a cell of 300 and a top margin of 150.
        return Math.min(getWidth(), getHeight()) / 3f;
    }

    private float centerX(int point) {
        // Points are numbered row by row. For point 5, column = 4 % 3 = 1 and row = 4 / 3 = 1, so
        // in the 900x1200 example its centre is (450, 600).
        return (getWidth() - 3 * cell()) / 2 + ((point - 1) % 3 + 0.5f) * cell();
    }

    private float centerY(int point) {
        return (getHeight() - 3 * cell()) / 2 + ((point - 1) / 3 + 0.5f) * cell();
    }

    /** The point (1-9) whose circle holds (x, y), or 0. */
    private int pointAt(float x, float y) {
        // The hit radius is a third of a cell (100 px in the example), which is under half a cell,
        // so the circles never overlap and at most one point matches.
        float radius = cell() / 3;
        for (int point = 1; point <= 9; point++) {
            float dx = x - centerX(point);
            float dy = y - centerY(point);
            if (dx * dx + dy * dy <= radius * radius) {
                return point;
            }
        }
        return 0;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!drawEnabled) {
            return true;
        }
        switch (event.getAction()) {
            // Down and move are handled alike. A point is added only when a sampled position falls
            // inside its circle, so a point crossed between two samples is not added.
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                int point = pointAt(event.getX(), event.getY());
                if (point != 0 && !path.contains(point)) {
                    path.add(point);
                }
                fingerX = event.getX();
                fingerY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                fingerX = fingerY = -1;
                // A lift that touched no point reports nothing and leaves the board open for
                // another try.
                if (path.isEmpty()) {
                    break;
                }
                drawEnabled = false;
                StringBuilder code = new StringBuilder();
                // Example: the path 1, 5, 9 gives the code "159".
                for (int p : path) {
                    code.append(p);
                }
                if (!isVerify) {
                    listener.onGestureCodeInput(code.toString());
                } else if (code.toString().equals(savedPwd)) {
                    listener.onCheckSuccess();
                } else {
                    error = true;
                    listener.onCheckFail();
                }
                invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled touch drops the drawing without reporting anything or locking the
                // board.
                path.clear();
                fingerX = fingerY = -1;
                invalidate();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = cell() / 3;
        int active = error ? ERROR : SELECTED;
        // While verifying, the trail shows only when the settings turn it on; setting a pattern always shows it.
        boolean trail = !isVerify || PrefUtils.isGestureTrailOn(getContext());
        for (int point = 1; point <= 9; point++) {
            boolean on = trail && path.contains(point);
            pointPaint.setStyle(on ? Paint.Style.FILL : Paint.Style.STROKE);
            pointPaint.setStrokeWidth(4f);
            pointPaint.setColor(on ? active : NORMAL);
            canvas.drawCircle(centerX(point), centerY(point), on ? radius / 3 : radius, pointPaint);
        }
        // Without the trail, selected and failed points are not marked; only the plain rings are
        // drawn.
        if (!trail) {
            return;
        }
        linePaint.setColor(active);
        for (int i = 1; i < path.size(); i++) {
            canvas.drawLine(centerX(path.get(i - 1)), centerY(path.get(i - 1)),
                    centerX(path.get(i)), centerY(path.get(i)), linePaint);
        }
        // The segment from the last point to the finger appears only while a finger is down.
        if (!path.isEmpty() && fingerX >= 0) {
            int last = path.get(path.size() - 1);
            canvas.drawLine(centerX(last), centerY(last), fingerX, fingerY, linePaint);
        }
    }
}
