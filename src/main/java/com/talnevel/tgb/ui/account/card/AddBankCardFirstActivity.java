/*
 * First step of adding or changing the payout bank card. readIntentExtras reads the mode, and
 * initViews sets the title, fills the account name from the cached user info, builds the presenter
 * and formats the card input. Tapping next strips spaces from the number and asks the presenter
 * for its bank. The presenter answers through onBankFound, which rejects credit cards and
 * otherwise opens the second step for a result. A successful second step makes this screen return
 * RESULT_OK and close.
 */
package com.talnevel.tgb.ui.account.card;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.text.StringsKt;
import org.jetbrains.anko.internals.AnkoInternals;

import com.talnevel.tgb.R;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.request.UserInfo;
import com.talnevel.tgb.entity.response.Bank;
import com.talnevel.tgb.service.account.UserInfoCache;
import com.talnevel.tgb.ui.base.UenBaseActivity;
import com.talnevel.tgb.util.EditTextFormatter;

public final class AddBankCardFirstActivity extends UenBaseActivity implements View.OnClickListener, AddBankCardContract.BankCardView {
    /**
     * Intent extra key for the mode, set to "type" in the static block together with TYPE_ADD 1
     * and TYPE_CHANGE 2.
     */
    public static final String KEY_TYPE;
    public static final int TYPE_ADD;
    public static final int TYPE_CHANGE;
    public static final Companion Companion = new Companion(null);

    /**
     * Request code for the second step; onActivityResult reacts only to this value.
     */
    private final int requestCode = 100;
    /**
     * Mode from the intent. It stays 0 when the extra is missing, which matches neither TYPE_ADD
     * nor TYPE_CHANGE.
     */
    private int type;
    private AddBankCardContract.BankCardPresenter presenter;
    /**
     * Card number with spaces removed, set in next() and forwarded to the second step.
     */
    private String cardNumber;
    /**
     * Filled only when the cached user info has a user name; otherwise null is forwarded as
     * account_name.
     */
    private String accountName;

    /**
     * Static accessors for the mode key and values, each reading the constants set in the static
     * block.
     */
    public static final class Companion {
        private Companion() {
        }

        public final String getTypeKey() {
            return AddBankCardFirstActivity.keyType();
        }

        public final int getTypeAdd() {
            return AddBankCardFirstActivity.typeAdd();
        }

        public final int getTypeChange() {
            return AddBankCardFirstActivity.typeChange();
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }
    }

    public static final String keyType() {
        return KEY_TYPE;
    }

    public static final int typeAdd() {
        return TYPE_ADD;
    }

    public static final int typeChange() {
        return TYPE_CHANGE;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The status-bar flag is changed before super.onCreate, and only on API 23 and above; the
        // light-status-bar setting comes after it.
        if (Build.VERSION.SDK_INT >= 23) {
            setStatusBarEnabled(false);
        }
        super.onCreate(savedInstanceState);
        setLightStatusBar(false);
    }

    @Override
    public void readIntentExtras() {
        if (getIntent() == null) {
            return;
        }
        this.type = getIntent().getIntExtra(Companion.getTypeKey(), 0);
    }

    @Override
    public void initViews() {
        int type = this.type;
        if (type == Companion.getTypeAdd()) {
            TextView textView = (TextView) findViewById(R.id.tvCenter);
            Intrinsics.checkExpressionValueIsNotNull(textView, "tvCenter");
            textView.setText("");
        } else if (type == Companion.getTypeChange()) {
            TextView textView2 = (TextView) findViewById(R.id.tvCenter);
            Intrinsics.checkExpressionValueIsNotNull(textView2, "tvCenter");
            textView2.setText("");
        } else {
            Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
            finish();
        }
        UserInfoCache userInfoCache = UserInfoCache.INSTANCE;
        CommonResponse<UserInfo> cacheUserInfo = userInfoCache != null ? userInfoCache.getCachedUserInfo() : null;
        if (cacheUserInfo != null) {
            if (cacheUserInfo.getResult() != null) {
                String userName = cacheUserInfo.getResult().getUserName();
                if (userName != null) {
                    this.accountName = userName;
                    TextView textView3 = (TextView) findViewById(R.id.tvAccountName);
                    Intrinsics.checkExpressionValueIsNotNull(textView3, "tvAccountName");
                    textView3.setText(userName);
                }
            }
        }
        // This activity serves as both the presenter's view and its activity.
        this.presenter = new BankCardPresenterImpl(this, this);
        EditTextFormatter editTextFormatter = EditTextFormatter.INSTANCE;
        EditText editText = (EditText) findViewById(R.id.etBankCardNum);
        if (editText == null) {
            Intrinsics.throwNpe();
        }
        editTextFormatter.addBankCardWatcher(editText);
    }

    @Override
    public void initListeners() {
        ((Button) findViewById(R.id.btnNextStep)).setOnClickListener(this);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // Only the next-step button is handled; other views are ignored.
        if (Intrinsics.areEqual(v, (Button) findViewById(R.id.btnNextStep))) {
            next();
        }
    }

    @Override
    public void onBankFound(Bank bankInfo) {
        Intrinsics.checkParameterIsNotNull(bankInfo, "bankInfo");
        // Card type "1" is rejected with a toast saying credit cards can't be bound; any other
        // type proceeds.
        if (Intrinsics.areEqual("1", bankInfo.getCardType())) {
            com.common.log.Logger.error("UploadAuthDataActivity", "入账卡不支持绑定信用卡");
            Toast.makeText(this, "入账卡不支持绑定信用卡", Toast.LENGTH_SHORT).show();
            return;
        }
        // Passes the name, the stripped number, the bank and the same mode to the second step,
        // expecting a result under requestCode.
        AnkoInternals.internalStartActivityForResult(this, AddBankCardSecondActivity.class, this.requestCode, new Pair[]{TuplesKt.to("account_name", accountName), TuplesKt.to("card_num", cardNumber), TuplesKt.to("bank", bankInfo), TuplesKt.to(KEY_TYPE, type)});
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

    private final void next() {
        EditText editText = (EditText) findViewById(R.id.etBankCardNum);
        Intrinsics.checkExpressionValueIsNotNull(editText, "etBankCardNum");
        Editable text = editText.getText();
        Intrinsics.checkExpressionValueIsNotNull(text, "text");
        // Example: "6222 0000 1111" is trimmed and then every space is dropped, giving
        // "622200001111".
        this.cardNumber = StringsKt.replace(StringsKt.trim(text).toString(), " ", "", false);
        CharSequence charSequence = this.cardNumber;
        if (charSequence == null || charSequence.length() == 0) {
            Toast.makeText(this, "请填写银行卡号", Toast.LENGTH_SHORT).show();
            return;
        }
        // The presenter is set in initViews; if it is still null, the tap does nothing.
        AddBankCardContract.BankCardPresenter bankCardPresenter = this.presenter;
        if (bankCardPresenter != null) {
            String cardNumber = this.cardNumber;
            if (cardNumber == null) {
                Intrinsics.throwNpe();
            }
            bankCardPresenter.queryBankByCardNum(cardNumber);
        }
    }

    @Override // android.app.Activity
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A resultCode of -1 is RESULT_OK. The success is passed on to this screen's own caller
        // before this screen finishes.
        if (requestCode == this.requestCode && resultCode == -1) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.account_activity_add_bankcard_first;
    }

    static {
        KEY_TYPE = "type";
        TYPE_ADD = 1;
        TYPE_CHANGE = 2;
    }
}
