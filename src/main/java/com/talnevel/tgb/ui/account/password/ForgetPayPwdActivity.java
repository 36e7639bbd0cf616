/*
 * Lets the user reset a payment password. It sets the title and a masked phone hint, and routes
 * clicks on the obtain-code text and the confirm button through one onClick. Obtaining a code
 * shows a snackbar and starts a 60-second countdown timer, which disables the obtain-code text
 * until it finishes. Confirming checks the code and both password fields in a fixed order and
 * stops at the first failure with a toast. The timer reaches the activity only through a weak
 * reference, and onDestroy cancels it.
 */
package com.talnevel.tgb.ui.account.password;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.talnevel.tgb.R;
import com.talnevel.tgb.ui.base.UenBaseActivity;
import com.talnevel.tgb.util.common.CardNoFormatter;

import java.lang.ref.WeakReference;

import kotlin.text.StringsKt;

/**
 * Description:     忘记支付密码
 */
public final class ForgetPayPwdActivity extends UenBaseActivity implements View.OnClickListener {

    /**
     * Only the latest timer is held here, so onDestroy cancels that one.
     */
    private CodeCountDownTimer countDownTimer;

    @Override
    public void readIntentExtras() {
        TextView tvCenter = findViewById(R.id.tvCenter);
        if(tvCenter!=null){
            tvCenter.setText("忘记支付密码");
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initViews() {
        TextView tvPhone = findViewById(R.id.tvPhone);
        if(tvPhone!=null){
            tvPhone.setText("验证码已发送至" + CardNoFormatter.maskPhone("00000000000"));
        }
    }

    @Override
    public void initListeners() {
        TextView tvObtainCode = findViewById(R.id.tvObtainCode);
        if(tvObtainCode!=null){
            tvObtainCode.setOnClickListener(this);
        }

        Button btnConfirm = findViewById(R.id.btnConfirm);
        if(btnConfirm!=null){
            btnConfirm.setOnClickListener(this);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.account_act_forget_pay_pwd;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onClick(View v) {
        // Compares the clicked view with a fresh lookup by id. A view with neither id does
        // nothing.
        if (v == findViewById(R.id.tvObtainCode)) {
            sendVerificationCode();

        } else if (v == findViewById(R.id.btnConfirm)) {
            confirm();
        }
    }

    private void confirm() {
        EditText etVerificationCode = findViewById(R.id.etVerificationCode);
        // StringsKt.trim strips leading and trailing whitespace before the checks, so a field of
        // only spaces counts as empty.
        String verificationCode = StringsKt.trim(etVerificationCode.getText()).toString();

        EditText etNewPwd = findViewById(R.id.etNewPwd);
        String newPwd = StringsKt.trim(etNewPwd.getText()).toString();

        EditText etConfirmPwd = findViewById(R.id.etConfirmPwd);
        String confirmPwd = StringsKt.trim(etConfirmPwd.getText()).toString();

        // Only the first failing check shows a toast. For example, an empty code with an empty new
        // password reports just the code.
        if (verificationCode.isEmpty()){
            Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (newPwd.isEmpty()){
            Toast.makeText(this, "新密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (confirmPwd.isEmpty()){
            Toast.makeText(this, "确认密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // The length must be exactly six: "12345" and "1234567" are rejected. The characters
        // themselves are not checked here.
        if (newPwd.length() != 6){
            Toast.makeText(this, "请输入6位新密码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (confirmPwd.length() != 6){
            Toast.makeText(this, "请输入6位确认密码", Toast.LENGTH_SHORT).show();
            return;
        }
        // The comparison uses the trimmed strings, so " 123456" and "123456" count as equal.
        if (!newPwd.equals(confirmPwd)){
            Toast.makeText(this, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
            return;
        }
    }

    private void sendVerificationCode(){
        // The content frame's first child is the inflated layout root, which is used as the
        // snackbar anchor. If it is missing, no snackbar appears, but the countdown still starts.
        View root = findViewById(Window.ID_ANDROID_CONTENT);
        ViewGroup viewGroup = root instanceof ViewGroup ? (ViewGroup) root : null;
        View rootView = viewGroup != null ? viewGroup.getChildAt(0) : null;
        if (rootView!=null){
            Snackbar snack = Snackbar.make(rootView, "验证码发送成功", Snackbar.LENGTH_SHORT);
            ((TextView) snack.getView().findViewById(R.id.snackbar_text)).setTextColor(Color.WHITE);
            snack.show();
        }
        startCountDown();
    }

    private void startCountDown() {
        // Runs for 60,000 ms in total, with a tick every 1,000 ms.
        countDownTimer = new CodeCountDownTimer(new WeakReference<Activity>(this), 60000, 1000);
        if (countDownTimer != null) {
            countDownTimer.start();
        }
    }


    /**
     * Holds the activity through a WeakReference, so the timer does not stop the activity from
     * being garbage collected.
     */
    public static final class CodeCountDownTimer extends CountDownTimer {

        private final WeakReference<Activity> activityRef;

        public CodeCountDownTimer(@NonNull WeakReference<Activity> activity,
                                  long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.activityRef = activity;
        }

        @SuppressLint({"NewApi", "SetTextI18n"})
        @Override
        public void onTick(long millisUntilFinished) {
            // Null once the activity has been collected; the tick then changes nothing.
            Activity activity = activityRef.get();
            if (activity != null) {
                TextView tvTips = activity.findViewById(R.id.tvObtainCode);
                if (tvTips != null) {
                    // Integer division truncates, so 59,400 ms left shows "59秒后重新获取".
                    tvTips.setText(String.valueOf(millisUntilFinished / 1000) + "秒后重新获取");
                    tvTips.setTextColor(ContextCompat.getColor(activity, R.color.colorButtonDisable));
                    tvTips.setClickable(false);
                }
            }

        }

        @Override
        public void onFinish() {
            Activity activity = activityRef.get();
            if (activity != null) {
                TextView tvObtainCode = activity.findViewById(R.id.tvObtainCode);
                if(tvObtainCode!=null){
                    tvObtainCode.setText("重新获取");
                    tvObtainCode.setTextColor(ContextCompat.getColor(activity, R.color.colorAccent));
                    // Restores the accent color and clickability, so another click can start a new
                    // countdown.
                    tvObtainCode.setClickable(true);
                }
            }
        }
    }
}
