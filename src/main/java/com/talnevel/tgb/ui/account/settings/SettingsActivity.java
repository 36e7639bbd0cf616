/*
 * Settings screen for the gesture lock, password changes, logout and a hidden device-mode switch.
 * initViews loads the gesture lock and trail flags from PrefUtils into two switches and shows the
 * modify-gesture row only while the lock is on. initListeners wires the rows, the logout button,
 * the version label and both switch listeners. Turning the lock on persists both flags at once and
 * starts SetGesturesPwdActivity with request code 0; onActivityResult rolls this back if that
 * screen is cancelled. The gesturePwdEnabled field mirrors the lock state and gates the trail
 * switch. Five quick taps on the version label open a selector that stores a device flag in
 * DataCache and reports it to Bugly.
 */
package com.talnevel.tgb.ui.account.settings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Pair;

import com.tencent.bugly.crashreport.CrashReport;
import com.talnevel.tgb.App;
import com.talnevel.tgb.R;
import com.talnevel.tgb.constant.AuthSession;
import com.talnevel.tgb.constant.CacheConstants;
import com.talnevel.tgb.ui.account.login.LoginActivity;
import com.talnevel.tgb.ui.account.password.ModifyLoginPasswordActivity;
import com.talnevel.tgb.ui.account.password.SetGesturesPwdActivity;
import com.talnevel.tgb.ui.account.password.SetPayPasswordActivity;
import com.talnevel.tgb.ui.account.password.VerifyGesturesPwdActivity;
import com.talnevel.tgb.ui.account.password.WithdrawalPwdActivity;
import com.talnevel.tgb.ui.base.UenBaseActivity;
import com.talnevel.tgb.util.PrefUtils;
import com.talnevel.tgb.util.common.DataCache;
import com.talnevel.tgb.util.view.ViewUtilsKt;
import com.talnevel.tgb.widget.IosSwitchView;

import java.util.List;

public final class SettingsActivity extends UenBaseActivity implements View.OnClickListener {
    /**
     * Empty companion; it holds no state.
     */
    public static final Companion Companion = new Companion((DefaultConstructorMarker)null);

    /**
     * Mirrors the persisted lock flag. It is set in initViews, onActivityResult and
     * clearGesturePwd, and read through isGesturePwdEnabled by the trail listener, which ignores
     * changes while it is false.
     */
    private boolean gesturePwdEnabled;
    /**
     * Read only in initViews, to give the trail switch its starting state.
     */
    private boolean showGesturePwdEnabled;
    private final int MAX_TAP_COUNT = 5;
    private final int DURATION = 1000;

    /**
     * Sliding window of the last MAX_TAP_COUNT tap times in uptime milliseconds, oldest first. It
     * starts as zeros, which fail the time check once uptime exceeds DURATION, so fewer than five
     * taps never match.
     */
    private long[] tapTimestamps = new long[MAX_TAP_COUNT];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // On API 23 and above, the status-bar setting is turned off before the base onCreate runs;
        // the light status bar is set afterwards on every version.
        if (Build.VERSION.SDK_INT >= 23) {
             this.setStatusBarEnabled(false);
        }

