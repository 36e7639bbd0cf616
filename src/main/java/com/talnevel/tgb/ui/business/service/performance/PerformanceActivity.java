/*
 * Shows one of two performance dashboards, chosen by the integer "type" intent extra: 1 (DIRECTLY)
 * selects the direct-merchant figures, and any other value selects the partner figures. The
 * default -1, used when the extra is absent, counts as any other value. initViews sets the labels,
 * builds the presenter and asks it for trading, shop and terminal data for the cached user's org
 * id. The presenter answers through the View callbacks, which fill the matching TextViews, and the
 * right title button opens a web detail page for the same mode. initViews and every callback read
 * type, so readIntentExtras must have stored it first.
 */
package com.talnevel.tgb.ui.business.service.performance;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import kotlin.Pair;
import kotlin.TuplesKt;

import com.talnevel.tgb.R;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.request.UserInfo;
import com.talnevel.tgb.entity.response.PerformanceDirectlyReturnResponse;
import com.talnevel.tgb.entity.response.PerformancePartnerReturnResponse;
import com.talnevel.tgb.entity.response.PerformanceShopResponse;
import com.talnevel.tgb.entity.response.PerformanceTerminalResponse;
import com.talnevel.tgb.entity.response.PerformanceTradingResponse;
import com.talnevel.tgb.service.account.UserInfoCache;
import com.talnevel.tgb.ui.base.UenBaseActivity;
import com.talnevel.tgb.ui.webview.CommonWebActivity;
import com.talnevel.tgb.ui.webview.H5UrlProvider;
import com.talnevel.tgb.ui.webview.WebViewFunction;
import com.talnevel.tgb.util.AmountFormatter;
import org.jetbrains.anko.internals.AnkoInternals;

public final class PerformanceActivity extends UenBaseActivity implements View.OnClickListener, PerformanceContract.View {

    /**
     * Value of type that selects direct figures; initViews and the callbacks compare against the
     * literal 1 instead, so both must change together.
     */
    private static final int DIRECTLY = 1;

    private PerformanceContract.Presenter presenter;
    /**
     * Stays 0 when the activity has no intent, and 0, like -1, falls into the partner branch
     * everywhere.
     */
    private int type;

    @Override
    protected int getLayoutId() {
        return R.layout.service_activity_performance;
    }

