/*
 * Shows the cached user's available, total and used integral, and offers three entry points. The
 * history icon opens IntegralDetailActivity, the exchange button opens the shop page in
 * CommonWebActivity, and the instructions text shows a rules dialog. initViews stores the cached
 * user in userInfo and asks MyIntegralPresenter to load the figures, which come back through
 * showIntegral. openShop starts the web page with request code 0, and onActivityResult fetches the
 * figures again when that request returns.
 */
package com.talnevel.tgb.ui.account.integral;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import kotlin.Unit;

import com.talnevel.tgb.R;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.request.UserInfo;
import com.talnevel.tgb.entity.response.MyIntegralResponse;
import com.talnevel.tgb.ui.base.UenBaseActivity;
import com.talnevel.tgb.ui.webview.CommonWebActivity;
import com.talnevel.tgb.ui.webview.H5UrlProvider;
import com.talnevel.tgb.ui.webview.WebViewFunction;
import com.talnevel.tgb.service.account.UserInfoCache;

/**
 * Desc:我的积分
 *
 */
public final class MyIntegralActivity extends UenBaseActivity implements View.OnClickListener, MyIntegralContract.View2 {


    /**
     * Set once in initViews from the cache. openShop and onActivityResult read it: when no user
     * was cached, openShop does nothing and onActivityResult passes null.
     */
    private UserInfo userInfo;
    private MyIntegralContract.Presenter presenter;

