/*
 * Verifies the saved gesture pattern before one of three flows continues, chosen by the "from"
 * intent extra: changing the gesture, logging in, or turning the gesture off. readIntentExtras
 * loads the saved gesture, phone and login password from PrefUtils and builds the login presenter,
 * and initViews relies on those fields to style the screen and to set up a GestureContentView
 * whose listener routes each success and failure. In the login flow a correct gesture logs in with
 * the stored credentials, and onLoginSuccess persists them and opens MainActivity. Failed attempts
 * are counted in errorCount, and the third failure clears user data and opens LoginActivity.
 */
package com.talnevel.tgb.ui.account.password;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import kotlin.Pair;
import kotlin.TuplesKt;

import com.talnevel.tgb.App;
import com.talnevel.tgb.R;
import com.talnevel.tgb.constant.UserProfile;
import com.talnevel.tgb.ui.account.login.LoginActivity;
import com.talnevel.tgb.ui.account.login.LoginContract;
import com.talnevel.tgb.ui.account.login.LoginPresenter;
import com.talnevel.tgb.ui.base.UenBaseActivity;
import com.talnevel.tgb.ui.main.MainActivity;
import com.talnevel.tgb.util.PrefUtils;
import com.talnevel.tgb.util.crypto.CryptoUtils;
import com.talnevel.tgb.util.view.ViewUtilsKt;
import com.talnevel.tgb.widget.gestrue.GestureContentView;
import com.talnevel.tgb.widget.gestrue.GestureContract;

import org.jetbrains.anko.internals.AnkoInternals;

