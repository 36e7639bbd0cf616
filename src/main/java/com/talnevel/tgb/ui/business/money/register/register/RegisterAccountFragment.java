/*
 * Collects the details for a new merchant account (phone number, SMS code and password) and sends
 * them to RegisterAccountPresenter, which answers through the view callbacks. Clicks go to
 * requestSmsCode, submitRegister or the agreement web page. Each action checks the input locally
 * first and stops at the first failure with a toast. onCodeSent starts a 60-second SendCodeTimer
 * that locks the send button. onRegisterSuccess hands the account to the host activity and opens
 * the next step. The host must implement RegisterNavigation, and the fragment holds it only
 * between onAttach and onDetach or view destruction.
 */
package com.talnevel.tgb.ui.business.money.register.register;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.common.log.Logger;
import com.talnevel.tgb.R;
import com.talnevel.tgb.service.account.UserInfoCache;
import com.talnevel.tgb.ui.base.UenBaseFragment;
import com.talnevel.tgb.ui.webview.CommonWebActivity;
import com.talnevel.tgb.ui.webview.H5UrlProvider;
import com.talnevel.tgb.ui.webview.WebViewFunction;
import com.talnevel.tgb.util.EditTextFormatter;
import com.talnevel.tgb.util.ValidatorUtils;
import com.talnevel.tgb.util.common.ToastUtil;

public class RegisterAccountFragment extends UenBaseFragment implements View.OnClickListener, RegisterAccountContract.RegisterAccountView {

    /**
     * Host activity, set in onAttach and cleared in onDetach and onDestroyViewLazy, so code that
     * can run outside that window has to check it for null, as onResumeLazy does.
     */
    private RegisterNavigation listener;
    private RegisterAccountPresenter presenter;

    EditText phoneEdit;

    EditText codeEdit;

    Button sendCodeButton;

    EditText passwordEdit;

    EditText confirmPasswordEdit;

    Button commitButton;

    Button protocolButton;

    RelativeLayout contentLayout;

    /**
     * Kept from the last submit or code request so that onRegisterSuccess can pass them to the
     * host after the presenter replies.
     */
    private String phoneNumber;
    private String password;

    /**
     * Created in initView, started by onCodeSent and cancelled in onDestroyViewLazy.
     */
    private SendCodeTimer countDownTimer = null;


    public static RegisterAccountFragment newInstance() {
        return new RegisterAccountFragment();
    }

    @Override
    protected void onCreateViewLazy(Bundle state) {
        super.onCreateViewLazy(state);
        setContentView(R.layout.money_fragment_merchant_register);
        presenter = new RegisterAccountPresenter(this, this);
        initView();
        // Listeners are bound after initView because the buttons are only looked up there.
        bindClickListeners();
    }

    private void bindClickListeners() {
        sendCodeButton.setOnClickListener(this);
        commitButton.setOnClickListener(this);
        protocolButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_send_code:
                requestSmsCode();
                break;

            case R.id.btn_commit:
                submitRegister();
                break;

            case R.id.btn_user_protocol:
                // Opens the registration agreement in the shared web activity, passing its address
                // under the url extra.
                Intent intent = new Intent(getActivity(), CommonWebActivity.class);
                String url = H5UrlProvider.INSTANCE.getUrl(WebViewFunction.REGISTRATION_AGREEMENT);
                intent.putExtra("url", url);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void showLoading() {
        showLoadingDialog("");
    }

    @Override
    public void closeLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void showToast(String message) {
        ToastUtil.showToast(message);
    }

    private void submitRegister() {
        // Spaces are removed after trimming, so an entry shown as "138 0013 8000" is kept as
        // "13800138000".
        phoneNumber = phoneEdit.getText().toString().trim().replace(" ", "");
        String smsCode = codeEdit.getText().toString().trim();
        password = passwordEdit.getText().toString().trim();
        String confirmPwd = confirmPasswordEdit.getText().toString().trim();

        // Checks run in a fixed order, and the first failure shows a toast and returns without
        // calling the presenter.
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtil.showToast("账号不能为空，请输入手机号码");
            return;
        }
        if ("".equals(smsCode)) {
            ToastUtil.showToast("请输入验证码");
            return;
        }
        // The code must be exactly six characters, so a five-digit entry such as "12345" is
        // rejected here.
        if (smsCode.length() != 6) {
            ToastUtil.showToast("请输入正确的验证码");
            return;
        }
        // Length is measured after trimming, so "  abc123  " counts as six characters and passes
        // this bound.
        if (password.length() < 6 || password.length() > 10) {
            ToastUtil.showToast("密码长度只能为6~10位");
            return;
        }
        if (!ValidatorUtils.INSTANCE.isPassword(password)) {
            ToastUtil.showToast("密码不能含有特殊字符");
            return;
        }
        if (!password.equals(confirmPwd)) {
            ToastUtil.showToast("登录密码和确认密码不一致");
            return;
        }
        // check for simple passwords
        if (ValidatorUtils.INSTANCE.isSimplePassword(password)) {
            ToastUtil.showToast("密码过于简单，请重新设置");
            return;
        }
        // Registration needs an organisation id from the cached user info. Each level is
        // null-checked before the next is read, and if any is missing only a toast is shown.
        if (UserInfoCache.INSTANCE.getCachedUserInfo() != null
            && UserInfoCache.INSTANCE.getCachedUserInfo().getResult() != null
            && UserInfoCache.INSTANCE.getCachedUserInfo().getResult().getOrgId() != null) {
            String orgId = UserInfoCache.INSTANCE.getCachedUserInfo().getResult().getOrgId();
            presenter.register(phoneNumber, smsCode, password, password, orgId);
        } else {
            ToastUtil.showToast("orgId 不能为空");
        }
    }

