/*
 * Records a new unlock gesture in two passes. The first drawing of at least four points is kept in
 * firstPath and shown on the LockIndicator. The second drawing must equal it; the gesture is then
 * saved through PrefUtils.setDynamicCode and the activity finishes with RESULT_OK. firstStep,
 * firstPath and gestureView are shared between the gesture callback and the click handler, and the
 * click handler can restart the first pass. Skipping, the title back control and the Back key all
 * finish with RESULT_CANCELED.
 */
package com.talnevel.tgb.ui.account.password;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talnevel.tgb.R;
import com.talnevel.tgb.ui.base.UenBaseActivity;
import com.talnevel.tgb.util.PrefUtils;
import com.talnevel.tgb.widget.gestrue.GestureContentView;
import com.talnevel.tgb.widget.gestrue.GestureContract;
import com.talnevel.tgb.widget.gestrue.LockIndicator;

public final class SetGesturesPwdActivity extends UenBaseActivity implements View.OnClickListener {

    /**
     * Overwritten by the "from" intent extra, which getStringExtra returns as null when it is
     * absent.
     */
    private String from = "";
    /**
     * True while waiting for the first drawing; set false after any drawing of four or more
     * characters, and set back to true only by the reset control.
     */
    private boolean firstStep = true;
    /**
     * First accepted drawing; the second drawing is compared with it using String.equals.
     */
    private String firstPath = "";
    private GestureContentView gestureView;

    @Override
    protected int getLayoutId() {
        return R.layout.account_activity_set_gestures_pwd;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate runs, and only on API 23 and above; the light status bar
        // setting comes after the base setup.
        if (Build.VERSION.SDK_INT >= 23) {
            setStatusBarEnabled(false);
        }
        super.onCreate(savedInstanceState);
        setLightStatusBar(false);
    }

    @Override
    public void readIntentExtras() {
        TextView centerTitle = findViewById(R.id.tvCenter);
        if (centerTitle != null) {
            centerTitle.setText("添加手势");
        }

        TextView leftTitle = findViewById(R.id.tvLeft);
        if (leftTitle != null) {
            leftTitle.setTextColor(ContextCompat.getColor(this, R.color.white));
        }

        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_back_white);
        TextView left = findViewById(R.id.tvLeft);
        if (left != null) {
            left.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }

        findViewById(R.id.titleSetGesturesPwd).setBackgroundColor(
                ContextCompat.getColor(this, R.color.colorAccent));
        ((TextView) findViewById(R.id.tvCenter)).setTextColor(
                ContextCompat.getColor(this, R.color.white));

        from = getIntent().getStringExtra("from");
    }

    @Override
    public void initViews() {
        TextView gestureReset = findViewById(R.id.gesture_reset);
        // Reset stays disabled until a first drawing is accepted, since before then there is no
        // pass to restart.
        gestureReset.setClickable(false);

        // Only onGestureCodeInput does any work; both check callbacks are empty.
        gestureView = new GestureContentView(this, false, "", new GestureContract.GestureListener() {

            @Override
            public void onCheckFail() {
            }

            @Override
            public void onCheckSuccess() {
            }

            @Override
            public void onGestureCodeInput(String str) {
                Integer strLength = null;
                // Empty input and any drawing shorter than four characters fall through to the
                // minimum-points toast below, and firstStep is left unchanged; for example, "123"
                // is rejected.
                if (!TextUtils.isEmpty(str)) {
                    if (str != null) {
                        strLength = str.length();
                    }

                    if (strLength >= 4) {
                        // First drawing is remembered, the second one has to match it
                        if (firstStep) {
                            firstPath = str;
                            // Shows the first drawing on the indicator so the user can repeat it.
                            showPath(str);
                            if (gestureView != null) {
                                gestureView.clearDrawState(0L);
                            }

                            TextView gestureReset = findViewById(R.id.gesture_reset);
                            gestureReset.setClickable(true);

                            TextView lockIndicatorTipTxt = findViewById(R.id.lock_indicator_tip_txt);
                            lockIndicatorTipTxt.setText("确认手势密码");
                        } else {
                            // For example, a first drawing "1235" followed by "1235" saves and
                            // finishes. A second drawing "1236" shakes the tip and clears with a
                            // 1300 delay instead of 0; firstPath is kept, so the next try is
                            // compared with the same first drawing.
                            if (str.equals(firstPath)) {
                                PrefUtils.setDynamicCode(getApplicationContext(), str);

                                Toast.makeText(SetGesturesPwdActivity.this, "设置成功", Toast.LENGTH_SHORT).show();

                                if (gestureView != null) {
                                    gestureView.clearDrawState(0L);
                                }

                                setResult(Activity.RESULT_OK);
                                finish();
                            } else {
                                TextView lockIndicatorTipTxt = findViewById(R.id.lock_indicator_tip_txt);
                                lockIndicatorTipTxt.setText(Html.fromHtml("<font color='#ffffff'>与上一次绘制不一致，请重新绘制</font>"));

                                Animation shakeAnimation = AnimationUtils.loadAnimation(SetGesturesPwdActivity.this, R.anim.shake);
                                TextView lockIndicatorTip = findViewById(R.id.lock_indicator_tip_txt);
                                lockIndicatorTip.startAnimation(shakeAnimation);

                                if (gestureView != null) {
                                    gestureView.clearDrawState(1300L);
                                }
                            }
                        }
                        // Reached after either pass, so a mismatched second drawing leaves
                        // firstStep false and the user stays in the confirming pass.
                        firstStep = false;
                        return;
                    }
                }
                Toast.makeText(SetGesturesPwdActivity.this, "最少设置四个点,请重新绘制", Toast.LENGTH_SHORT).show();
                if (gestureView != null) {
                    gestureView.clearDrawState(0L);
                }
            }
        });
        if (gestureView != null) {
            // Attaches the drawing surface to the container in the layout.
            gestureView.setParentView((FrameLayout) findViewById(R.id.gesture_container));
        }

        // The indicator starts empty.
        showPath("");
    }

    @Override
    public void initListeners() {
        findViewById(R.id.gesture_reset).setOnClickListener(this);
        findViewById(R.id.btnNotGesturePwd).setOnClickListener(this);
    }

    private void showPath(String path) {
        LockIndicator lockIndicator = findViewById(R.id.lock_indicator);
        lockIndicator.setPath(path);
    }

    @Override
    public void onClick(View view) {
        // Skipping reports RESULT_CANCELED, so the caller can tell it apart from a saved gesture.
        if (view == findViewById(R.id.btnNotGesturePwd)) {

            setResult(Activity.RESULT_CANCELED);
            finish();
        } else if (view == findViewById(R.id.gesture_reset)) {
            // Restarts the first pass; firstPath is not cleared here but is overwritten by the
            // next accepted drawing.
            firstStep = true;
            showPath("");
            TextView lockIndicatorTip = findViewById(R.id.lock_indicator_tip_txt);
            lockIndicatorTip.setText("绘制解锁图案");
        }
    }

    @Override
    public void back(View view) {
        // The title-bar back action ends the same way as skipping.
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a Back press is consumed: the result is set to canceled and the
        // activity is finished.
        if (keyCode == KeyEvent.KEYCODE_BACK && event != null && event.getRepeatCount() == 0) {
            setResult(Activity.RESULT_CANCELED);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