        super.onCreate(savedInstanceState);
        this.setLightStatusBar(false);
    }

    @Override
    @SuppressLint( "" )
    public void readIntentExtras() {
        TextView textView = (TextView)this.findViewById(R.id.tvCenter);
        Intrinsics.checkExpressionValueIsNotNull(textView,"tvCenter");
        textView.setText("");
        textView = (TextView)this.findViewById(R.id.tvVersion);
        Intrinsics.checkExpressionValueIsNotNull(textView,"tvVersion");
        // Prefixing an empty string turns the client version into text for the label.
        textView.setText("" + AuthSession.INSTANCE.getClientVersion());
    }

    @Override
    public void initViews() {
        this.gesturePwdEnabled = PrefUtils.isGestureLockOn(this.getApplicationContext());
        this.showGesturePwdEnabled = PrefUtils.isGestureTrailOn(this.getApplicationContext());
        ((IosSwitchView)this.findViewById(R.id.gesturePwd)).setColors(ContextCompat.getColor((Context)this, com.talnevel.tgb.R.color.colorButtonNormal), ContextCompat.getColor((Context)this, com.talnevel.tgb.R.color.colorButtonPressed));
        ((IosSwitchView)this.findViewById(R.id.showGesturePwd)).setColors(ContextCompat.getColor((Context)this, com.talnevel.tgb.R.color.colorButtonNormal), ContextCompat.getColor((Context)this, com.talnevel.tgb.R.color.colorButtonPressed));
        IosSwitchView switchView = (IosSwitchView)this.findViewById(R.id.gesturePwd);
        Intrinsics.checkExpressionValueIsNotNull(switchView,"gesturePwd");
        switchView.setOpened(this.gesturePwdEnabled);
        switchView = (IosSwitchView)this.findViewById(R.id.showGesturePwd);
        Intrinsics.checkExpressionValueIsNotNull(switchView,"showGesturePwd");
        switchView.setOpened(this.showGesturePwdEnabled);
        // The modify row is visible only while the lock is on. The switch listeners,
        // clearGesturePwd and onActivityResult keep it in step afterwards.
        if (this.gesturePwdEnabled) {
            RelativeLayout layout = (RelativeLayout)this.findViewById(R.id.rlModifyGesturePwd);
            Intrinsics.checkExpressionValueIsNotNull(layout,"rlModifyGesturePwd");
            ViewUtilsKt.show((View)layout);
        } else {
            RelativeLayout layout = (RelativeLayout)this.findViewById(R.id.rlModifyGesturePwd);
            Intrinsics.checkExpressionValueIsNotNull(layout,"rlModifyGesturePwd");
            ViewUtilsKt.hide((View)layout);
        }

    }

    @Override
    public void initListeners() {
        ((RelativeLayout)this.findViewById(R.id.rlModifyGesturePwd)).setOnClickListener((View.OnClickListener)this);
        ((RelativeLayout)this.findViewById(R.id.rlModifyLoginPwd)).setOnClickListener((View.OnClickListener)this);
        ((LinearLayout)this.findViewById(R.id.llPayPwd)).setOnClickListener((View.OnClickListener)this);
        ((Button)this.findViewById(R.id.btnExitLogin)).setOnClickListener((View.OnClickListener)this);
        ((TextView)this.findViewById(R.id.tvVersion)).setOnClickListener((View.OnClickListener)this);

        // This row alone is null-checked, so the layout may leave it out; the other views are cast
        // and used directly.
        RelativeLayout rlWithdrawalPwd = (RelativeLayout)this.findViewById(R.id.rlWithdrawalPwd);
        if( rlWithdrawalPwd != null ){
            rlWithdrawalPwd.setOnClickListener((View.OnClickListener)this);
        }

        ((IosSwitchView)this.findViewById(R.id.gesturePwd)).setOnStateChangedListener((IosSwitchView.OnStateChangedListener)(new IosSwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(IosSwitchView view) {
                // Both flags are persisted before the user has drawn a pattern. A cancelled setup
                // under request code 0 is undone in onActivityResult.
                PrefUtils.setGestureLockOn(SettingsActivity.this.getApplicationContext(),true);
                PrefUtils.setGestureTrailOn(SettingsActivity.this.getApplicationContext(),true);
                RelativeLayout layout = (RelativeLayout)SettingsActivity.this.findViewById(R.id.rlModifyGesturePwd);
                Intrinsics.checkExpressionValueIsNotNull(layout,"rlModifyGesturePwd");
                ViewUtilsKt.show((View)layout);
                IosSwitchView showSwitch = (IosSwitchView)SettingsActivity.this.findViewById(R.id.showGesturePwd);
                Intrinsics.checkExpressionValueIsNotNull(showSwitch,"showGesturePwd");
                showSwitch.setOpened(true);
                ((IosSwitchView)SettingsActivity.this.findViewById(R.id.gesturePwd)).toggleSwitch(true);
                // Request code 0 routes the result to the first two branches of onActivityResult.
                org.jetbrains.anko.internals.AnkoInternals.internalStartActivityForResult(SettingsActivity.this, SetGesturesPwdActivity.class, 0, new Pair[0]);
            }

            @Override
            public void toggleToOff(IosSwitchView view) {
                // Uses the static helper to reach clearGesturePwd, which resets both prefs, both
                // switches, the row and the field.
                SettingsActivity.disableGesturePwd(SettingsActivity.this);
            }
        }));
        ((IosSwitchView)this.findViewById(R.id.showGesturePwd)).setOnStateChangedListener((IosSwitchView.OnStateChangedListener)(new IosSwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(IosSwitchView view) {
                // The trail flag is persisted only while gesturePwdEnabled is true; otherwise the
                // pref is left untouched.
                if( isGesturePwdEnabled(SettingsActivity.this) ){
                    PrefUtils.setGestureTrailOn(SettingsActivity.this.getApplicationContext(),true);
                    ((IosSwitchView)SettingsActivity.this.findViewById(R.id.showGesturePwd)).toggleSwitch(true);
                }
            }

            @Override
            public void toggleToOff(IosSwitchView view) {
                if( isGesturePwdEnabled(SettingsActivity.this) ){
                    PrefUtils.setGestureTrailOn(SettingsActivity.this.getApplicationContext(),false);
                    ((IosSwitchView)SettingsActivity.this.findViewById(R.id.showGesturePwd)).toggleSwitch(false);
                }
            }
        }));
    }

    @Override
    public void onClick(View v) {
        // Each branch compares the clicked view with a fresh findViewById lookup, and the first
        // match wins.
        if( Intrinsics.areEqual(v,(RelativeLayout)this.findViewById(R.id.rlModifyGesturePwd))) {
            org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(this, VerifyGesturesPwdActivity.class, new Pair[] {kotlin.TuplesKt.to("from","changeGesture")});
        } else if( Intrinsics.areEqual(v,(RelativeLayout)this.findViewById(R.id.rlModifyLoginPwd))) {
            org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(this, ModifyLoginPasswordActivity.class, new Pair[0]);
        } else if( Intrinsics.areEqual(v,(LinearLayout)this.findViewById(R.id.llPayPwd))) {
            org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(this, SetPayPasswordActivity.class, new Pair[0]);
        } else if( Intrinsics.areEqual(v,(Button)this.findViewById(R.id.btnExitLogin))) {
            // Login info, user info and removeAll are cleared before LoginActivity starts; this
            // activity is not finished here.
            App.Companion.clearLoginInfo();
            App.Companion.clearUserInfo();
            App.Companion.removeAll();
            org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(this, LoginActivity.class, new Pair[0]);
        } else if( Intrinsics.areEqual(v,(TextView)this.findViewById(R.id.tvVersion))) {
            // Tapping the version MAX_TAP_COUNT times within DURATION ms opens the device mode switch.
            System.arraycopy(this.tapTimestamps, 1, this.tapTimestamps, 0, this.tapTimestamps.length - 1);
            // Example: with taps at uptimes 50000, 50200, 50400, 50600 and 50800, the oldest entry
            // 50000 is at least 50800 − 1000 = 49800, so the dialog opens. Had the first tap been
            // at 49700, it would not.
            this.tapTimestamps[this.tapTimestamps.length - 1] = SystemClock.uptimeMillis();

            // The window is not cleared after a match, so each further tap within the same second
            // opens the dialog again.
            if (this.tapTimestamps[0] >= SystemClock.uptimeMillis() - this.DURATION) {
                // A cached value of "1" marks a development device, and a missing or other value
                // counts as production. The toast reports which one applies before the selector
                // appears.
                if( !Intrinsics.areEqual(DataCache.get((Context)this).getAsString(CacheConstants.INSTANCE.getDevDeviceKey()),"1")) {
                    Toast.makeText((Context)this, "" + "当前为正式设备", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText((Context)this, "" + "当前为开发设备", Toast.LENGTH_SHORT).show();
                }

                this.showDevModeDialog();
            }
        } else if( Intrinsics.areEqual(v,(RelativeLayout)this.findViewById(R.id.rlWithdrawalPwd))) {
            org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(this, WithdrawalPwdActivity.class, new Pair[0]);
        }
    }

    private final void showDevModeDialog() {
        // Handles the selector choice: index 0 selects development, and any other index selects
        // production.
        final class DevModeSelection extends Lambda<kotlin.Unit> implements Function2<DialogInterface, Integer, kotlin.Unit> {
            @Override
            public kotlin.Unit invoke(DialogInterface p1, Integer p2) {
                onSelected(p1, p2.intValue());
                return kotlin.Unit.INSTANCE;
            }

            public final void onSelected(DialogInterface dialog, int which) {
                // Throws on a null dialog before anything is stored.
                Intrinsics.checkParameterIsNotNull(dialog, "<anonymous parameter 0>");
                DataCache cache = DataCache.get((Context)SettingsActivity.this);
                CacheConstants constants = CacheConstants.INSTANCE;
                // Stores "1" for index 0 and "0" otherwise, the same encoding the version-tap
                // check reads.
                String devFlag = "0";
                if( which == 0 ){
                    devFlag = "1";
                }

                cache.put(constants.getDevDeviceKey(), devFlag);
                if( which == 0 ){
                    Toast.makeText(SettingsActivity.this, "" + "已切换至开发设备", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(SettingsActivity.this, "" + "已切换至正式设备", Toast.LENGTH_SHORT).show();
                }

                // Bugly is told this is a development device exactly when index 0 was chosen,
                // using the application instance as context.
                CrashReport.setIsDevelopmentDevice((Context)App.Companion.getInstance(), which == 0);
            }

            DevModeSelection() {
                super(2);
            }
        }
        // Shows a two-entry selector; DevModeSelection decides by entry position, not by label.
        org.jetbrains.anko.AndroidSelectorsKt.selector(this, "", (List) kotlin.collections.CollectionsKt.listOf("", ""), new DevModeSelection());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 0 with RESULT_CANCELED (0) means the gesture setup was abandoned. The prefs and
        // UI that the switch listener turned on are reset, with the same effect as
        // clearGesturePwd.
        if (requestCode == 0 && resultCode == 0) {
            PrefUtils.setGestureLockOn(this.getApplicationContext(), false);
            PrefUtils.setGestureTrailOn(this.getApplicationContext(), false);
            ((IosSwitchView)this.findViewById(R.id.gesturePwd)).setOpened(false);
            ((IosSwitchView)this.findViewById(R.id.showGesturePwd)).setOpened(false);
            this.gesturePwdEnabled = false;
            RelativeLayout layout = (RelativeLayout)this.findViewById(R.id.rlModifyGesturePwd);
            Intrinsics.checkExpressionValueIsNotNull(layout, "rlModifyGesturePwd");
            ViewUtilsKt.hide((View)layout);
            return;
        }

        // Request 0 with RESULT_OK (-1) only updates the field, since the listener already
        // switched the prefs and UI on.
        if (requestCode == 0 && resultCode == -1) {
            this.gesturePwdEnabled = true;
            return;
        }

        // Request 1 with RESULT_OK clears the gesture lock entirely.
        if (requestCode == 1 && resultCode == -1) {
            this.clearGesturePwd();
            return;
        }

        // Request 1 with RESULT_CANCELED puts the lock switch back on. Any other code pair falls
        // through and is ignored.
        if( requestCode == 1 && resultCode == 0 ){
            ((IosSwitchView)this.findViewById(R.id.gesturePwd)).toggleSwitch(true);
            return;
        }
    }

    /**
     * Turns both prefs off, hides the modify row, closes both switches and resets the field,
     * leaving no part still marked on.
     */
    private final void clearGesturePwd() {
        PrefUtils.setGestureLockOn(this.getApplicationContext(), false);
        PrefUtils.setGestureTrailOn(this.getApplicationContext(), false);
        RelativeLayout layout = (RelativeLayout)this.findViewById(R.id.rlModifyGesturePwd);
        Intrinsics.checkExpressionValueIsNotNull(layout, "rlModifyGesturePwd");
        ViewUtilsKt.hide((View)layout);
        IosSwitchView switchView = (IosSwitchView)this.findViewById(R.id.gesturePwd);
        Intrinsics.checkExpressionValueIsNotNull(switchView, "gesturePwd");
        switchView.setOpened(false);
        switchView = (IosSwitchView)this.findViewById(R.id.showGesturePwd);
        Intrinsics.checkExpressionValueIsNotNull(switchView, "showGesturePwd");
        switchView.setOpened(false);
        this.gesturePwdEnabled = false;
    }

    @Override
    protected int getLayoutId() {
        return com.talnevel.tgb.R.layout.account_activity_settings;
    }

    /**
     * Static accessors let the anonymous switch listeners reach the private method and field.
     */
    public static final void disableGesturePwd(SettingsActivity activity) {
        activity.clearGesturePwd();
    }

    public static final boolean isGesturePwdEnabled(SettingsActivity activity) {
        return activity.gesturePwdEnabled;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * The marker argument is ignored; this only delegates to the private constructor.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
