/*
 * Hosts the login and registration forms in one container, swapping the two fragment instances
 * when their tabs are tapped and routing the shared bottom button to whichever form is showing. It
 * also keeps the form above the soft keyboard. The keyboard callbacks compute how far the content
 * root must move up, store that distance in translationOffset along with keyboardShown, and
 * animate the root. onPause and onKeyboardHidden undo the shift and reset both fields. Presenter
 * callbacks for loading, error dialogs and toasts are answered with the base activity's dialog
 * helpers and Android toasts.
 */
package com.talnevel.tgb.ui.account.login;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import com.common.log.Logger;
import com.talnevel.tgb.R;
import com.talnevel.tgb.service.account.SoftKeyboardStateHelper;
import com.talnevel.tgb.ui.account.register.RegisterAccountNewFragment;
import com.talnevel.tgb.ui.base.UenBaseActivity;
import com.talnevel.tgb.ui.webview.CommonWebActivity;
import com.talnevel.tgb.ui.webview.H5UrlProvider;
import com.talnevel.tgb.ui.webview.WebViewFunction;
import com.talnevel.tgb.util.common.ScreenUtil;
import com.talnevel.tgb.util.view.ActivityUtilsKt;

import org.jetbrains.anko.AlertBuilder;
import org.jetbrains.anko.AndroidDialogsKt;
import org.jetbrains.anko.internals.AnkoInternals;

/**
 * 登录
 */
