/*
 * Shows short toasts through one shared Toast.
 */
package com.talnevel.tgb.util.common;

import android.widget.Toast;

import com.talnevel.tgb.App;

/**
 * Toast工具类
 */
public class ToastUtil {
    private static Toast mToast;

    public static void showToast(String msg) {
        // The Toast is created once with the application context, then reused with new text.
        if (mToast == null) {
            mToast = Toast.makeText(App.Companion.getContext(), msg, Toast.LENGTH_SHORT);
        }
        mToast.setText(msg);
        mToast.show();
    }
}
