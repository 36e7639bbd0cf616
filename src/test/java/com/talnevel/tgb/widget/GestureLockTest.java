/*
 * Drives GestureContentView with synthetic touches on a 300x300 board of nine 100 px cells.
 * Listener callbacks are recorded as strings in events so that whole sequences can be compared. In
 * setting mode the drawn code is reported through onGestureCodeInput. In verify mode it is
 * compared with the saved code and reported as success or fail. Trail lines are counted by
 * intercepting Canvas.drawLine, and the trail preference is toggled through PrefUtils. A failed
 * drawing blocks new input until clearDrawState's delay has run on the main looper.
 */
package com.talnevel.tgb.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.talnevel.tgb.util.PrefUtils;
import com.talnevel.tgb.widget.gestrue.GestureContentView;
import com.talnevel.tgb.widget.gestrue.GestureContract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The gesture lock: a pattern drawn in setting mode is the one that verifies, and only that one. */
@RunWith(RobolectricTestRunner.class)
public class GestureLockTest {
    /**
     * JUnit builds a new test instance per test method, so each test starts with an empty list.
     */
    private final List<String> events = new ArrayList<>();

    /**
     * Each callback appends one recognisable string, and the input code is kept in the string.
     */
    private final GestureContract.GestureListener listener = new GestureContract.GestureListener() {
        @Override
        public void onGestureCodeInput(String code) {
            events.add("input " + code);
        }

        @Override
        public void onCheckSuccess() {
            events.add("success");
        }

        @Override
        public void onCheckFail() {
            events.add("fail");
        }
    };

    /**
     * The verify flag and saved code go to the view. Measure and layout at exactly 300x300 happen
     * before any touch, so draw's coordinates fall in the intended cells.
     */
    private GestureContentView board(boolean verify, String saved) {
        GestureContentView view = new GestureContentView(RuntimeEnvironment.getApplication(), verify, saved, listener);
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 300, 300);
        return view;
    }

    /** Drags through the centres of the given points (1-9, row by row, cells of 100 px). */
    private static void draw(View view, int... points) {
        // All events share one timestamp; only their order and positions matter here.
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < points.length; i++) {
            // Worked example: point 6 gives x = (5 % 3) * 100 + 50 = 250 and y = (5 / 3) * 100 +
            // 50 = 150, the centre of the middle-right cell.
            float x = (points[i] - 1) % 3 * 100 + 50;
            float y = (points[i] - 1) / 3 * 100 + 50;
            // The first point is a DOWN and the rest are MOVEs.
            MotionEvent e = MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0);
            view.dispatchTouchEvent(e);
            // Each event is returned to the pool once it has been dispatched.
            e.recycle();
        }
        // UP is sent at the board's corner. The expected codes show that this position is not
        // added as a point.
        MotionEvent up = MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0);
        view.dispatchTouchEvent(up);
        up.recycle();
    }

    /** The lines of the trail that the board draws now. */
    private static int trailLines(View view) {
        // A one-element array lets the anonymous Canvas increment the count.
        int[] lines = {0};
        // Only drawLine calls are counted; all other drawing is ignored.
        view.draw(new Canvas() {
            @Override
            public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
                lines[0]++;
            }
        });
        return lines[0];
    }

    @Test
    public void patternSetIsThePatternThatVerifies() {
        GestureContentView setBoard = board(false, "");
        // Going back to 3 after 6 adds nothing. The code is 1236, four points joined by three
        // lines.
        draw(setBoard, 1, 2, 3, 6, 3);
        assertEquals("[input 1236]", events.toString());
        assertEquals(3, trailLines(setBoard));

        events.clear();
        // The verify board is built with the code just produced as its saved pattern.
        GestureContentView verifyBoard = board(true, "1236");
        draw(verifyBoard, 1, 2, 3, 6);
        assertEquals("[success]", events.toString());
        // while verifying, the trail shows only when the settings turn it on
        assertEquals(0, trailLines(verifyBoard));
        // The flag takes effect on the same view at its next draw, without rebuilding it.
        PrefUtils.setGestureTrailOn(RuntimeEnvironment.getApplication(), true);
        assertEquals(3, trailLines(verifyBoard));
    }

    @Test
    public void otherPatternFailsAndBoardWaitsForClear() {
        GestureContentView verifyBoard = board(true, "1236");
        // 1-4-7-8 does not match 1236, so fail is reported.
        draw(verifyBoard, 1, 4, 7, 8);
        draw(verifyBoard, 1, 2, 3, 6); // ignored: the failed drawing is still shown
        assertEquals("[fail]", events.toString());

        // The reset is scheduled on the main looper. idle() runs only tasks already due, so the
        // 1300 ms reset stays pending.
        verifyBoard.clearDrawState(1300L);
        shadowOf(Looper.getMainLooper()).idle();
        draw(verifyBoard, 1, 2, 3, 6); // still before the delay
        assertEquals("[fail]", events.toString());

        // Advancing the clock by 1300 ms runs the delayed reset, so the board accepts input again.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1300));
        // The same points in another order still fail, so the order of points is part of the code.
        draw(verifyBoard, 3, 2, 1, 6);
        // The second fail blocks the board again, so this correct drawing reports nothing, as
        // "[fail, fail]" shows.
        draw(verifyBoard, 1, 2, 3, 6);
        assertEquals("[fail, fail]", events.toString());
    }

    @Test
    public void aCancelledTouchLeavesNoPointsForTheNextDrawing() {
        GestureContentView verifyBoard = board(true, "1236");
        long t = SystemClock.uptimeMillis();
        // At y = 150 the touches fall in the middle row: (50, 150) is point 4 and (150, 150) is
        // point 5.
        verifyBoard.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 150, 0));
        verifyBoard.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 150, 150, 0));
        // After the cancel, a full correct drawing still succeeds, which shows points 4 and 5 were
        // dropped.
        verifyBoard.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_CANCEL, 150, 150, 0));
        draw(verifyBoard, 1, 2, 3, 6);
        assertEquals("[success]", events.toString());
    }
}