public final class LoginActivity extends UenBaseActivity implements View.OnClickListener,
        SoftKeyboardStateHelper.SoftKeyboardStateListener,
        LoginContract.LoginView{

    private final String TAG = "LoginActivity";

    private LoginContract.LoginPresenter presenter;

    /**
     * 用于跟踪键盘高度变化，根据控件是否被覆盖决定是否需要进行移动
     */
    private SoftKeyboardStateHelper keyboardManager;

    /**
     * 键盘是否弹起中
     */
    private boolean keyboardShown;

    /**
     * 控制根布局向上移动距离
     */
    private int translationOffset;
    /**
     * 根布局可视区域
     */
    private int visibleThreshold;

    /**
     * Reassigned to a new transaction on every fragment swap; each one is committed right after
     * its single replace.
     */
    private FragmentTransaction fragmentTransaction;
    /**
     * Both fragments are created once with the activity and reused, so switching tabs back and
     * forth puts back the same instances rather than new ones.
     */
    private LoginFragment loginFragment = LoginFragment.Factory.createInstance();
    private RegisterAccountNewFragment registerFragment = RegisterAccountNewFragment.Companion.newInstance();
    /**
     * Toggled by the protocol checkbox; starts false and is exposed through isProtocolAgreed().
     */
    private boolean protocolAgreed;//是否同意注册协议
    /**
     * Tracks which fragment is in the container; the button's action and the early returns in
     * onClick depend on it.
     */
    private boolean isLoginTabSelected = true;

    @Override
    protected int getLayoutId() {
        return R.layout.account_activity_login;
    }

    @Override
    public void readIntentExtras() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // On Android M and newer, the status bar setting is applied before super.onCreate runs.
        if (Build.VERSION.SDK_INT  >= Build.VERSION_CODES.M) {
            setStatusBarEnabled(false);
        }
        super.onCreate(savedInstanceState);
        setLightStatusBar(false);
    }

    @Override
    public void initViews() {
        presenter = new LoginPresenter(this, this);
    }

    @Override
    public void initListeners() {
        ((LinearLayout) findViewById(R.id.llContainer)).setOnClickListener(this);
        ((Button) findViewById(R.id.btnLogin)).setOnClickListener(this);
        // These four views are null-checked before wiring, unlike llContainer and btnLogin, which
        // are cast and used directly.
        LinearLayout llLoginLogin = (LinearLayout) findViewById(R.id.llLoginLogin);
        if (llLoginLogin != null) llLoginLogin.setOnClickListener(this);
        LinearLayout llLoginRegister = (LinearLayout) findViewById(R.id.llLoginRegister);
        if (llLoginRegister != null) llLoginRegister.setOnClickListener(this);
        ImageView ivLoginCheckProtocol = (ImageView) findViewById(R.id.ivLoginCheckProtocol);
        if (ivLoginCheckProtocol != null) ivLoginCheckProtocol.setOnClickListener(this);
        TextView tvLoginProtocolAgree = (TextView) findViewById(R.id.tvLoginProtocolAgree);
        if (tvLoginProtocolAgree != null) tvLoginProtocolAgree.setOnClickListener(this);

        ((Button) findViewById(R.id.btnLogin)).setText("登录");//由于登录fragment对应的是登录，所以按钮默认是登录
        // The login fragment is placed in flLoginContainer first, matching the default
        // isLoginTabSelected of true and the button text.
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (fragmentTransaction != null) {
            fragmentTransaction.replace(R.id.flLoginContainer, loginFragment);
        }
        if (fragmentTransaction != null) {
            fragmentTransaction.commit();
        }

    }

    /**
     * 重写监听点击事件方法
     */
    @Override
    public void onClick(View v) {

        // Views are matched by identity against fresh findViewById lookups, in order; only the
        // first matching branch runs.
        if (v == findViewById(R.id.btnLogin)) {
            // The single button submits the login or starts registration, depending on the
            // selected tab.
            if(isLoginTabSelected){
                loginFragment.submitLogin();
            }else{
                registerFragment.register();
            }

        }else if(v == findViewById(R.id.llContainer)){
            ActivityUtilsKt.hideSoftInput(LoginActivity.this);
        }else if(v == findViewById(R.id.llLoginLogin)){
            // Tapping the already-selected tab returns early, so no new replace transaction is
            // committed.
            if(isLoginTabSelected){
                return;
            }
            fragmentTransaction = getSupportFragmentManager().beginTransaction();
            if (fragmentTransaction != null) {
                fragmentTransaction.replace(R.id.flLoginContainer, loginFragment);
            }
            if (fragmentTransaction != null) {
                fragmentTransaction.commit();
            }
            ((ImageView) findViewById(R.id.ivLoginLogin)).setVisibility(View.VISIBLE);
            ((ImageView) findViewById(R.id.ivLoginRegister)).setVisibility(View.INVISIBLE);
            ((RelativeLayout) findViewById(R.id.rlLoginRegisterProtocol)).setVisibility(View.INVISIBLE);
            ((TextView) findViewById(R.id.tvLoginLogin)).setTextColor(getResources().getColor(R.color.colorButtonNormal));
            ((TextView) findViewById(R.id.tvLoginRegister)).setTextColor(getResources().getColor(R.color.color_999999));
            ((Button) findViewById(R.id.btnLogin)).setText("登录");

            // From here on, the button submits the login and the protocol row stays hidden.
            isLoginTabSelected=true;

        }else if(v == findViewById(R.id.llLoginRegister)){
            if(!isLoginTabSelected){
                return;
            }
            fragmentTransaction = getSupportFragmentManager().beginTransaction();
            if (fragmentTransaction != null) {
                fragmentTransaction.replace(R.id.flLoginContainer, registerFragment);
            }
            if (fragmentTransaction != null) {
                fragmentTransaction.commit();
            }
            ((ImageView) findViewById(R.id.ivLoginLogin)).setVisibility(View.INVISIBLE);
            ((ImageView) findViewById(R.id.ivLoginRegister)).setVisibility(View.VISIBLE);
            ((RelativeLayout) findViewById(R.id.rlLoginRegisterProtocol)).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tvLoginLogin)).setTextColor(getResources().getColor(R.color.color_999999));
            ((TextView) findViewById(R.id.tvLoginRegister)).setTextColor(getResources().getColor(R.color.colorButtonNormal));
            ((Button) findViewById(R.id.btnLogin)).setText("下一步");
            // From here on, the button label reads 下一步 and taps call registerFragment.register().
            isLoginTabSelected=false;

        }else if(v == findViewById(R.id.ivLoginCheckProtocol)){
            // The icon is set for the state being entered (agreeing shows the agree icon, and the
            // reverse), and only then does the flag flip.
            if(protocolAgreed){//已同意
                ((ImageView) findViewById(R.id.ivLoginCheckProtocol)).setImageResource(R.drawable.icon_register_disagree_protocol);
            }else {
                ((ImageView) findViewById(R.id.ivLoginCheckProtocol)).setImageResource(R.drawable.icon_register_agree_protocol);
            }
            protocolAgreed = !protocolAgreed;

        }else if(v == findViewById(R.id.tvLoginProtocolAgree)){
            // Opens the registration agreement page in CommonWebActivity, passing its address
            // under the extra key "url".
            AnkoInternals.internalStartActivity(this, CommonWebActivity.class,
                    new Pair[]{TuplesKt.to("url", H5UrlProvider.INSTANCE.getUrl(WebViewFunction.REGISTRATION_AGREEMENT))});
        }

    }


    /**
     * Lets code outside this activity read the agreement checkbox state.
     */
    public final boolean isProtocolAgreed() {
        return this.protocolAgreed;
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
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // If the keyboard had moved the root up, shift it back down by the stored offset and clear
        // the state, so a later onKeyboardShown starts from an unshifted layout.
        if (keyboardShown) {
            ViewGroup viewGroup = (ViewGroup) (findViewById(android.R.id.content) instanceof ViewGroup ? findViewById(android.R.id.content) : null);
            ViewGroup container = viewGroup;
            if (container != null) {
                View root = container.getChildAt(0);
                if (root != null) {
                    root.animate().translationYBy(translationOffset);
                }
            }
            translationOffset = 0;
            keyboardShown = false;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // keyboardManager is detached here only when it has been set.
        if(keyboardManager!=null) keyboardManager.removeListener(this);
    }

    @Override
    public void onKeyboardShown(int keyboardHeightInPx) {
        Logger.debug(TAG,"[onSoftKeyboardOpened] keyboardHeightInPx = " + keyboardHeightInPx);

        // Set before any offset is computed, so onPause knows a shift may need undoing.
        keyboardShown = true;

        // The reported keyboard height is reduced by the navigation bar height when the device has
        // a navigation bar.
        int navigationBarHeight=0;
        if(ScreenUtil.hasNavigationBar(this)) {
            navigationBarHeight = ScreenUtil.getNavigationBarHeight(this);
        }

        keyboardHeightInPx-=navigationBarHeight;

        // 内容被键盘遮挡时上移根布局
        if(keyboardHeightInPx - ScreenUtil.getStatusBarHeight(this) + 10 > visibleThreshold){
            // Worked example: a 900 px keyboard with a 120 px navigation bar gives 780. With a 60
            // px status bar and visibleThreshold 400, 780 - 60 + 10 = 730 exceeds 400, so the
            // offset is 780 - 400 - 60 + 10 = 330 and the root animates to translationY -330. When
            // the test fails, the offset stays 0 and the root is not moved.
            translationOffset = keyboardHeightInPx - visibleThreshold - ScreenUtil.getStatusBarHeight(this) + 10;
            ViewGroup viewGroup = (ViewGroup) (findViewById(android.R.id.content) instanceof ViewGroup ? findViewById(android.R.id.content) : null);
            ViewGroup container = viewGroup;
            if (container != null) {
                View root = container.getChildAt(0);

                if (root != null) {
                    root.animate()
                            .translationY(-translationOffset)
                            .start();
                }
            }

        }else{
            translationOffset = 0;
        }



    }

    @Override
    public void onKeyboardHeightChanged(int keyboardHeightInPx) {
        Logger.debug(TAG,"[onSoftKeyboardChanged] -------------");

        int navigationBarHeight=0;
        if(ScreenUtil.hasNavigationBar(this)) {
            navigationBarHeight = ScreenUtil.getNavigationBarHeight(this);
            Logger.debug(TAG,"[onSoftKeyboardOpened] navigationBarHeight = " + navigationBarHeight);
        }

        keyboardHeightInPx-=navigationBarHeight;

        // Uses the same formula as onKeyboardShown, but the else branch also animates the root
        // back to 0, and keyboardShown is left unchanged.
        int translationOffsetTmp;
        if(keyboardHeightInPx - ScreenUtil.getStatusBarHeight(this) + 10 > visibleThreshold){
            translationOffsetTmp = keyboardHeightInPx - visibleThreshold - ScreenUtil.getStatusBarHeight(this) + 10;
            ViewGroup viewGroup = (ViewGroup) (findViewById(android.R.id.content) instanceof ViewGroup ? findViewById(android.R.id.content) : null);
            ViewGroup container = viewGroup;
            if (container != null) {
                View root = container.getChildAt(0);

                if (root != null) {
                    root.animate()
                            .translationY(-translationOffsetTmp)
                            .start();
                }
            }

        }else{
            ViewGroup viewGroup = (ViewGroup) (findViewById(android.R.id.content) instanceof ViewGroup ? findViewById(android.R.id.content) : null);
            ViewGroup container = viewGroup;
            if (container != null) {
                View root = container.getChildAt(0);
                if (root != null) {
                    root.animate()
                            .translationY(0)
                            .start();
                }
            }
            translationOffsetTmp = 0;
        }

        // Stored after animating, so onPause reverses the latest shift.
        translationOffset = translationOffsetTmp;
    }

    @Override
    public void onKeyboardHidden() {
        Logger.debug(TAG,"[onSoftKeyboardClosed] -------------");
        keyboardShown = false;

        ViewGroup viewGroup = (ViewGroup) (findViewById(android.R.id.content) instanceof ViewGroup ? findViewById(android.R.id.content) : null);
        ViewGroup container = viewGroup;
        if (container != null) {
            View root = container.getChildAt(0);

            if (root != null) {
                // Unlike the other keyboard animations, this one has an explicit 200 ms duration.
                // The offset is cleared because the root returns to 0.
                root.animate()
                        .translationY(0)
                        .setDuration(200L)
                        .start();
            }
        }
        translationOffset = 0;
    }

    @Override
    public void showErrorDialog(final String message) {
        // A null message shows no dialog.
        if (message != null) {
            AndroidDialogsKt.alert(this, new Function1() {
                @Override
                public Object invoke(Object o) {
                    AlertBuilder receiver = (AlertBuilder) o;
                    receiver.setMessage(message);
                    // The dialog is not cancelable, so it closes through the confirm button, whose
                    // action is the shared DismissClickListener.
                    receiver.setCancelable(false);
                    receiver.positiveButton("确认", DismissClickListener.INSTANCE);
                    return Unit.INSTANCE;
                }
            }).show();
        }

    }

    @Override
    public void showToast( String s) {
        // A null text is ignored instead of showing an empty toast.
        if (s!= null) {
            Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
        }

    }


}
