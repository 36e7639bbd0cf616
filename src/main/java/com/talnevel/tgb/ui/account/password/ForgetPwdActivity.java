/*
 * Resets a login password by phone number and SMS code, using a presenter that answers through
 * ForgetPwdContract.View2 callbacks. The send-code and complete buttons go through onClick to
 * methods that validate the form and only then call the presenter. onValidatorSent starts a
 * 60-second resend countdown on the send button. onRegisterSuccess saves the phone number recorded
 * at submit time and closes the screen. The presenter is created in initViews, and both presenter
 * calls are skipped while it is null.
 */
package com.talnevel.tgb.ui.account.password;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.talnevel.tgb.R;
import com.talnevel.tgb.ui.base.UenBaseActivity;
import com.talnevel.tgb.util.EditTextFormatter;
import com.talnevel.tgb.util.PrefUtils;
import com.talnevel.tgb.util.ValidatorUtils;
import com.talnevel.tgb.util.crypto.CryptoUtils;

import java.lang.ref.WeakReference;

import kotlin.text.StringsKt;

/**
 * Description:     忘记密码
 */

public final class ForgetPwdActivity extends UenBaseActivity implements View.OnClickListener, ForgetPwdContract.View2 {

    /**
     * Only the latest timer is held, so onDestroy cancels that one.
     */
    private ResendCodeTimer countDownTimer;
    private ForgetPwdContract.Presenter presenter;
    /**
     * Null until a submit passes every check.
     */
    private String submittedPhone;

    @Override
    protected int getLayoutId() {
        return R.layout.account_activity_pwd_forget;
    }

    @Override
    public void initViews() {
        TextView tvCenter = findViewById(R.id.tvCenter);
        tvCenter.setText("忘记密码");
        // EditTextFormatter is a Kotlin object, reached through its INSTANCE field.
        EditTextFormatter editTextFormatter = EditTextFormatter.INSTANCE;
        EditText etPhone = findViewById(R.id.etPhone);
        // Every read of this field removes all spaces before validating, so spaces in the shown
        // text never reach the validator.
        editTextFormatter.addPhoneWatcher(etPhone);
        // The activity serves as both the context and the view for the presenter.
        presenter = new ForgetPwdPresenter(this, this);
    }

    @Override
    public void initListeners() {
        Button btnSendCode = findViewById(R.id.btnSendCode);
        btnSendCode.setOnClickListener(this);
        Button btnComplete = findViewById(R.id.btnComplete);
        btnComplete.setOnClickListener(this);
    }