    public static final Companion Companion = new Companion(null);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // From API 23 (M) on, the status bar handling is turned off before super.onCreate runs.
        // setLightStatusBar(false) follows super.onCreate on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setStatusBarEnabled(false);
        }
        super.onCreate(savedInstanceState);
        setLightStatusBar(false);
    }

    @Override
    public void initViews() {
        TextView tvTitle = (TextView) findViewById(R.id.tvCenter);
        if (tvTitle != null) {
            tvTitle.setText("");
        }
        ImageView ivHistory = (ImageView) findViewById(R.id.ivRight);
        if (ivHistory != null) {
            ivHistory.setImageResource(R.drawable.ic_history_record);
        }
        presenter = new MyIntegralPresenter(this, this);

        // Without a cached user, userInfo stays null, nothing loads and the exchange button does
        // nothing.
        if (UserInfoCache.INSTANCE.getCachedUserInfo() != null) {
            CommonResponse<UserInfo> cachedUserInfo = UserInfoCache.INSTANCE.getCachedUserInfo();
            userInfo = cachedUserInfo != null ? cachedUserInfo.getResult() : null;
            UserInfo userInfo = this.userInfo;
            if (userInfo != null) {
               MyIntegralContract.Presenter presenter = this.presenter;
               if (presenter != null) {
                   presenter.loadIntegral(userInfo.getOrgId());
               }
            }
        }
    }

    @Override
    public void initListeners() {
        ImageView ivHistory = (ImageView) findViewById(R.id.ivRight);
        if (ivHistory != null) {
            ivHistory.setOnClickListener(this);
        }
        Button btnExchange = (Button) findViewById(R.id.btnMallExchange);
        if (btnExchange != null) {
            btnExchange.setOnClickListener(this);
        }
        TextView tvInstruction = (TextView) findViewById(R.id.tvIntegralInstructions);
        if (tvInstruction != null) {
            tvInstruction.setOnClickListener(this);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.account_act_my_integral;
    }

    @Override
    public void readIntentExtras() {
    }

    @Override
    public void onClick(View view) {
        // Matches the clicked view against each registered view looked up by id. areEqual is a
        // null-safe equality, and a click on any other view does nothing.
        if (Intrinsics.areEqual(view, (ImageView) findViewById(R.id.ivRight))) {
            org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(this, IntegralDetailActivity.class, new Pair[0]);
        } else if (Intrinsics.areEqual(view, (Button) findViewById(R.id.btnMallExchange))) {
            openShop();
        } else if (Intrinsics.areEqual(view, (TextView) findViewById(R.id.tvIntegralInstructions))) {
            showInstructionsDialog();
        }
    }

    /**
     * 显示积分使用规则弹窗
     */
    private void showInstructionsDialog() {
        // Builds the dialog with Anko's alert. It has fixed rules text and one positive button
        // whose handler does nothing beyond the default dismiss, and it can be cancelled.
        org.jetbrains.anko.AndroidDialogsKt.alert(this, new kotlin.jvm.functions.Function1<org.jetbrains.anko.AlertBuilder<? extends DialogInterface>, Unit>() {
            @Override
            public Unit invoke(org.jetbrains.anko.AlertBuilder<? extends DialogInterface> obj) {
                org.jetbrains.anko.AlertBuilder<? extends DialogInterface> builder = obj;
                Intrinsics.checkParameterIsNotNull(builder, "$receiver");
                builder.setMessage("积分使用：\n1、积分仅可以在购买终端时进行抵扣,积分和现金兑换比是10积分=1元;\n2、抵扣时暂不可自行选择使用积分数,按照最大可使用数来抵扣;\n3、终端采购一最低五台起购;");
                builder.positiveButton("", new kotlin.jvm.functions.Function1<DialogInterface, Unit>() {
                    @Override
                    public Unit invoke(DialogInterface obj) {
                        DialogInterface dialogInterface = obj;
                        Intrinsics.checkParameterIsNotNull(dialogInterface, "");
                        return Unit.INSTANCE;
                    }
                });
                builder.setCancelable(true);
                return Unit.INSTANCE;
            }
        }).show();
    }

    /**
     * 积分商城
     */
    private final void openShop() {
        // Without a cached user the click is ignored.
        UserInfo userInfo = this.userInfo;
        if (userInfo != null) {
            String shopUrl;
            String orgId = userInfo.getOrgId();
            String userId = userInfo.getUserId();
            String recommendCode = userInfo.getRecommendCode();
            String url = H5UrlProvider.INSTANCE.getUrl(WebViewFunction.SHOP);
            // Appends two query parameters to the shop base URL, unescaped. For a base "B", orgId
            // "A1" and userId "U9" the result is "B?orgId=A1&agentRegisterUserId=U9".
            StringBuilder sb = new StringBuilder();
            sb.append(url);
            sb.append("?orgId=");
            sb.append(orgId);
            sb.append("&agentRegisterUserId=");
            sb.append(userId);
            shopUrl = sb.toString();
            com.common.log.Logger.debug("MyIntegralActivity", shopUrl);
            // Request code 0 is what onActivityResult checks before reloading. The URL travels in
            // the "url" extra.
            org.jetbrains.anko.internals.AnkoInternals.internalStartActivityForResult(this, CommonWebActivity.class, 0, new Pair[]{kotlin.TuplesKt.to("url", shopUrl)});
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
    public void showIntegral(MyIntegralResponse myIntegralResponse) {
        // A null response leaves the three fields as they were. Otherwise each field gets its
        // value from the response as it is.
        if (myIntegralResponse != null) {
            TextView currentIntegral = (TextView) findViewById(R.id.tvCurrentIntegral);
            if (currentIntegral != null) {
                currentIntegral.setText(myIntegralResponse.getScoreAvailable());
            }
            TextView historyIntegral = (TextView) findViewById(R.id.tvHistoryIntegral);
            if (historyIntegral != null) {
                historyIntegral.setText(myIntegralResponse.getScoreTotalHis());
            }
            TextView useIntegral = (TextView) findViewById(R.id.tvUseIntegral);
            if (useIntegral != null) {
                useIntegral.setText(myIntegralResponse.getUsedScore());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        com.common.log.Logger.error("MyIntegralActivity", "onActivityResult--");
        // Any result code reloads, including a cancelled return, and the presenter shows its
        // loading dialog again. A null userInfo passes null as orgId.
        if (requestCode == 0) {
            MyIntegralContract.Presenter presenter = this.presenter;
            if (presenter != null) {
                UserInfo userInfo = this.userInfo;
                presenter.loadIntegral(userInfo != null ? userInfo.getOrgId() : null);
            }
        }
    }

    @Override
    public void showToast(String message) {
        if (message != null) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }


    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

}
