/*
 * Shows the cached user's organisation's merchant counts as a total and a three-tab pager, and
 * links to merchant registration and a share QR code screen. initViews creates a
 * MerchantStatusPresenter with this activity as its view and asks it for stats keyed by the cached
 * orgId. The first non-null stats result builds the pager adapter and links the tabs to it. Later
 * results only rewrite the existing tab labels. A main-thread event marks the counts stale, and
 * the next onResume reloads them.
 */
package com.talnevel.tgb.ui.business.money.register;

import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.talnevel.tgb.R;
import com.talnevel.tgb.adapter.MerchantStatAdapter;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.eventbus.CommonEvent;
import com.talnevel.tgb.entity.request.UserInfo;
import com.talnevel.tgb.entity.response.MerchantStatusCountInfo;
import com.talnevel.tgb.service.account.UserInfoCache;
import com.talnevel.tgb.ui.account.invitation.ShareQRCodeActivity;
import com.talnevel.tgb.ui.base.UenBaseActivity;
import com.talnevel.tgb.ui.business.money.register.register.MerchantRegisterActivity;
import com.talnevel.tgb.util.common.ReflectUtil;
import com.talnevel.tgb.util.view.ImageViewExtKt;

import java.util.ArrayList;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.anko.DimensionsKt;
import org.jetbrains.anko.internals.AnkoInternals;