    private void requestSmsCode() {
        // Same normalisation as submitRegister; the stored number is overwritten even when
        // validation then fails.
        phoneNumber = phoneEdit.getText().toString().trim().replace(" ", "");
        if ("".equals(phoneNumber)) {
            ToastUtil.showToast("账号不能为空，请输入手机号码");
            return;
        }
        if (!ValidatorUtils.INSTANCE.isMobile(phoneNumber)) {
            ToastUtil.showToast("请输入正确的手机号码");
            return;
        }
        presenter.sendMsgValidator(phoneNumber, "100003");

    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        if (listener != null) {
            // Reports this page as the current step to the host each time it resumes.
            listener.setCurrentStep(MerchantRegisterActivity.TabIds.getTAB_ACCOUNT());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails at attach time so that later calls on listener can rely on the host type.
        if (!(activity instanceof RegisterNavigation)) {
            throw new RuntimeException(activity.toString() + " must implement OnFragmentPageListener");
        }
        listener = (RegisterNavigation) activity;
    }

    @Override
    public void onCodeSent() {
        showToast("验证码发送成功");
        countDownTimer.start();
    }

    @Override
    public void onRegisterSuccess(String shopId) {
        Logger.log("RegisterAccountFragment", "onSuccess: " + shopId);
        ToastUtil.showToast("恭喜您，注册成功!");
        // The keys phone and shop_id are the same ones ShopInfoFirstFragment reads from its
        // arguments.
        Bundle bundle = new Bundle();
        bundle.putString("phone", phoneNumber);
        bundle.putString("shop_id", shopId);
        // The credentials are handed to the host before it switches to the first authentication
        // page.
        listener.saveAccountInfo(phoneNumber, password);
        listener.openPage(MerchantRegisterActivity.TabIds.getTAB_AUTH_FIRST(), bundle);
    }

    private void initView() {
        phoneEdit = (EditText) findViewById(R.id.et_phone);
        codeEdit = (EditText) findViewById(R.id.et_code);
        sendCodeButton = (Button) findViewById(R.id.btn_send_code);
        passwordEdit = (EditText) findViewById(R.id.et_pwd);
        confirmPasswordEdit = (EditText) findViewById(R.id.et_pwd_confirm);
        commitButton = (Button) findViewById(R.id.btn_commit);
        protocolButton = (Button) findViewById(R.id.btn_user_protocol);
        contentLayout = (RelativeLayout) findViewById(R.id.rl_content);

        EditTextFormatter.INSTANCE.addPhoneWatcher(phoneEdit);
        // 60000 ms in total with 1000 ms ticks gives one label update per second.
        countDownTimer = new SendCodeTimer(60000, 1000);
    }


    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        // Cancelling stops pending callbacks, so the timer no longer updates the send button after
        // the view is gone.
        countDownTimer.cancel();
        listener = null;

    }

    /**
     * Drives the send-code button: each tick disables it and shows the seconds left, and finishing
     * re-enables it with a retry label.
     */
    public class SendCodeTimer extends CountDownTimer {
        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {link #start()} until the countdown is done and {#onFinish()} is
         *                          called.
         * @param countDownInterval The interval along the way to receive
         *                          {link #onTick(long)} callbacks.
         */
        public SendCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            sendCodeButton.setText("重新获取");
            sendCodeButton.setTextColor(getResources().getColor(R.color.colorAccent));
            sendCodeButton.setClickable(true);
        }

        @SuppressLint("NewApi")
        @Override
        public void onTick(long arg0) {
            sendCodeButton.setClickable(false);
            sendCodeButton.setTextColor(0xffc5c5cb);
            // Remaining milliseconds are truncated to whole seconds, so a tick at 58970 ms shows
            // 58.
            sendCodeButton.setText("" + arg0 / 1000 + "秒后重新获取");
        }

    }
}