public final class VerifyGesturesPwdActivity extends UenBaseActivity implements LoginContract.LoginView {
    private LoginContract.LoginPresenter loginPresenter;
    private String phoneNum = "";
    private String loginPwd = "";
    /**
     * Starts as the empty string but is replaced by the intent extra, which is null when the extra
     * is absent; that is why initViews and onCheckSuccess null-check it before switching.
     */
    private String from = "";
    private String gesturePwd = "";
    private GestureContentView mGestureContentView;
    /**
     * Failed gesture checks so far; onCheckFail compares it to 2 before incrementing. It is reset
     * to 0 only after a successful check in the changeGesture flow.
     */
    private int errorCount = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.account_activity_verify_gestures_pwd;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Light status-bar styling is only requested on API 23 and above, where the platform
        // supports dark status-bar icons.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            setLightStatusBar(false);
        }
        super.onCreate(savedInstanceState);
        setFitsStatusBar(false);
    }

    @Override
    public void readIntentExtras() {
        // The saved gesture is handed to GestureContentView for checking; the phone and login
        // password are reused unchanged for the login call and written back to prefs in
        // navigateToMain.
        gesturePwd = PrefUtils.getDynamicCode(getApplicationContext());
        phoneNum = PrefUtils.getPhone(getApplicationContext());
        loginPwd = PrefUtils.getPassWord(getApplicationContext());
        from = getIntent().getStringExtra("from");
        loginPresenter = new LoginPresenter(this, this);
    }

    @Override
    public void initViews() {
        // A Java switch on a null String throws, hence the guard; a value matching no case leaves
        // the layout's own visibility untouched.
        if (from != null) {
            switch (from) {
                // Change flow shows a title bar tinted with the accent colour, with a white title
                // and a white back arrow, and hides the phone-login link.
                case "changeGesture": {//手势修改
                    View titleView = findViewById(R.id.titleVerifyGesturesPwd);
                    if (titleView != null) ViewUtilsKt.show(titleView);
                    View titleBgView = findViewById(R.id.titleVerifyGesturesPwd);
                    if (titleBgView != null) titleBgView.setBackgroundColor(ContextCompat.getColor(this, R.color.colorAccent));
                    TextView centerView = (TextView)findViewById(R.id.tvCenter);
                    if (centerView != null) centerView.setText("修改手势");
                    TextView centerColorView = (TextView)findViewById(R.id.tvCenter);
                    if (centerColorView != null) centerColorView.setTextColor(ContextCompat.getColor(this, R.color.white));
                    TextView leftView = (TextView)findViewById(R.id.tvLeft);
                    if (leftView != null) leftView.setTextColor(ContextCompat.getColor(this, R.color.white));
                    Drawable backDrawable = ContextCompat.getDrawable(this, R.drawable.ic_back_white);
                    TextView leftDrawableView = (TextView)findViewById(R.id.tvLeft);
                    if (leftDrawableView != null) leftDrawableView.setCompoundDrawablesWithIntrinsicBounds(backDrawable, null, null, null);
                    TextView phoneLoginView = (TextView)findViewById(R.id.tvPhoneLogin);
                    if (phoneLoginView != null) ViewUtilsKt.hide(phoneLoginView);
                    break;
                }

                // Login flow hides the title bar and shows the phone-login link, so the user can
                // switch to password login instead of drawing the gesture.
                case "login": {//登录
                    View titleView = findViewById(R.id.titleVerifyGesturesPwd);
                    if (titleView != null) ViewUtilsKt.hide(titleView);
                    TextView phoneLoginView = (TextView)findViewById(R.id.tvPhoneLogin);
                    if (phoneLoginView != null) ViewUtilsKt.show(phoneLoginView);
                    break;
                }

                // Turning the gesture off shows neither the title bar nor the phone-login link.
                case "shutGesture": {//关闭手势
                    View titleView = findViewById(R.id.titleVerifyGesturesPwd);
                    if (titleView != null) ViewUtilsKt.hide(titleView);
                    TextView phoneLoginView = (TextView)findViewById(R.id.tvPhoneLogin);
                    if (phoneLoginView != null) ViewUtilsKt.hide(phoneLoginView);
                    break;
                }

            }
        }

        // The view receives the saved gesturePwd and reports each drawn pattern through
        // onCheckSuccess or onCheckFail below.
        mGestureContentView = new GestureContentView(this, true, gesturePwd, new GestureContract.GestureListener() {
            @Override public void onGestureCodeInput(String paramString) {

            }

            @Override public void onCheckSuccess() {
                mGestureContentView.clearDrawState(0L);
                if (from != null) {
                    switch (from) {
                        case "changeGesture": {//手势修改
                            // Opens SetGesturesPwdActivity to draw a new gesture, passing the
                            // extra "from" with the value "from", and finishes so back does not
                            // return to this check.
                            AnkoInternals.internalStartActivity(VerifyGesturesPwdActivity.this, SetGesturesPwdActivity.class,
                                    new Pair[]{TuplesKt.to("from", "from")});
                            errorCount = 0;
                            finish();
                            break;
                        }

                        case "login": {//登录
                            if (loginPresenter != null) {
                                // The presenter's result arrives later through onLoginSuccess or
                                // the error callbacks; the stored login password is AES-encrypted
                                // with the key for "login" before it is sent.
                                if (phoneNum == null) throw new NullPointerException();
                                loginPresenter.login(phoneNum,
                                        CryptoUtils.encryptAes(loginPwd, CryptoUtils.getKey("login")));
                            }
                            break;
                        }

                        case "shutGesture": {//关闭手势
                            // Tells the caller the gesture was verified; onKeyDown reports
                            // RESULT_CANCELED if the user backs out instead.
                            setResult(RESULT_OK);
                            finish();
                            break;
                        }
                    }
                }
            }

            @Override public void onCheckFail() {
                // Trace: the first and second failures find errorCount at 0 and 1, show the hint
                // and increment; the third finds 2, clears user data, cached activities and cache
                // through App, and opens LoginActivity.
                if (errorCount == 2) {
                    Toast toast = Toast
                            .makeText(VerifyGesturesPwdActivity.this, "对不起，您的错误次数超限，请重新登录", Toast.LENGTH_SHORT);
                    toast.show();
                    App.Companion.clearUserData();
                    App.Companion.removeAll();
                    App.Companion.clearCache();
                    AnkoInternals.internalStartActivity(VerifyGesturesPwdActivity.this, LoginActivity.class, new Pair[0]);
                }else {
                    // The hint is made visible, set to white text and shaken with the shake
                    // animation, and only then is the failure counted.
                    mGestureContentView.clearDrawState(1300L);
                    TextView hintView = (TextView)findViewById(R.id.tvGestureHint);
                    ViewUtilsKt.show(hintView);
                    TextView hintTextView = (TextView)findViewById(R.id.tvGestureHint);
                    hintTextView.setText(Html.fromHtml("<font color='#ffffff'>手势密码输入错误</font>"));
                    Animation anim = AnimationUtils.loadAnimation(VerifyGesturesPwdActivity.this, R.anim.shake);
                    ((TextView)findViewById(R.id.tvGestureHint)).startAnimation(anim);
                    errorCount++;
                }
            }
        });
        // Attaches the gesture grid to the gesture_container frame so it is drawn on screen.
        mGestureContentView.setParentView((FrameLayout)findViewById(R.id.gesture_container));
    }

    @Override
    public void initListeners() {
        // The link leaves gesture verification for the password login screen; the listener is
        // attached in every flow, though only the login flow shows the link.
        TextView phoneLoginView = (TextView)findViewById(R.id.tvPhoneLogin);
        phoneLoginView.setOnClickListener((view)->{
            AnkoInternals.internalStartActivity(this, LoginActivity.class, new Pair[0]);
            finish();
        });
    }

    @Override public boolean onKeyDown(int paramInt, KeyEvent event) {
        // In the login flow the first back press (repeat count 0) kills the app's process; in the
        // shutGesture flow back sets RESULT_CANCELED before the default back handling runs.
        if ("login".equals(from)) {
            if ((paramInt == KeyEvent.KEYCODE_BACK) && (event != null) && (event.getRepeatCount() == 0)) {
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }else if ("shutGesture".equals(from)) {
            setResult(RESULT_CANCELED);
        }
        return super.onKeyDown(paramInt, event);
    }

    /**
     * Saves the credentials used for this login back to prefs, records the phone number as
     * UserProfile's username, and replaces this screen with MainActivity.
     */
    private void navigateToMain() {
        PrefUtils.setPhone(getApplicationContext(), phoneNum);
        PrefUtils.setPassWord(getApplicationContext(), loginPwd);
        UserProfile.INSTANCE.setUsername(String.valueOf(phoneNum));
        AnkoInternals.internalStartActivity(VerifyGesturesPwdActivity.this, MainActivity.class, new Pair[0]);
        finish();
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void closeLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void onLoginSuccess() {
        navigateToMain();
    }

    @Override
    public void showErrorDialog(String error) {
        // Null messages are ignored rather than shown.
        if (error != null) {
            Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showToast(String message) {
        if (message != null) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }
}
