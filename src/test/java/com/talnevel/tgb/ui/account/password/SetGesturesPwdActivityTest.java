/*
 * Drives SetGesturesPwdActivity with synthesized touches on its gesture board. Drawing 1-4-7-8
 * once switches the tip to 确认手势密码. Drawing the same pattern again finishes the screen with
 * RESULT_OK and stores "1478" as the dynamic code in PrefUtils. The back key finishes the screen
 * with RESULT_CANCELED. The static draw() helper is reused by VerifyGesturesPwdActivityTest.
 */
package com.talnevel.tgb.ui.account.password;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.talnevel.tgb.R;
import com.talnevel.tgb.ui.account.splash.Screens;
import com.talnevel.tgb.util.PrefUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Setting the gesture: drawn twice alike, it becomes the one the gesture check reads. */
@RunWith(RobolectricTestRunner.class)
public class SetGesturesPwdActivityTest {

    @After
    public void tearDown() {
        Screens.closeAll();
    }

    /** Draws the points (1-9, row by row) on the 3x3 board. */
    static void draw(View board, int... points) {
        // The cell is a third of the shorter side, so the grid stays square and centered on a
        // non-square board. For example, on a 300x450 board the cell is 100 and the top margin is
        // (450-300)/2 = 75.
        float cell = Math.min(board.getWidth(), board.getHeight()) / 3f;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < points.length; i++) {
            int p = points[i];
            // Point p lies in column (p-1)%3 and row (p-1)/3, at the cell's center. For point 8 on
            // the 300x450 board that is column 1 and row 2, so x = 0 + 1.5*100 = 150 and y = 75 +
            // 2.5*100 = 325.
            float x = (board.getWidth() - 3 * cell) / 2 + ((p - 1) % 3 + 0.5f) * cell;
            float y = (board.getHeight() - 3 * cell) / 2 + ((p - 1) / 3 + 0.5f) * cell;
            // The first point starts the stroke with ACTION_DOWN and every later point continues
            // it with ACTION_MOVE, all stamped with the same time t.
            board.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
            // ACTION_UP at the last point's position ends the stroke; for a one-point array DOWN
            // and UP go to the same spot.
            if (i == points.length - 1) {
                board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
    }

    @Test
    public void theSameGestureTwiceIsSaved() {
        PrefUtils.setPhone(RuntimeEnvironment.getApplication(), "13800138000");
        SetGesturesPwdActivity screen = Screens.open(SetGesturesPwdActivity.class);
        // The board is the first child of gesture_container, and draw() computes its coordinates
        // from that view's laid-out size.
        View board = ((FrameLayout) screen.findViewById(R.id.gesture_container)).getChildAt(0);
        draw(board, 1, 4, 7, 8);
        // Runs posted work so the tip update after the first drawing is applied before it is read.
        ShadowLooper.idleMainLooper();
        assertEquals("确认手势密码", ((TextView) screen.findViewById(R.id.lock_indicator_tip_txt)).getText().toString());

        draw(board, 1, 4, 7, 8);
        // The second identical drawing is checked without idling the looper, so saving and
        // finishing must already be done when dispatch returns.
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The saved code is the drawn point numbers joined in order.
        assertEquals("1478", PrefUtils.getDynamicCode(screen));
    }

    @Test
    public void backLeavesWithoutSaving() {
        SetGesturesPwdActivity screen = Screens.open(SetGesturesPwdActivity.class);
        // Calls onKeyDown directly with a back-key ACTION_DOWN event.
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
    }
}
