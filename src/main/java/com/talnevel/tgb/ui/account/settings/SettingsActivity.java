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

import b.a.i;
import b.c.a.c_2;
import b.c.b.g;
import b.c.b.j;
import b.c.b.k;
import b.f_2;
import b.h;

import com.tencent.bugly.crashreport.CrashReport;
import com.talnevel.tgb.App;
import com.talnevel.tgb.AppRes.ViewIds;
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

import org.b.a.d_2;

public final class SettingsActivity extends UenBaseActivity implements View.OnClickListener {
    public static final Companion Companion = new Companion((g)null);

    private boolean gesturePwdEnabled;
    private boolean showGesturePwdEnabled;
    private final int MAX_TAP_COUNT = 5;
    private final int DURATION = 1000;

    private long[] tapTimestamps = new long[MAX_TAP_COUNT];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT >= 23) {
             this.setStatusBarEnabled(false);
        }

        super.onCreate(savedInstanceState);
        this.setLightStatusBar(false);
    }

    @Override
    @SuppressLint( "" )
    public void readIntentExtras() {
        TextView textView = (TextView)this.findViewById(ViewIds.tvCenter);
        j.b(textView,"tvCenter");
        textView.setText((CharSequence)"");
        textView = (TextView)this.findViewById(ViewIds.tvVersion);
        j.b(textView,"tvVersion");
        textView.setText((CharSequence)("" + AuthSession.INSTANCE.getClientVersion()));
    }

    @Override
    public void initViews() {
        this.gesturePwdEnabled = PrefUtils.isGestureLockOn(this.getApplicationContext());
        this.showGesturePwdEnabled = PrefUtils.isGestureTrailOn(this.getApplicationContext());
        ((IosSwitchView)this.findViewById(ViewIds.gesturePwd)).setColors(ContextCompat.getColor((Context)this, com.talnevel.tgb.R.color.colorButtonNormal), ContextCompat.getColor((Context)this, com.talnevel.tgb.R.color.colorButtonPressed));
        ((IosSwitchView)this.findViewById(ViewIds.showGesturePwd)).setColors(ContextCompat.getColor((Context)this, com.talnevel.tgb.R.color.colorButtonNormal), ContextCompat.getColor((Context)this, com.talnevel.tgb.R.color.colorButtonPressed));
        IosSwitchView switchView = (IosSwitchView)this.findViewById(ViewIds.gesturePwd);
        j.b(switchView,"gesturePwd");
        switchView.setOpened(this.gesturePwdEnabled);
        switchView = (IosSwitchView)this.findViewById(ViewIds.showGesturePwd);
        j.b(switchView,"showGesturePwd");
        switchView.setOpened(this.showGesturePwdEnabled);
        if (this.gesturePwdEnabled) {
            RelativeLayout layout = (RelativeLayout)this.findViewById(ViewIds.rlModifyGesturePwd);
            j.b(layout,"rlModifyGesturePwd");
            ViewUtilsKt.show((View)layout);
        } else {
            RelativeLayout layout = (RelativeLayout)this.findViewById(ViewIds.rlModifyGesturePwd);
            j.b(layout,"rlModifyGesturePwd");
            ViewUtilsKt.hide((View)layout);
        }

    }

    @Override
    public void initListeners() {
        ((RelativeLayout)this.findViewById(ViewIds.rlModifyGesturePwd)).setOnClickListener((View.OnClickListener)this);
        ((RelativeLayout)this.findViewById(ViewIds.rlModifyLoginPwd)).setOnClickListener((View.OnClickListener)this);
        ((LinearLayout)this.findViewById(ViewIds.llPayPwd)).setOnClickListener((View.OnClickListener)this);
        ((Button)this.findViewById(ViewIds.btnExitLogin)).setOnClickListener((View.OnClickListener)this);
        ((TextView)this.findViewById(ViewIds.tvVersion)).setOnClickListener((View.OnClickListener)this);

        RelativeLayout rlWithdrawalPwd = (RelativeLayout)this.findViewById(ViewIds.rlWithdrawalPwd);
        if( rlWithdrawalPwd != null ){
            rlWithdrawalPwd.setOnClickListener((View.OnClickListener)this);
        }

        ((IosSwitchView)this.findViewById(ViewIds.gesturePwd)).setOnStateChangedListener((IosSwitchView.OnStateChangedListener)(new IosSwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(IosSwitchView view) {
                PrefUtils.setGestureLockOn(SettingsActivity.this.getApplicationContext(),true);
                PrefUtils.setGestureTrailOn(SettingsActivity.this.getApplicationContext(),true);
                RelativeLayout layout = (RelativeLayout)SettingsActivity.this.findViewById(ViewIds.rlModifyGesturePwd);
                j.b(layout,"rlModifyGesturePwd");
                ViewUtilsKt.show((View)layout);
                IosSwitchView showSwitch = (IosSwitchView)SettingsActivity.this.findViewById(ViewIds.showGesturePwd);
                j.b(showSwitch,"showGesturePwd");
                showSwitch.setOpened(true);
                ((IosSwitchView)SettingsActivity.this.findViewById(ViewIds.gesturePwd)).toggleSwitch(true);
                org.b.a.b.a_2.a(SettingsActivity.this, SetGesturesPwdActivity.class, 0, new f_2[0]);
            }

            @Override
            public void toggleToOff(IosSwitchView view) {
                SettingsActivity.disableGesturePwd(SettingsActivity.this);
            }
        }));
        ((IosSwitchView)this.findViewById(ViewIds.showGesturePwd)).setOnStateChangedListener((IosSwitchView.OnStateChangedListener)(new IosSwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(IosSwitchView view) {
                if( isGesturePwdEnabled(SettingsActivity.this) ){
                    PrefUtils.setGestureTrailOn(SettingsActivity.this.getApplicationContext(),true);
                    ((IosSwitchView)SettingsActivity.this.findViewById(ViewIds.showGesturePwd)).toggleSwitch(true);
                }
            }

            @Override
            public void toggleToOff(IosSwitchView view) {
                if( isGesturePwdEnabled(SettingsActivity.this) ){
                    PrefUtils.setGestureTrailOn(SettingsActivity.this.getApplicationContext(),false);
                    ((IosSwitchView)SettingsActivity.this.findViewById(ViewIds.showGesturePwd)).toggleSwitch(false);
                }
            }
        }));
    }

    @Override
    public void onClick(View v) {
        if( j.g(v,(RelativeLayout)this.findViewById(ViewIds.rlModifyGesturePwd))) {
            org.b.a.b.a_2.b(this, VerifyGesturesPwdActivity.class, new f_2[] {h.f("from","changeGesture")});
        } else if( j.g(v,(RelativeLayout)this.findViewById(ViewIds.rlModifyLoginPwd))) {
            org.b.a.b.a_2.b(this, ModifyLoginPasswordActivity.class, new f_2[0]);
        } else if( j.g(v,(LinearLayout)this.findViewById(ViewIds.llPayPwd))) {
            org.b.a.b.a_2.b(this, SetPayPasswordActivity.class, new f_2[0]);
        } else if( j.g(v,(Button)this.findViewById(ViewIds.btnExitLogin))) {
            App.Companion.clearLoginInfo();
            App.Companion.clearUserInfo();
            App.Companion.removeAll();
            org.b.a.b.a_2.b(this, LoginActivity.class, new f_2[0]);
        } else if( j.g(v,(TextView)this.findViewById(ViewIds.tvVersion))) {
            // Tapping the version MAX_TAP_COUNT times within DURATION ms opens the device mode switch.
            System.arraycopy(this.tapTimestamps, 1, this.tapTimestamps, 0, this.tapTimestamps.length - 1);
            this.tapTimestamps[this.tapTimestamps.length - 1] = SystemClock.uptimeMillis();

            if (this.tapTimestamps[0] >= SystemClock.uptimeMillis() - this.DURATION) {
                if( !j.g(DataCache.get((Context)this).getAsString(CacheConstants.INSTANCE.getDevDeviceKey()),"1")) {
                    Toast toast = Toast.makeText((Context)this, (CharSequence) ("" + "当前为正式设备"), Toast.LENGTH_SHORT);
                    toast.show();
                    j.b(toast, "Toast\n        .makeText(…         show()\n        }");
                } else {
                    Toast toast = Toast.makeText((Context)this, (CharSequence) ("" + "当前为开发设备"), Toast.LENGTH_SHORT);
                    toast.show();
                    j.b(toast, "Toast\n        .makeText(…         show()\n        }");
                }

                this.showDevModeDialog();
            }
        } else if( j.g(v,(RelativeLayout)this.findViewById(ViewIds.rlWithdrawalPwd))) {
            org.b.a.b.a_2.b(this, WithdrawalPwdActivity.class, new f_2[0]);
        }
    }

    private final void showDevModeDialog() {
        final class DevModeSelection extends k implements c_2 {
            @Override
            public Object d(Object p1, Object p2) {
                onSelected((DialogInterface)p1, ((Number)p2).intValue());
                return b.l.aAB;
            }

            public final void onSelected(DialogInterface dialog, int which) {
                j.c(dialog, "<anonymous parameter 0>");
                DataCache cache = DataCache.get((Context)SettingsActivity.this);
                CacheConstants constants = CacheConstants.INSTANCE;
                String devFlag = "0";
                if( which == 0 ){
                    devFlag = "1";
                }

                cache.put(constants.getDevDeviceKey(), devFlag);
                if( which == 0 ){
                    Toast toast = Toast.makeText(SettingsActivity.this, (CharSequence)("" + "已切换至开发设备"), Toast.LENGTH_SHORT);
                    toast.show();
                    j.b(toast, "Toast\n        .makeText(…         show()\n        }");
                } else {
                    Toast toast = Toast.makeText(SettingsActivity.this, (CharSequence)("" + "已切换至正式设备"), Toast.LENGTH_SHORT);
                    toast.show();
                    j.b(toast, "Toast\n        .makeText(…         show()\n        }");
                }

                CrashReport.setIsDevelopmentDevice((Context)App.Companion.getInstance(), which == 0);
            }

            DevModeSelection() {
                super(2);
            }
        }
        d_2.a(this, (CharSequence)"", (List) i.c("", ""), (c_2)(new DevModeSelection()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0 && resultCode == 0) {
            PrefUtils.setGestureLockOn(this.getApplicationContext(), false);
            PrefUtils.setGestureTrailOn(this.getApplicationContext(), false);
            ((IosSwitchView)this.findViewById(ViewIds.gesturePwd)).setOpened(false);
            ((IosSwitchView)this.findViewById(ViewIds.showGesturePwd)).setOpened(false);
            this.gesturePwdEnabled = false;
            RelativeLayout layout = (RelativeLayout)this.findViewById(ViewIds.rlModifyGesturePwd);
            j.b(layout, "rlModifyGesturePwd");
            ViewUtilsKt.hide((View)layout);
            return;
        }

        if (requestCode == 0 && resultCode == -1) {
            this.gesturePwdEnabled = true;
            return;
        }

        if (requestCode == 1 && resultCode == -1) {
            this.clearGesturePwd();
            return;
        }

        if( requestCode == 1 && resultCode == 0 ){
            ((IosSwitchView)this.findViewById(ViewIds.gesturePwd)).toggleSwitch(true);
            return;
        }
    }

    private final void clearGesturePwd() {
        PrefUtils.setGestureLockOn(this.getApplicationContext(), false);
        PrefUtils.setGestureTrailOn(this.getApplicationContext(), false);
        RelativeLayout layout = (RelativeLayout)this.findViewById(ViewIds.rlModifyGesturePwd);
        j.b(layout, "rlModifyGesturePwd");
        ViewUtilsKt.hide((View)layout);
        IosSwitchView switchView = (IosSwitchView)this.findViewById(ViewIds.gesturePwd);
        j.b(switchView, "gesturePwd");
        switchView.setOpened(false);
        switchView = (IosSwitchView)this.findViewById(ViewIds.showGesturePwd);
        j.b(switchView, "showGesturePwd");
        switchView.setOpened(false);
        this.gesturePwdEnabled = false;
    }

    @Override
    protected int getLayoutId() {
        return com.talnevel.tgb.R.layout.account_activity_settings;
    }

    public static final void disableGesturePwd(SettingsActivity activity) {
        activity.clearGesturePwd();
    }

    public static final boolean isGesturePwdEnabled(SettingsActivity activity) {
        return activity.gesturePwdEnabled;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(g marker) {
            this();
        }
    }
}
