package com.talnevel.tgb.widget.gestrue;

/**
 * Callbacks of the gesture lock board (GestureContentView).
 */
public interface GestureContract {

    interface GestureListener {
        /**
         * Setting mode: the pattern just drawn, as the digits 1-9 of the points in drawing order
         * (row by row, 1 top left, 9 bottom right).
         */
        void onGestureCodeInput(String code);

        /** Verifying mode: the drawing equals the saved pattern. */
        void onCheckSuccess();

        /** Verifying mode: the drawing differs from the saved pattern. */
        void onCheckFail();
    }
}