public final class MerchantActivity extends UenBaseActivity implements View.OnClickListener,
        OnRefreshListener, MerchantRegisterContract.MerchantCountView {
    /**
     * Null until initViews runs. Every load path checks it for null, so a load tried before then
     * does nothing.
     */
    private MerchantRegisterContract.MerchantPresenter presenter;
    /**
     * Created from the first non-null stats result and never reset afterwards. Its titles are not
     * rebuilt later; only the TabLayout tab texts are rewritten.
     */
    private MerchantStatAdapter adapter;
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
        return R.layout.home_activity_merchant_v2;
    }

    @Override
    public void initViews() {
        setLightStatusBar(false);
        TextView textView = (TextView) findViewById(R.id.tvCenter);
        textView.setText(ImageViewExtKt.getStringRes(this, R.string.title_merchant_register));
        // The right-hand title view doubles as the promotion link; initListeners sends its clicks
        // to openShareQRCode.
        View rightView = findViewById(R.id.tvRight);
        ((TextView) rightView).setText("Q刷+推广");
        // The presenter must exist before loadMerchantStat runs, or that call skips the request.
        // false marks this as the initial load; onRefresh passes true.
        this.presenter = new MerchantStatusPresenter(this, this);
        loadMerchantStat(false);
    }

    /**
     * Resolves orgId through the cached response, then its result, then the user's orgId. A null
     * at any step means no request is made and the screen keeps what it shows.
     */
    private final void loadMerchantStat(boolean isLoadMore) {
        CommonResponse<UserInfo> cachedUserInfo = UserInfoCache.INSTANCE.getCachedUserInfo();
        UserInfo userInfo = cachedUserInfo != null ? cachedUserInfo.getResult() : null;
        String orgId = userInfo != null ? userInfo.getOrgId() : null;
        if (orgId != null) {
            MerchantRegisterContract.MerchantPresenter merchantPresenter = this.presenter;
            if (merchantPresenter != null) {
                merchantPresenter.loadStats(orgId, isLoadMore);
            }
        }
    }

    @Override
    public void readIntentExtras() {
    }

    @Override
    public void initListeners() {
        ((View) findViewById(R.id.btnRegister)).setOnClickListener(this);
        ((View) findViewById(R.id.tvRight)).setOnClickListener(this);
        ((TabLayout) findViewById(R.id.tlMerchantStat)).addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                ViewPager viewPager = (ViewPager) MerchantActivity.this.findViewById(R.id.vpMerchantStat);
                // A null tab falls back to page 0.
                viewPager.setCurrentItem(tab != null ? tab.getPosition() : 0);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Clicks are matched by identity against the views found by id, so a click on any other
        // view is ignored.
        if (view == (Button) findViewById(R.id.btnRegister)) {
            openRegister();
        } else if (view == (TextView) findViewById(R.id.tvRight)) {
            openShareQRCode();
        }
    }

    @Override
    public void onStatsEmpty() {
    }

    @Override
    public void showStatusCount(MerchantStatusCountInfo info) {
        // A null result is ignored entirely. The total is the sum of the three counts. For
        // example, 3 incomplete, 5 certified and 2 frozen shows 10, and the tabs read 未认证(3),
        // 已开通(5) and 冻结(2).
        if (info != null) {
            TextView textView = (TextView) findViewById(R.id.tvMerchantAccount);
            if (textView != null) {
                textView.setText(new StringBuilder().append(((info.getIncompleteStatistics() + info.getCompletedCertified()) + info.getFreezeStatistics())).toString());
            }
            ArrayList<String> titles = CollectionsKt.arrayListOf(new String[]{"未认证(" + info.getIncompleteStatistics() + ')', "已开通(" + info.getCompletedCertified() + ')', "冻结(" + info.getFreezeStatistics() + ')'});
            // The first result creates the adapter with these titles. Later results leave the
            // adapter alone and relabel tabs 0, 1 and 2 in place, skipping any tab that is
            // missing.
            if (this.adapter == null) {
                this.adapter = new MerchantStatAdapter(getSupportFragmentManager(), titles);
            } else {
                TextView textView2 = (TextView) findViewById(R.id.tvMerchantAccount);
                if (textView2 != null) {
                    textView2.setText(new StringBuilder().append(((info.getIncompleteStatistics() + info.getCompletedCertified()) + info.getFreezeStatistics())).toString());
                }
                TabLayout.Tab tabAt = ((TabLayout) findViewById(R.id.tlMerchantStat)).getTabAt(0);
                if (tabAt != null) {
                    tabAt.setText("未认证(" + info.getIncompleteStatistics() + ')');
                }
                tabAt = ((TabLayout) findViewById(R.id.tlMerchantStat)).getTabAt(1);
                if (tabAt != null) {
                    tabAt.setText("已开通(" + info.getCompletedCertified() + ')');
                }
                tabAt = ((TabLayout) findViewById(R.id.tlMerchantStat)).getTabAt(2);
                if (tabAt != null) {
                    tabAt.setText("冻结(" + info.getFreezeStatistics() + ')');
                }
            }
            // The adapter is bound and the TabLayout linked only while the pager does not yet
            // hold this adapter. The 20dp indicator padding is applied after the tabs are set up.
            ViewPager viewPager = (ViewPager) findViewById(R.id.vpMerchantStat);
            if (viewPager.getAdapter() != this.adapter) {
                viewPager.setAdapter(this.adapter);
                ((TabLayout) findViewById(R.id.tlMerchantStat)).setupWithViewPager((ViewPager) findViewById(R.id.vpMerchantStat));
                ReflectUtil.setTabIndicatorPadding((TabLayout) findViewById(R.id.tlMerchantStat), DimensionsKt.dip(this, 20), DimensionsKt.dip(this, 20));
            }
        }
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
        // The flag is cleared whether or not an orgId is available. With no orgId, the pending
        // reload is dropped rather than retried on a later resume.
        if (this.pendingRefresh) {
            CommonResponse<UserInfo> cachedUserInfo = UserInfoCache.INSTANCE.getCachedUserInfo();
            UserInfo userInfo = cachedUserInfo != null ? cachedUserInfo.getResult() : null;
            String orgId = userInfo != null ? userInfo.getOrgId() : null;
            if (orgId != null) {
                loadMerchantStat(false);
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
     * Uses the same orgId lookup as loadMerchantStat, but calls the presenter with isLoadMore set
     * to true.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        CommonResponse<UserInfo> cachedUserInfo = UserInfoCache.INSTANCE.getCachedUserInfo();
        UserInfo userInfo = cachedUserInfo != null ? cachedUserInfo.getResult() : null;
        String orgId = userInfo != null ? userInfo.getOrgId() : null;
        if (orgId != null) {
            MerchantRegisterContract.MerchantPresenter merchantPresenter = this.presenter;
            if (merchantPresenter != null) {
                merchantPresenter.loadStats(orgId, true);
            }
        }
    }

    /**
     * Runs on the main thread. Only the merchant-status-count code marks the data stale, and the
     * reload waits for onResume rather than happening here. Every other code is ignored.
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
