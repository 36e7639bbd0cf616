/*
 * Shows merchant counts for the cached user's organisation in two groups, which the view ids name
 * Mpos and Epos. Each group has a total and three status rows. initViews creates a
 * MerchantStatusPresenter with this activity as its view and calls loadTotal with a
 * MerchantTotalRequest built from the cached orgId. showStatusCount writes the counts it receives
 * into the rows. Tapping a status row opens MerchantListActivity with a status and a type code.
 * The open links start registration or a web page that carries the orgId. A main-thread event
 * marks the counts stale, and the next onResume reloads them.
 */
package com.talnevel.tgb.ui.business.money.register;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.talnevel.tgb.R;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.enums.MerchantAuthStatus;
import com.talnevel.tgb.entity.eventbus.CommonEvent;
import com.talnevel.tgb.entity.request.MerchantTotalRequest;
import com.talnevel.tgb.entity.request.UserInfo;
import com.talnevel.tgb.entity.response.MerchantStatusCountInfo;
import com.talnevel.tgb.service.account.UserInfoCache;
import com.talnevel.tgb.ui.account.invitation.ShareQRCodeActivity;
import com.talnevel.tgb.ui.base.UenBaseActivity;
import com.talnevel.tgb.ui.business.home.merchant.MerchantListActivity;
import com.talnevel.tgb.ui.business.money.register.register.MerchantRegisterActivity;
import com.talnevel.tgb.ui.webview.CommonWebActivity;
import com.talnevel.tgb.ui.webview.H5UrlProvider;
import com.talnevel.tgb.ui.webview.WebViewFunction;
import com.talnevel.tgb.util.view.ImageViewExtKt;

import kotlin.Pair;
import kotlin.TuplesKt;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.anko.internals.AnkoInternals;

