/*
 * Keeps a single pending call to finish the activity on a main-looper Handler: the constructor
 * starts the count, onActivity restarts it for another DELAY_MS (300000 ms), and shutdown cancels
 * it, so nothing fires after it is called.
 */
package com.talnevel.tgb.widget.zxing.decoding;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Closes the scanner screen after five minutes without a scan (onActivity restarts the count).
 */
public final class InactivityTimer {
    private static final long DELAY_MS = 5 * 60 * 1000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable finish;

    public InactivityTimer(final Activity activity) {
        finish = new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        };
        onActivity();
    }

    public void onActivity() {
        // Removing first leaves at most one finish pending, so repeated calls only push the
        // deadline back.
        handler.removeCallbacks(finish);
        handler.postDelayed(finish, DELAY_MS);
    }

    public void shutdown() {
        handler.removeCallbacks(finish);
    }
}