    @Override
    public void readIntentExtras() {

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
    public void onRegisterSuccess() {
        // The phone stored is the one that was submitted, even if the field was edited since.
        PrefUtils.setPhone(this.getApplicationContext(),
                submittedPhone);
        Toast.makeText(this, "恭喜您，修改密码成功!", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void showToast(@Nullable String msg) {
        // A null message is dropped without a toast.
        if (msg != null) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onValidatorSent() {
        Toast.makeText(this, "验证码发送成功", Toast.LENGTH_SHORT).show();
        // The countdown starts only after the presenter reports that the code was sent. A failed
        // send leaves the button as it was.
        startCountDown();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling on destroy stops the countdown once the screen is gone, so no tick reaches a
        // finished screen.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    private void sendVerificationCode() {
        // Trims the text, then removes inner spaces: " 123 4567 8901 " becomes "12345678901".
        String phone = StringsKt.trim(((EditText) findViewById(R.id.etPhone)).getText()).toString().replace(" ", "");
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!ValidatorUtils.INSTANCE.isMobile(phone)) {
            Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (presenter != null) {
            // Reached only after the phone is non-empty and passes isMobile.
            presenter.sendMsgValidator("100002", phone);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == findViewById(R.id.btnSendCode)) {
            sendVerificationCode();
        } else if (v == findViewById(R.id.btnComplete)) {
            submitNewPassword();
        }
    }


    private void submitNewPassword() {
        // The phone is read and checked again at submit, because the field may have changed since
        // the code was sent.
        String phone = StringsKt.trim(((EditText) findViewById(R.id.etPhone)).getText()).toString().replace(" ", "");
        String code = StringsKt.trim(((EditText) findViewById(R.id.etCode)).getText()).toString();
        String pwd = StringsKt.trim(((EditText) findViewById(R.id.etPwd)).getText()).toString();
        String pwdConfirm = StringsKt.trim(((EditText) findViewById(R.id.etPwdConfirm)).getText()).toString();

        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!ValidatorUtils.INSTANCE.isMobile(phone)) {
            Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
            return;
        }
        // The code must be exactly six characters; its content is not checked here.
        if (code.length() != 6) {
            Toast.makeText(this, "请输入正确的验证码", Toast.LENGTH_SHORT).show();
            return;
        }
        // Both bounds are inclusive: lengths 6 and 10 pass, while 5 and 11 fail.
        if (pwd.length() < 6 || pwd.length() > 10) {
            Toast.makeText(this, "密码长度只能为6~10位", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!ValidatorUtils.INSTANCE.isPassword(pwd)) {
            Toast.makeText(this, "密码不能含有特殊字符", Toast.LENGTH_SHORT).show();
            return;
        }
        // Runs after the length and character checks on pwd. Because the match must be exact, a
        // passing pwdConfirm also meets those rules.
        if (!pwd.equals(pwdConfirm)) {
            Toast.makeText(this, "登录密码和确认密码不一致", Toast.LENGTH_SHORT).show();
            return;
        }
        // Checked last, so this toast appears only when every other rule passes.
        if (ValidatorUtils.INSTANCE.isSimplePassword(pwd)) {
            Toast.makeText(this, "密码过于简单，请重新设置", Toast.LENGTH_SHORT).show();
            return;
        }
        if (presenter != null) {
            // Both fields are encrypted with the same key from getKey("login"), and only the
            // ciphertext goes to the presenter.
            String pwdStr = CryptoUtils.encryptAes(pwd, CryptoUtils.getKey("login"));
            String pwdConfirmStr = CryptoUtils.encryptAes(pwdConfirm, CryptoUtils.getKey("login"));
            // Recorded just before the request, so the success callback can read it.
            submittedPhone = phone;
            presenter.register(code, pwdStr, pwdConfirmStr, phone);
        }
    }

    private void startCountDown() {
        // 60 * 1000 ms in total, with one tick per second.
        countDownTimer = new ResendCodeTimer(new WeakReference<Activity>(this), 60 * 1000, 1000);
        if (countDownTimer != null) {
            countDownTimer.start();
        }
    }

    /**
     * Same countdown pattern as in the payment-password screen, but it changes the btnSendCode
     * button.
     */
    public static final class ResendCodeTimer extends CountDownTimer {

        private final WeakReference<Activity> activityRef;

        public ResendCodeTimer(@NonNull WeakReference<Activity> activity,
                               long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.activityRef = activity;
        }

        @SuppressLint({"NewApi", "SetTextI18n"})
        @Override
        public void onTick(long millisUntilFinished) {
            // Text, color and clickability are each set in a separate block. Each block reads the
            // weak reference and finds the button again, and skips if either is gone.
            Activity activity = activityRef.get();
            if (activity != null) {
                Button tvCountDown = activity.findViewById(R.id.btnSendCode);
                if (tvCountDown != null) {
                    tvCountDown.setText(String.valueOf(millisUntilFinished / 1000) + "秒后重新获取");
                }
            }
            activity = activityRef.get();
            if (activity != null) {
                Button tvCountDown = activity.findViewById(R.id.btnSendCode);
                if (tvCountDown != null) {
                    // Passes a raw ARGB int instead of the color resource that onFinish uses.
                    tvCountDown.setTextColor(0xffc5c5cb);
                }
            }
            activity = activityRef.get();
            if (activity != null) {
                Button tvCountDown = activity.findViewById(R.id.btnSendCode);
                if (tvCountDown != null) {
                    // Blocks resending until onFinish makes the button clickable again.
                    tvCountDown.setClickable(false);
                }
            }
        }

        @Override
        public void onFinish() {
            Activity activity = activityRef.get();
            if (activity != null) {
                activityRef.get();
                Button btnSendCode = activity.findViewById(R.id.btnSendCode);
                if (btnSendCode != null) {
                    btnSendCode.setText("重新获取");
                    // Restores the accent color and the retry label, so the next click can start a
                    // new countdown.
                    btnSendCode.setTextColor(ContextCompat.getColor(activity, R.color.colorAccent));
                    btnSendCode.setClickable(true);
                }
            }
        }
    }
}
