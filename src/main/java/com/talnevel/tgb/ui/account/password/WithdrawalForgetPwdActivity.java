/*
 * Resets the withdrawal password by SMS code for the user cached in UserInfoCache. initViews reads
 * the cached user, shows the masked phone number and starts a 60-second countdown on the send-code
 * button. The same button asks the presenter for a new code, and onCodeSent restarts the
 * countdown. The confirm button validates the code and both password fields locally, then sends
 * the passwords AES-encrypted with the "withdraw" key to verifyAndModifyPwd, and the presenter's
 * onEmptyResult returns RESULT_OK to the caller.
 */
package com.talnevel.tgb.ui.account.password;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import kotlin.text.StringsKt;

import com.talnevel.tgb.R;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.request.UserInfo;
import com.talnevel.tgb.service.account.UserInfoCache;
import com.talnevel.tgb.ui.base.UenBaseActivity;
import com.talnevel.tgb.util.ValidatorUtils;
import com.talnevel.tgb.util.common.CardNoFormatter;
import com.talnevel.tgb.util.crypto.CryptoUtils;

import java.lang.ref.WeakReference;

/**
 * 提现忘记密码
 */

public final class WithdrawalForgetPwdActivity extends UenBaseActivity implements View.OnClickListener, WithdrawalPwdContract.View2{
    private WithdrawalPwdContract.Presenter resetPwdPresenter;
    /**
     * Disables and relabels the send-code button while counting; kept as a field so onDestroy can
     * cancel it.
     */
    private CodeCountDownTimer countDownTimer;
    /**
     * Stays null when the cache has no result; onClick and submitNewPwd read its phone number and
     * user id.
     */
    private UserInfo userInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdrawal_forget_pwd;
    }

    @Override
    public void readIntentExtras() {

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initViews() {
        TextView titleView = (TextView) findViewById(R.id.tvCenter);
        if (titleView != null) titleView.setText("忘记密码");
        // PasswordPresenter gets this activity as its View2 and reports back through the callbacks
        // below.
        resetPwdPresenter = new PasswordPresenter(this, this);
        CommonResponse<UserInfo> response = UserInfoCache.INSTANCE.getCachedUserInfo();
        if (response != null) {
            UserInfo result = response.getResult();
            if (result != null) {
                userInfo = result;
                TextView phoneView = (TextView) findViewById(R.id.tvVerificationCodePhone);
                if (phoneView != null) phoneView.setText("验证码已发送至" + CardNoFormatter.maskPhoneNumber(userInfo.getPhoneNumber()));
            }
        }
        // Ticks every 1000 ms for 60000 ms in all; the weak reference lets the activity be
        // collected even if the timer is still pending.
        countDownTimer = new CodeCountDownTimer(new WeakReference<>(this), 60000, 1000);
        if (countDownTimer != null) countDownTimer.start();
    }

    @Override
    public void initListeners() {
        Button sendCodeBtn = (Button)findViewById(R.id.btnVerificationCode);
        if (sendCodeBtn != null) {
            sendCodeBtn.setOnClickListener(this);
        }
        Button confirmBtn = (Button)findViewById(R.id.btnWithdrawalConfirmPwd);
        if (confirmBtn != null) {
            confirmBtn.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // The two buttons are told apart by comparing the clicked view with the findViewById
        // results.
        if (v == findViewById(R.id.btnVerificationCode)) {//发送验证码
            if (resetPwdPresenter != null) {
                // Requests a new code for the cached phone number; the countdown restarts only
                // once onCodeSent confirms the request.
                resetPwdPresenter.sendCode("100002",userInfo.getPhoneNumber());
            }
        }else if (v == findViewById(R.id.btnWithdrawalConfirmPwd)) {//确认
            submitNewPwd();
        }
    }

    /**
     * Reads the three fields with surrounding whitespace trimmed and stops with a toast at the
     * first failing check: blank code, blank new password, blank confirmation, new password
     * shorter than 6, repeated or sequential digits per ValidatorUtils, then mismatch. Example: a
     * new password of 12345 stops at the length check and the presenter is never called.
     */
    private void submitNewPwd() {
        //1.校验合法性
        EditText etVerificationCode = (EditText)findViewById(R.id.etVerificationCode);
        String code = null;
        if (etVerificationCode != null) {
            Editable text = etVerificationCode.getText();
            code = StringsKt.trim(text).toString();
        }
        EditText etWithdrawalNewPwd = (EditText)findViewById(R.id.etWithdrawalNewPwd);
        String newPwd = null;
        if (etWithdrawalNewPwd != null) {
            Editable text = etWithdrawalNewPwd.getText();
            newPwd = StringsKt.trim(text).toString();
        }
        EditText etWithdrawalConfirmPwd = (EditText)findViewById(R.id.etWithdrawalConfirmPwd);
        String confirmPwd = null;
        if (etWithdrawalConfirmPwd != null) {
            Editable text = etWithdrawalConfirmPwd.getText();
            confirmPwd = StringsKt.trim(text).toString();
        }

        if (code == null) throw new NullPointerException();
        if (StringsKt.isBlank(code)) {
            Toast toast = Toast
                    .makeText(this, "验证码不能为空", Toast.LENGTH_SHORT);
            toast.show();
            return;
        }

        if (newPwd == null) throw new NullPointerException();
        if (StringsKt.isBlank(newPwd)) {
            Toast toast = Toast
                    .makeText(this, "新密码不能为空", Toast.LENGTH_SHORT);
            toast.show();
            return;
        }

        if (confirmPwd == null) throw new NullPointerException();
        if (StringsKt.isBlank(confirmPwd)) {
            Toast toast = Toast
                    .makeText(this, "确认密码不能为空", Toast.LENGTH_SHORT);
            toast.show();
            return;
        }

        // Length is measured after trimming, so surrounding spaces do not count toward it.
        if (newPwd.length() < 6) {
            Toast toast = Toast
                    .makeText(this, "密码长度只能为6位", Toast.LENGTH_SHORT);
            toast.show();
            return;
        }

        //校验密码是否过于简单
        if (ValidatorUtils.INSTANCE.isRepeatedDigits(newPwd) || ValidatorUtils.INSTANCE.isSequentialPassword(newPwd)) {
            showToast("密码设置过于简单,请重新设置");
            return;
        }

        // Compared as plain text before encryption, so mismatched fields never reach the
        // presenter.
        if (!newPwd.equals(confirmPwd)) {
            Toast toast = Toast
                    .makeText(this, "新密码与确认密码不一致", Toast.LENGTH_SHORT);
            toast.show();
            return;
        }

        //2.修改提现密码
        if (resetPwdPresenter != null) {
            // Sends the phone number, user id and code with both the new and the confirmation
            // password, each encrypted separately with the "withdraw" key.
            resetPwdPresenter.verifyAndModifyPwd(userInfo.getPhoneNumber(),userInfo.getUserId(),code,
                    CryptoUtils.encryptAes(newPwd, CryptoUtils.getKey("withdraw")),
                    CryptoUtils.encryptAes(confirmPwd, CryptoUtils.getKey("withdraw")));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks once the activity is being destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * This screen learns of success through onEmptyResult; this callback and onModifyPwdSuccess do
     * nothing here.
     */
    @Override
    public void onSetPwdSuccess() {

    }

    @Override
    public void onModifyPwdSuccess() {

    }

    @Override
    public void onEmptyResult() {
        showToast("提现密码设置成功");
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onCodeSent() {
        Toast toast = Toast
                .makeText(this, "验证码发送成功", Toast.LENGTH_SHORT);
        toast.show();
        // CountDownTimer.start measures from now, so a resent code restarts the full 60 seconds.
        if (countDownTimer != null) {
            countDownTimer.start();
        }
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
    public void showToast(String message) {
        if (message != null) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    @SuppressLint("SetTextI18n")
    public final class CodeCountDownTimer extends CountDownTimer {

        /**
         * Each callback looks the activity up through this weak reference and does nothing once it
         * has been collected.
         */
        private final WeakReference<WithdrawalForgetPwdActivity> activityRef;

        public CodeCountDownTimer(WeakReference<WithdrawalForgetPwdActivity> activity, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            activityRef = activity;
        }

        @Override
        public void onFinish(){
            WithdrawalForgetPwdActivity activity = activityRef.get();
            if(activity != null){
                Button sendCodeBtn = (Button)activity.findViewById(R.id.btnVerificationCode);
                if (sendCodeBtn != null) {
                    sendCodeBtn.setClickable(true);
                }
                Button sendCodeBtn2 = (Button)activity.findViewById(R.id.btnVerificationCode);
                if (sendCodeBtn2 != null) {
                    sendCodeBtn2.setText("重新获取");
                }
                Button sendCodeBtn3 = (Button)activity.findViewById(R.id.btnVerificationCode);
                if (sendCodeBtn3 != null) {
                    sendCodeBtn3.setTextColor(ContextCompat.getColor(activity, R.color.colorAccent));
                }
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            WithdrawalForgetPwdActivity activity = activityRef.get();
            if(activity != null){
                Button sendCodeBtn = (Button)activity.findViewById(R.id.btnVerificationCode);
                if (sendCodeBtn != null) {
                    sendCodeBtn.setClickable(false);
                }
                Button sendCodeBtn2 = (Button)activity.findViewById(R.id.btnVerificationCode);
                if (sendCodeBtn2 != null) {
                    sendCodeBtn2.setText((millisUntilFinished / 1000) + "秒");
                }
                Button sendCodeBtn3 = (Button)activity.findViewById(R.id.btnVerificationCode);
                if (sendCodeBtn3 != null) {
                    sendCodeBtn3.setTextColor(0xffc5c5cb);
                }
            }
        }
    }
}
