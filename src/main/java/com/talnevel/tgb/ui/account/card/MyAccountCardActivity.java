/*
 * Shows the user's current payout bank card and lets them change it. initViews reads the cached
 * user info and fills the bank name, the formatted card number and the logo. It disables the
 * change button when the agent certification status is "00". The change button opens
 * AddBankCardFirstActivity in TYPE_CHANGE mode for a result, and a RESULT_OK reply re-runs
 * initViews to redraw from the cache.
 */
package com.talnevel.tgb.ui.account.card;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;

import com.talnevel.tgb.R;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.request.UserInfo;
import com.talnevel.tgb.service.account.UserInfoCache;
import com.talnevel.tgb.ui.base.UenBaseActivity;
import com.talnevel.tgb.util.common.CardNoFormatter;
import com.talnevel.tgb.util.view.ImageViewExtKt;
import com.talnevel.tgb.widget.CircleImageView;

public final class MyAccountCardActivity extends UenBaseActivity implements View.OnClickListener {
    public static final Companion Companion = new Companion(null);
    private UserInfo userInfo;
    /**
     * Request code for the change flow, checked in onActivityResult.
     */
    private final int requestCode = 103;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public MyAccountCardActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Same status-bar ordering as the add-card screen: the flag is set before super.onCreate
        // on API 23 and above, and the light-status setting after it.
        if (Build.VERSION.SDK_INT >= 23) {
            setStatusBarEnabled(false);
        }
        super.onCreate(savedInstanceState);
        setLightStatusBar(false);
    }

    @Override
    public void readIntentExtras() {
        // Only sets the title; no intent extras are read here.
        TextView tvCenter = (TextView) findViewById(R.id.tvCenter);
        if (tvCenter != null) {
            tvCenter.setText("");
        }
    }

    @Override
    public void initViews() {
        CommonResponse<UserInfo> userInfoResponse = UserInfoCache.INSTANCE.getCachedUserInfo();
        // Always null; it is the fallback used when userInfo is null in the status check.
        String noStatus = null;
        UserInfo result = userInfoResponse != null ? userInfoResponse.getResult() : null;
        this.userInfo = result;
        // With no cached result the views keep whatever they showed before, including on a refresh
        // after a change.
        if (result != null) {
            TextView tvBankName = (TextView) findViewById(R.id.tvBankName);
            Intrinsics.checkExpressionValueIsNotNull(tvBankName, "tvBankName");
            UserInfo userInfo2 = this.userInfo;
            tvBankName.setText(userInfo2 != null ? userInfo2.getBankName() : null);
            TextView tvCardNum = (TextView) findViewById(R.id.tvCardNum);
            Intrinsics.checkExpressionValueIsNotNull(tvCardNum, "tvCardNum");
            UserInfo userInfo3 = this.userInfo;
            // Both flags are passed as true; the formatter decides how the number is displayed.
            tvCardNum.setText(CardNoFormatter.formatCardNo(userInfo3 != null ? userInfo3.getBankCardNo() : null, Boolean.valueOf(true), Boolean.valueOf(true)));
            CircleImageView ivBankLogo = (CircleImageView) findViewById(R.id.ivBankLogo);
            Intrinsics.checkExpressionValueIsNotNull(ivBankLogo, "ivBankLogo");
            ImageView logoView = ivBankLogo;
            UserInfo userInfo4 = this.userInfo;
            // The tag string and a default bank drawable go to the loader, and the drawable serves
            // as the placeholder.
            ImageViewExtKt.loadBankLogoWithPlaceholder(logoView, "MyAccountCardActivity", userInfo4 != null ? userInfo4.getBankLogo() : null, R.drawable.logo_default_bank);
            UserInfo userInfo5 = this.userInfo;
            // Nothing re-enables the button, so once disabled it stays disabled on any later
            // refresh in this screen.
            if (Intrinsics.areEqual(userInfo5 != null ? userInfo5.getAgentCerStatus() : noStatus, "00")) {
                Button btnChangeAccountCard = (Button) findViewById(R.id.btnChangeAccountCard);
                Intrinsics.checkExpressionValueIsNotNull(btnChangeAccountCard, "btnChangeAccountCard");
                btnChangeAccountCard.setEnabled(false);
            }
        }
    }

    @Override
    public void initListeners() {
        ((Button) findViewById(R.id.btnChangeAccountCard)).setOnClickListener(this);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        if (Intrinsics.areEqual(v, (Button) findViewById(R.id.btnChangeAccountCard))) {
            // Passes TYPE_CHANGE under KEY_TYPE, so the first step shows its change-mode title and
            // forwards that mode.
            org.jetbrains.anko.internals.AnkoInternals.internalStartActivityForResult(this, AddBankCardFirstActivity.class, this.requestCode, new Pair[]{kotlin.TuplesKt.to(AddBankCardFirstActivity.KEY_TYPE, AddBankCardFirstActivity.TYPE_CHANGE)});
        }
    }

    @Override // android.app.Activity
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is RESULT_OK, which the first step returns once the second step succeeds.
        if (requestCode == this.requestCode && resultCode == -1) {
            initViews();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.account_act_my_account_card;
    }
}