    @Override
    public void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra gives -1, which shows the partner screen.
            type = intent.getIntExtra("type", -1);
        }
    }

    @Override
    public void initViews() {
        TextView tvCenter = findViewById(R.id.tvCenter);
        tvCenter.setText(type == 1 ? "直营业绩" : "伙伴拓展业绩");

        TextView tvRight = findViewById(R.id.tvRight);
        tvRight.setText("业绩详情");

        TextView tvTradeLabel = findViewById(R.id.tvTradeLabel);
        tvTradeLabel.setText(type == 1 ? "本月交易额（元）" : "本月伙伴拓展交易总金额（元）");

        TextView tvDayOrMonthAmountLabel = findViewById(R.id.tvDayOrMonthAmountLabel);
        tvDayOrMonthAmountLabel.setText(type == 1 ? "直营商户今日交易总金额（元）" : "今日交易额（元）");

        TextView tvMerchantLabel = findViewById(R.id.tvMerchantLabel);
        tvMerchantLabel.setText(type == 1 ? "直营商户（人）" : "伙伴拓展商户（人）");

        // The presenter is created before any load call, so the three requests below always have a
        // target.
        presenter = new PerformancePresenterImpl(this, this);

        //加载数据
        CommonResponse<UserInfo> response = UserInfoCache.INSTANCE.getCachedUserInfo();
        // Requests are made only when a cached user with a non-null org id exists; otherwise
        // nothing is loaded and the figures stay as the layout shows them.
        if (response != null) {
            UserInfo userInfo = response.getResult();
            if (userInfo != null) {
                String organNo = userInfo.getOrgId();
                if (organNo != null) {
                    if (presenter != null) {
                        // The flag is "0" for direct (type 1) and "1" for partner. All three loads
                        // get the same org id, flag and "01" posType, and the presenter answers
                        // each one separately through tradingSuccess, shopSuccess and
                        // terminalSuccess.
                        presenter.loadTradingData(organNo, type == 1 ? "0" : "1", "01");
                    }
                    if (presenter != null) {
                        presenter.loadShopData(organNo, type == 1 ? "0" : "1", "01");
                    }
                    if (presenter != null) {
                        presenter.loadTerminalData(organNo, type == 1 ? "0" : "1", "01");
                    }
                }
            }
        }
    }

    @Override
    public void initListeners() {
        TextView tvRight = (TextView) findViewById(R.id.tvRight);
        tvRight.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        TextView tvRight = (TextView) findViewById(R.id.tvRight);
        // Only the right title view is compared, because initListeners gives this listener to that
        // view alone.
        if (v == tvRight) {
            // Direct mode passes the org id and partner mode passes the user id. Both read the
            // cached user again at click time, so a cache refreshed after initViews is picked up.
            if (type == DIRECTLY) {
                CommonResponse<UserInfo> response = UserInfoCache.INSTANCE.getCachedUserInfo();
                String orgId = null;
                if (response != null) {
                    UserInfo userInfo = response.getResult();
                    if (userInfo != null) {
                        orgId = userInfo.getOrgId();
                    }
                }

                // The url extra is the page base for the function plus one query parameter, for
                // example base + "?orgId=" + the org id.
                AnkoInternals.internalStartActivity(this, CommonWebActivity.class,
                        new Pair[]{TuplesKt.to("url", H5UrlProvider.INSTANCE.getUrl(
                                WebViewFunction.SERVICE_DIRECTLY_PERFORMANCE) + "?orgId=" + orgId)});
            } else {
                CommonResponse<UserInfo> response = UserInfoCache.INSTANCE.getCachedUserInfo();
                String userId = null;
                if (response != null) {
                    UserInfo userInfo = response.getResult();
                    if (userInfo != null) {
                        userId = userInfo.getUserId();
                    }
                }
                AnkoInternals.internalStartActivity(this, CommonWebActivity.class,
                        new Pair[]{TuplesKt.to("url", H5UrlProvider.INSTANCE.getUrl(
                                WebViewFunction.SERVICE_PARTNER_PERFORMANCE) + "?userId=" + userId)});
            }
        }
    }


    @Override
    public void showLoading() {
        // shows the loading dialog with its default message
        showLoadingDialog();
    }

    @Override
    public void closeLoading() {
        super.dismissLoadingDialog();
    }

    @Override
    public void tradingSuccess(PerformanceTradingResponse response, String posType) {
        // A null response leaves the earlier figures in place. Each amount is passed through
        // AmountFormatter.formatDouble before it is shown.
        if (response != null) {
            TextView tvTradeAmount = (TextView) findViewById(R.id.tvTradeAmount);
            if (tvTradeAmount != null)
                tvTradeAmount.setText(AmountFormatter.INSTANCE.formatDouble(response.getMonthTrade()));
            TextView tvDayOrMonthAmount = (TextView) findViewById(R.id.tvDayOrMonthAmount);
            if (tvDayOrMonthAmount != null) {
                tvDayOrMonthAmount.setText(AmountFormatter.INSTANCE.formatDouble(response.getDayTrade()));
            }
            TextView tvHistoryAmount = (TextView) findViewById(R.id.tvHistoryAmount);
            if (tvHistoryAmount != null) {
                tvHistoryAmount.setText(AmountFormatter.INSTANCE.formatDouble(response.getHistoryTrade()));
            }
        }
    }

    @Override
    public void shopSuccess(PerformanceShopResponse response, String posType) {
        // Each count comes from the direct-named getter when type is 1 and from the general getter
        // otherwise. The posType argument is not read.
        if (response != null) {
            TextView tvMerchantCount = (TextView) findViewById(R.id.tvMerchantCount);
            if (tvMerchantCount != null) {
                tvMerchantCount.setText(type == 1 ? response.getDirectlyMerchantNum() : response.getNumMerchant());
            }
            TextView tvAuthSucCount = (TextView) findViewById(R.id.tvAuthSucCount);
            if (tvAuthSucCount != null) {
                tvAuthSucCount.setText(type == 1 ? response.getDirectlyCertificationNum() : response.getCertificationNum());
            }
            TextView tvAuthNoneCount = (TextView) findViewById(R.id.tvAuthNoneCount);
            if (tvAuthNoneCount != null) {
                tvAuthNoneCount.setText(type == 1 ? response.getNotDirectlyCertified() : response.getNotCertified());
            }
            TextView tvBindSucCount = (TextView) findViewById(R.id.tvBindSucCount);
            if (tvBindSucCount != null) {
                tvBindSucCount.setText(type == 1 ? response.getBindingTerminalDirectly() : response.getBindingTerminal());
            }
            TextView tvUnbindSucCount = (TextView) findViewById(R.id.tvUnbindSucCount);
            if (tvUnbindSucCount != null) {
                tvUnbindSucCount.setText(type == 1 ? response.getUnboundTerminalDirectly() : response.getUnboundTerminal());
            }
        }
    }

    @Override
    public void terminalSuccess(PerformanceTerminalResponse response, String posType) {
        // The same type switch as shopSuccess, applied here to the bound, deposit and no-deposit
        // terminal counts.
        if (response != null) {
            TextView tvTerminalCount = (TextView) findViewById(R.id.tvTerminalCount);
            if (tvTerminalCount != null) {
                tvTerminalCount.setText(type == 1 ? response.getDirectBindTerminalNum() : response.getBindTerminalNum());
            }
            TextView tvDepositTerminalCount = (TextView) findViewById(R.id.tvDepositTerminalCount);
            if (tvDepositTerminalCount != null) {
                tvDepositTerminalCount.setText(type == 1 ? response.getDirectDepositTerminalsNum() : response.getDepositTerminalsNum());
            }
            TextView tvNoneDepositTerminalCount = (TextView) findViewById(R.id.tvNoneDepositTerminalCount);
            if (tvNoneDepositTerminalCount != null) {
                tvNoneDepositTerminalCount.setText(type == 1 ? response.getDirectNoDepositNum() : response.getNoDepositNum());
            }

        }
    }

    @Override
    public void directlyReturnSuccess(PerformanceDirectlyReturnResponse response, String posType) {
    }

    @Override
    public void partnerReturnSuccess(PerformancePartnerReturnResponse response, String posType) {
    }

    @Override
    public void showToast(String msg) {
        // A null message shows no toast.
        if (msg != null) {
            Toast
                    .makeText(this, msg, Toast.LENGTH_SHORT)
                    .show();
        }
    }

    public static final PerformanceActivity.Companion Companion = new PerformanceActivity.Companion();

    /**
     * Has no members and a private constructor, so the static Companion field is its only
     * instance.
     */
    public static final class Companion {
        private Companion() {
        }
    }
}
