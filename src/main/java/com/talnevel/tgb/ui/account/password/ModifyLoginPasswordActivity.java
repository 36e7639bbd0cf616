/*
 * Lets the user change the login password. submit() reads three trimmed fields and rejects bad
 * input with a short toast. It then AES-encrypts all three fields with one shared key and passes
 * them to the account service. The service reports back through a CallbackDispatcher, whose
 * subscribe, success and error listeners are set inside the callback given to submitApplication.
 * Subscribe shows a loading dialog, success or error hides it, and success also closes the screen.
 */
package com.talnevel.tgb.ui.account.password;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.talnevel.tgb.R;
import com.talnevel.tgb.core.callback.CallbackDispatcher;
import com.talnevel.tgb.core.error.ApiException;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.service.api.AccountModel;
import com.talnevel.tgb.service.api.MerchantService;
import com.talnevel.tgb.ui.base.UenBaseActivity;
import com.talnevel.tgb.util.ValidatorUtils;
import com.talnevel.tgb.util.crypto.CryptoUtils;

import io.reactivex.disposables.Disposable;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

public final class ModifyLoginPasswordActivity extends UenBaseActivity implements
        View.OnClickListener {
    /**
     * Name of the key (CryptoUtils.getKey) used for all three password fields, so every value in
     * one request is encrypted with the same key as the login password.
     */
    private static final String SECRET_KEY = "login";

    @Override
    protected int getLayoutId() {
        return R.layout.account_activity_modify_login_password;
    }

    @Override
    public void readIntentExtras() {
    }

    @Override
    public void initViews() {
        TextView currentTitle = findViewById(R.id.tvCenter);
        currentTitle.setText("修改登录密码");

        // Creates the service that submit() needs; while passwordService is still null, submit()
        // validates the input but sends nothing.
        passwordService = new AccountModel(this);
    }

    @Override
    public void initListeners() {
        Button btnConfirm = findViewById(R.id.btnConfirm);
        btnConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Compares by identity with the view found by id, so only the confirm button triggers
        // submit.
        if (view == findViewById(R.id.btnConfirm)) {
            submit();
        }
    }

    private void submit() {
        // StringsKt.trim strips leading and trailing whitespace, so a field holding only spaces
        // counts as empty, and padded input is validated and sent trimmed.
        String currentPwd = StringsKt.trim(((EditText) findViewById(R.id.etCurrentPwd)).getText()).toString();
        String newPwd = StringsKt.trim(((EditText) findViewById(R.id.etNewPwd)).getText()).toString();
        String confirmPwd = StringsKt.trim(((EditText) findViewById(R.id.etConfirmPwd)).getText()).toString();

        if (currentPwd.isEmpty()) {
            Toast.makeText(this, "原密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        // Length is measured on the trimmed text and must be 6 to 10 inclusive; for example, 5 or
        // 11 characters fail here.
        if (newPwd.length() < 6 || newPwd.length() > 10) {
            Toast.makeText(this, "密码长度只能为6~10位", Toast.LENGTH_SHORT).show();
            return;
        }

        if (!ValidatorUtils.INSTANCE.isPassword(newPwd)) {
            Toast.makeText(this, "密码不能含有特殊字符", Toast.LENGTH_SHORT).show();
            return;
        }

        // Runs after the format rules, so a mismatch is reported only once the new password is
        // itself valid; confirmPwd gets no length or format check of its own, because equality
        // covers it.
        if (!newPwd.equals(confirmPwd)) {
            Toast.makeText(this, "登录密码和确认密码不一致", Toast.LENGTH_SHORT).show();
            return;
        }

        if (ValidatorUtils.INSTANCE.isSimplePassword(newPwd)) {
            Toast.makeText(this, "密码过于简单，请重新设置", Toast.LENGTH_SHORT).show();
            return;
        }

        if (passwordService != null) {
            // Passwords are sent AES-encrypted
            currentPwd = CryptoUtils.encryptAes(currentPwd, CryptoUtils.getKey(SECRET_KEY));
            // The confirm value is encrypted on its own call, with the same key as the other two
            // fields.
            newPwd = CryptoUtils.encryptAes(newPwd, CryptoUtils.getKey(SECRET_KEY));
            confirmPwd = CryptoUtils.encryptAes(confirmPwd, CryptoUtils.getKey(SECRET_KEY));

            // The callback only registers listeners on the dispatcher; the request itself and when
            // each listener fires are decided by submitApplication.
            passwordService.submitApplication(currentPwd, newPwd, confirmPwd,
                    new Function1<CallbackDispatcher<CommonResponse<Object>>, Unit>() {
                        @Override
                        public Unit invoke(CallbackDispatcher<CommonResponse<Object>> dispatcher) {
                            dispatcher.setOnSubscribeListener(new Function1<Disposable, Unit>() {
                                @Override
                                public Unit invoke(Disposable disposable) {
                                    // Shown on subscribe, which is why both the success and the
                                    // error listener dismiss it.
                                    showLoadingDialog();
                                    return Unit.INSTANCE;
                                }
                            });
                            dispatcher.setOnSuccessListener(new Function1<CommonResponse<? extends Object>, Unit>() {
                                @Override
                                public Unit invoke(CommonResponse<? extends Object> commonResponse) {
                                    dismissLoadingDialog();
                                    Toast.makeText(ModifyLoginPasswordActivity.this, "密码修改成功", Toast.LENGTH_SHORT).show();
                                    // The screen closes only on success; on error the user stays
                                    // on it with the fields still filled.
                                    finish();
                                    return Unit.INSTANCE;
                                }
                            });
                            dispatcher.setOnErrorListener(new Function1<ApiException, Unit>() {
                                @Override
                                public Unit invoke(ApiException apiError) {
                                    dismissLoadingDialog();
                                    // A null error still hides the dialog but shows no message.
                                    if (apiError != null) {
                                        Toast.makeText(ModifyLoginPasswordActivity.this, apiError.toString(), Toast.LENGTH_SHORT).show();
                                    }
                                    return Unit.INSTANCE;
                                }
                            });
                            return Unit.INSTANCE;
                        }
                    });
        }
    }

    /**
     * Declared as MerchantService but created as AccountModel in initViews; it is null before
     * that.
     */
    private MerchantService passwordService;

}