public final class MerchantNewActivity extends UenBaseActivity implements View.OnClickListener,
        OnRefreshListener, MerchantRegisterContract.MerchantCountView {
    /**
     * Null until initViews runs; loadMerchantTotal skips the request while it is null.
     */
    private MerchantRegisterContract.MerchantPresenter presenter;
    // Set when the merchant counts change elsewhere; the counts are reloaded on the next onResume.
    private boolean pendingRefresh;

    @Override
    protected void onCreate(Bundle bundle) {
        // The status bar is disabled only on API 23 and above, and the setting is made before
        // super.onCreate runs.
        if (Build.VERSION.SDK_INT >= 23) {
            setStatusBarEnabled(false);
        }
        super.onCreate(bundle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_activity_merchant;
    }

    @Override
    public void initViews() {
        setLightStatusBar(false);
        TextView textView = (TextView) findViewById(R.id.tvCenter);
        textView.setText(ImageViewExtKt.getStringRes(this, R.string.title_merchant_register));
        // The right-hand title view is the share link here; onClick opens ShareQRCodeActivity for
        // it.
        View rightView = findViewById(R.id.tvRight);
        ((TextView) rightView).setText("推广");
        // The presenter must be set before loadMerchantTotal runs. false marks the initial load;
        // onRefresh passes true.
        this.presenter = new MerchantStatusPresenter(this, this);
        loadMerchantTotal(false);
    }

    /**
     * Wraps the cached orgId in a MerchantTotalRequest. A null cached response, result or orgId
     * means nothing is sent.
     */
    private final void loadMerchantTotal(boolean isLoadMore) {
        CommonResponse<UserInfo> cachedUserInfo = UserInfoCache.INSTANCE.getCachedUserInfo();
        UserInfo userInfo = cachedUserInfo != null ? cachedUserInfo.getResult() : null;
        String orgId = userInfo != null ? userInfo.getOrgId() : null;
        if (orgId != null) {
            MerchantRegisterContract.MerchantPresenter merchantPresenter = this.presenter;
            if (merchantPresenter != null) {
                merchantPresenter.loadTotal(new MerchantTotalRequest(orgId), isLoadMore);
            }
        }
    }

    @Override
    public void readIntentExtras() {
    }

    /**
     * Every clickable view is routed to the single onClick. A new clickable view needs both a
     * registration here and a matching branch there.
     */
    @Override
    public void initListeners() {
        ((View) findViewById(R.id.tvRight)).setOnClickListener(this);
        ((View) findViewById(R.id.rlMerchantMposUnAuth)).setOnClickListener(this);
        ((View) findViewById(R.id.rlMerchantMposAuth)).setOnClickListener(this);
        ((View) findViewById(R.id.rlMerchantMposFreeze)).setOnClickListener(this);
        ((View) findViewById(R.id.rlMerchantEposInAuth)).setOnClickListener(this);
        ((View) findViewById(R.id.rlMerchantEposAuth)).setOnClickListener(this);
        ((View) findViewById(R.id.rlMerchantEposUnPass)).setOnClickListener(this);
        ((View) findViewById(R.id.tvOpenMpos)).setOnClickListener(this);
        ((View) findViewById(R.id.tvOpenEpos)).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Views are matched by identity against findViewById results in order; the first match
        // wins and an unmatched view does nothing. Mpos rows pass type "01" and Epos rows pass
        // type "02". Each row also passes the MerchantAuthStatus constant paired with it below
        // under the key "status".
        if (view == (TextView) findViewById(R.id.tvRight)) {
            openShareQRCode();
        } else if (view == (RelativeLayout) findViewById(R.id.rlMerchantMposUnAuth)) {
            AnkoInternals.internalStartActivity(this, MerchantListActivity.class, new Pair[]{TuplesKt.to("status", MerchantAuthStatus.INCOMPLETE),
                    TuplesKt.to("type", "01")});
        } else if (view == (RelativeLayout) findViewById(R.id.rlMerchantMposAuth)) {
            AnkoInternals.internalStartActivity(this, MerchantListActivity.class, new Pair[]{TuplesKt.to("status", MerchantAuthStatus.COMPLETE),
                    TuplesKt.to("type", "01")});
        } else if (view == (RelativeLayout) findViewById(R.id.rlMerchantMposFreeze)) {
            AnkoInternals.internalStartActivity(this, MerchantListActivity.class, new Pair[]{TuplesKt.to("status", MerchantAuthStatus.FREEZE),
                    TuplesKt.to("type", "01")});
        } else if (view == (RelativeLayout) findViewById(R.id.rlMerchantEposInAuth)) {
            AnkoInternals.internalStartActivity(this, MerchantListActivity.class, new Pair[]{TuplesKt.to("status", MerchantAuthStatus.AUTH_ING),
                    TuplesKt.to("type", "02")});
        } else if (view == (RelativeLayout) findViewById(R.id.rlMerchantEposAuth)) {
            AnkoInternals.internalStartActivity(this, MerchantListActivity.class, new Pair[]{TuplesKt.to("status", MerchantAuthStatus.PASS),
                    TuplesKt.to("type", "02")});
        } else if (view == (RelativeLayout) findViewById(R.id.rlMerchantEposUnPass)) {
            AnkoInternals.internalStartActivity(this, MerchantListActivity.class, new Pair[]{TuplesKt.to("status", MerchantAuthStatus.UN_PASS),
                    TuplesKt.to("type", "02")});
        } else if (view == (TextView) findViewById(R.id.tvOpenMpos)) {
            openRegister();
        } else if (view == (TextView) findViewById(R.id.tvOpenEpos)) {
            // Opening Epos needs the orgId; without a cached one the tap does nothing. The URL is
            // the EPOS_OPEN base from H5UrlProvider with the orgId added as a query. For example,
            // orgId 42 gives the base followed by "?orgId=42".
            CommonResponse<UserInfo> cachedUserInfo = UserInfoCache.INSTANCE.getCachedUserInfo();
            UserInfo userInfo = cachedUserInfo != null ? cachedUserInfo.getResult() : null;
            String orgId = userInfo != null ? userInfo.getOrgId() : null;
            if (orgId != null) {
                Context context = this;
                Class<CommonWebActivity> cls = CommonWebActivity.class;
                Pair[] params = new Pair[1];
                params[0] = TuplesKt.to("url", H5UrlProvider.INSTANCE.getUrl(WebViewFunction.EPOS_OPEN) + "?orgId=" + orgId);
                AnkoInternals.internalStartActivity(context, cls, params);
            }
        }
    }

    @Override
    public void showStatusCount(MerchantStatusCountInfo info) {
        // A null info leaves every row unchanged, and each text view is written only if it is
        // found.
        if (info != null) {
            // The Mpos total is computed here as the sum of its three status counts. For example,
            // 3 + 5 + 2 shows 商户总数：10.
            TextView textView = (TextView) findViewById(R.id.tvMerchantMposCount);
            if (textView != null) {
                textView.setText("商户总数：" + ((info.getIncompleteStatistics() + info.getCompletedCertified()) + info.getFreezeStatistics()));
            }
            textView = (TextView) findViewById(R.id.tvMerchantMposUnAuth);
            if (textView != null) {
                textView.setText(new StringBuilder().append(info.getIncompleteStatistics()).toString());
            }
            textView = (TextView) findViewById(R.id.tvMerchantMposAuth);
            if (textView != null) {
                textView.setText(new StringBuilder().append(info.getCompletedCertified()).toString());
            }
            textView = (TextView) findViewById(R.id.tvMerchantMposFreeze);
            if (textView != null) {
                textView.setText(new StringBuilder().append(info.getFreezeStatistics()).toString());
            }
            // The Epos total comes straight from getEposMerchantNum. It is not summed from the
            // three Epos rows written below it.
            textView = (TextView) findViewById(R.id.tvMerchantEposCount);
            if (textView != null) {
                textView.setText("商户总数：" + info.getEposMerchantNum());
            }
            textView = (TextView) findViewById(R.id.tvMerchantEposInAuth);
            if (textView != null) {
                textView.setText(new StringBuilder().append(info.getCheckingNum()).toString());
            }
            textView = (TextView) findViewById(R.id.tvMerchantEposAuth);
            if (textView != null) {
                textView.setText(new StringBuilder().append(info.getCheckSuccessNum()).toString());
            }
            textView = (TextView) findViewById(R.id.tvMerchantEposUnPass);
            if (textView != null) {
                textView.setText(new StringBuilder().append(info.getCheckFailNum()).toString());
            }
        }
    }

    /**
     * An empty result leaves the previously shown numbers in place.
     */
    @Override
    public void onStatsEmpty() {
    }

    @Override
    public void showToast(String message) {
        // A null message is dropped rather than shown as an empty toast.
        if (message != null) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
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
    protected void onResume() {
        super.onResume();
        // The flag is cleared even when no orgId is cached, so that pending reload is dropped
        // rather than retried on a later resume.
        if (this.pendingRefresh) {
            CommonResponse<UserInfo> cachedUserInfo = UserInfoCache.INSTANCE.getCachedUserInfo();
            UserInfo userInfo = cachedUserInfo != null ? cachedUserInfo.getResult() : null;
            String orgId = userInfo != null ? userInfo.getOrgId() : null;
            if (orgId != null) {
                loadMerchantTotal(false);
            }
            this.pendingRefresh = false;
        }
    }

    private final void openRegister() {
        AnkoInternals.internalStartActivity(this, MerchantRegisterActivity.class, new Pair[0]);
    }

    private final void openShareQRCode() {
        AnkoInternals.internalStartActivity(this, ShareQRCodeActivity.class, new Pair[0]);
    }

    /**
     * The orgId is checked here and again inside loadMerchantTotal. This is the only path that
     * passes isLoadMore as true.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        CommonResponse<UserInfo> cachedUserInfo = UserInfoCache.INSTANCE.getCachedUserInfo();
        UserInfo userInfo = cachedUserInfo != null ? cachedUserInfo.getResult() : null;
        String orgId = userInfo != null ? userInfo.getOrgId() : null;
        if (orgId != null) {
            loadMerchantTotal(true);
        }
    }

    /**
     * Runs on the main thread. Only the merchant-status-count code marks the data stale, and the
     * reload is deferred to onResume. Every other code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMessageEvent(CommonEvent event) {
        switch (event.getCode()) {
            case CODE_REFRESH_MERCHANT_AUTH_STATUS_COUNT:
                this.pendingRefresh = true;
                return;
            default:
                return;
        }
    }
}
