/*
 * Screen for setting or changing the withdrawal password; the cached user's hasWithdrawPwd flag
 * decides which. initViews reads the cached user once and builds the presenter, and the flag then
 * sets the title and decides whether the current-password and forgot-password rows show. confirm()
 * checks the fields in a fixed order and toasts the first failure. It then encrypts them and calls
 * modifyPwd when the flag is "1", or setPwd otherwise. The forgot link asks the presenter for a
 * code; once the code is sent, a reset screen opens for result, and a RESULT_OK from it closes
 * this screen as well.
 */
package com.talnevel.tgb.ui.account.password;

import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import kotlin.Pair;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import com.talnevel.tgb.R;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.request.UserInfo;
import com.talnevel.tgb.service.account.UserInfoCache;
import com.talnevel.tgb.ui.base.UenBaseActivity;
import com.talnevel.tgb.util.ValidatorUtils;
import com.talnevel.tgb.util.crypto.CryptoUtils;
import org.jetbrains.anko.internals.AnkoInternals;

import static com.talnevel.tgb.R.id.*;

public final class WithdrawalPwdActivity extends UenBaseActivity implements View.OnClickListener,
        WithdrawalPwdContract.View2 {

    private WithdrawalPwdContract.Presenter presenter;
    /**
     * Snapshot of the cached user taken in initViews; later cache changes do not reach it, and it
     * stays null when nothing is cached.
     */
    private UserInfo userInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.account_activity_withdrawal_pwd;
    }

    @Override
    public void initViews() {
        CommonResponse<UserInfo> response = UserInfoCache.INSTANCE.getCachedUserInfo();
        userInfo = response == null ? null : response.getResult();

        presenter = (WithdrawalPwdContract.Presenter)(new PasswordPresenter(this, this));

        TextView textView = (TextView)findViewById(tvCenter);
        if (textView != null) {
            // A flag of "0" titles the screen as setting a password; any other value, including a
            // missing user, titles it as changing one.
            textView.setText(Intrinsics.areEqual(userInfo == null ? null : userInfo.getHasWithdrawPwd(), "0") ?
                    "设置提现密码" : "修改提现密码");
        }

        LinearLayout linearLayout = (LinearLayout)findViewById(llWithdrawalCurrentPwd);
        if (linearLayout != null) {
            // Hidden for "0", since a user with no password yet has no current one to enter or
            // forget.
            linearLayout.setVisibility(Intrinsics.areEqual(userInfo == null ? null : userInfo.getHasWithdrawPwd(), "0") ? View.GONE : View.VISIBLE);
        }

        LinearLayout linearLayout2 = (LinearLayout)findViewById(llWithdrawalForget);
        if (linearLayout2 != null) {
            linearLayout2.setVisibility(Intrinsics.areEqual(userInfo == null ? null : userInfo.getHasWithdrawPwd(), "0") ? View.GONE : View.VISIBLE);
        }

    }

    @Override
    public void initListeners() {
        TextView textView = (TextView)findViewById(tvWithdrawalForget);
        if (textView != null) {
            textView.setOnClickListener((View.OnClickListener)this);
        }

        Button button = (Button)findViewById(btnWithdrawalConfirmPwd);
        if (button != null) {
            button.setOnClickListener((View.OnClickListener)this);
        }
    }

    @Override
    public void onClick(View view) {
        // Each view is matched by finding it again by id, so a click from any other view does
        // nothing.
        if (Intrinsics.areEqual(view, (TextView)findViewById(tvWithdrawalForget))) {

            // 忘记密码
            if (presenter != null) {
                // With no cached user this throws NullPointerException before any request is sent.
                if (userInfo == null) {
                    Intrinsics.throwNpe();
                }
                // The type "100002" goes to the presenter unchanged, together with the user's
                // phone number.
                presenter.sendCode("100002", userInfo.getPhoneNumber());
            }

        } else if (Intrinsics.areEqual(view, (Button)findViewById(btnWithdrawalConfirmPwd))) {
            confirm();
        }
    }

    private final void confirm() {
        EditText editText = (EditText)findViewById(etWithdrawalCurrentPwd);
        Editable editable = editText.getText();
        // Each field is trimmed first, so surrounding spaces are neither counted in the length nor
        // sent.
        String current = StringsKt.trim(editable).toString();

        EditText editText2 = (EditText)findViewById(etWithdrawalNewPwd);
        Editable editable2 = editText2.getText();
        String use = StringsKt.trim(editable2).toString();

        EditText editText3 = (EditText)findViewById(etWithdrawalConfirmPwd);
        Editable editable3 = editText3.getText();
        String confirm = StringsKt.trim(editable3).toString();

        // 判断设置提现密码还是修改提现密码
        if (Intrinsics.areEqual(userInfo == null ? null : userInfo.getHasWithdrawPwd(), "1")) {
            // The current password is checked only when the flag is "1"; otherwise its hidden
            // field is ignored.
            if (StringsKt.isBlank(current)) {
                (Toast.makeText(this, "当前密码不能为空", Toast.LENGTH_SHORT)).show();
                return;
            }

            // Only values shorter than six characters are rejected here; for example, "12345"
            // fails and "1234567" passes.
            if (current.length() < 6) {
                (Toast.makeText(this, "密码长度只能为6位", Toast.LENGTH_SHORT)).show();
                return;
            }
        }

        if (StringsKt.isBlank(use)) {
            (Toast.makeText(this, "新密码不能为空", Toast.LENGTH_SHORT)).show();
            return;
        }

        if (StringsKt.isBlank(confirm)) {
            (Toast.makeText(this, "确认密码不能为空", Toast.LENGTH_SHORT)).show();
            return;
        }

        if (use.length() < 6) {
            (Toast.makeText(this, "密码长度只能为6位", Toast.LENGTH_SHORT)).show();
            return;
        }

        // ValidatorUtils' repeated-digit and sequential checks run before the match check, so a
        // weak new password is reported even when the confirmation differs.
        if (ValidatorUtils.INSTANCE.isRepeatedDigits(use) || ValidatorUtils.INSTANCE.isSequentialPassword(use)) {
            showToast("密码设置过于简单,请重新设置");
            return;
        }

        /* 判断新密码和确认密码是否一致 */
        if (!Intrinsics.areEqual(use, confirm)) {
            (Toast.makeText(this, "新密码与确认密码不一致", Toast.LENGTH_SHORT)).show();
            return;
        }

        // Same flag test as above: "1" sends the current, new and confirm values to modifyPwd;
        // anything else, including a null user, goes to setPwd without the current password.
        if (Intrinsics.areEqual(userInfo == null ? null : userInfo.getHasWithdrawPwd(), "1")) {
            if (presenter != null) {
                String phoneNumber = userInfo == null ? null : userInfo.getPhoneNumber();
                if (phoneNumber == null) {
                    Intrinsics.throwNpe();
                }
                String userId = userInfo == null ? null : userInfo.getUserId();
                // Phone number and user id must both be present; if either is missing,
                // NullPointerException is thrown and nothing is sent.
                if (userId == null) {
                    Intrinsics.throwNpe();
                }
                // Every password leaves the screen encrypted by CryptoUtils.encryptAes, using the
                // key CryptoUtils.getKey returns for "withdraw".
                presenter.modifyPwd(phoneNumber,
                        userId,
                        CryptoUtils.encryptAes(current, CryptoUtils.getKey("withdraw")),
                        CryptoUtils.encryptAes(use, CryptoUtils.getKey("withdraw")),
                        CryptoUtils.encryptAes(confirm, CryptoUtils.getKey("withdraw")));
            }

        } else {
            if (presenter != null) {
                String phoneNumber = userInfo == null ? null : userInfo.getPhoneNumber();
                if (phoneNumber == null) {
                    Intrinsics.throwNpe();
                }
                String userId = userInfo == null ? null : userInfo.getUserId();
                if (userId == null) {
                    Intrinsics.throwNpe();
                }
                presenter.setPwd(phoneNumber,
                        userId,
                        CryptoUtils.encryptAes(use, CryptoUtils.getKey("withdraw")),
                        CryptoUtils.encryptAes(confirm, CryptoUtils.getKey("withdraw")));
            }
        }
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
    public void onSetPwdSuccess() {
        this.showToast("提现密码设置成功");
        // 更新缓存中用户信息
        UserInfoCache.INSTANCE.updateWithdrawPwdFlag("1");
        // The cache flag was set to "1" just above so that later reads of the cache see that a
        // password exists; RESULT_OK tells the caller the set succeeded.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onModifyPwdSuccess() {
        this.showToast("提现密码修改成功");
        // Finishes without setting a result, so the caller receives Android's default
        // RESULT_CANCELED.
        finish();
    }

    @Override
    public void onEmptyResult() {

    }

    @Override
    public void onCodeSent() {
        Toast.makeText(this, "验证码发送成功", Toast.LENGTH_SHORT).show();
        // Request code 0 pairs with the check in onActivityResult below; no extras are passed.
        AnkoInternals.internalStartActivityForResult(this, WithdrawalForgetPwdActivity.class, 0, new Pair[0]);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes this screen too when the reset screen returns RESULT_OK; any other result keeps
        // it open.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    public void showToast(String message) {
        // Null messages are dropped, so an error with no text shows no toast.
        if (message != null) {
            Toast.makeText(WithdrawalPwdActivity.this, message, Toast.LENGTH_SHORT).show();
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public static final WithdrawalPwdActivity.Companion companion = new WithdrawalPwdActivity.Companion(null);
}
