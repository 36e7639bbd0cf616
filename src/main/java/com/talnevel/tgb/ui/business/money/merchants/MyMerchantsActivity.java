/*
 * Shows the user's merchant summary: this month's trade amount and yesterday's turnover. initViews
 * builds a MyMerchantsPresenterImpl and asks it to query merchant info for the cached user's
 * orgId. The presenter then calls back through showLoading, closeLoading, showMerchantInfo and
 * showToast. Tapping the trade amount row opens a web page in CommonWebActivity.
 */
package com.talnevel.tgb.ui.business.money.merchants;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.jvm.internal.Intrinsics;

import com.talnevel.tgb.R;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.request.UserInfo;
import com.talnevel.tgb.entity.response.MyMerchantRes;
import com.talnevel.tgb.service.account.UserInfoCache;
import com.talnevel.tgb.ui.base.UenBaseActivity;
import com.talnevel.tgb.ui.webview.CommonWebActivity;
import com.talnevel.tgb.ui.webview.H5UrlProvider;
import com.talnevel.tgb.ui.webview.WebViewFunction;
import com.talnevel.tgb.util.AmountFormatter;
import com.talnevel.tgb.util.DateHelper;
import com.talnevel.tgb.util.view.ImageViewExtKt;
import org.jetbrains.anko.internals.AnkoInternals;

/**
 **@Desc 我的商户
 **/

public final class MyMerchantsActivity extends UenBaseActivity implements View.OnClickListener,
        MyMerchantsContract.MyMerchantsView {

    /**
     * This is created in initViews, so it is null before the views are initialised.
     */
    private MyMerchantsContract.MyMerchantsPresenter presenter;

    @Override
    public void readIntentExtras() {
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initViews() {
        TextView tvCenter = (TextView) findViewById(R.id.tvCenter);
        Intrinsics.checkExpressionValueIsNotNull(tvCenter, "tvCenter");
        tvCenter.setText(ImageViewExtKt.getStringRes(this, R.string.title_merchants));

        TextView tvDuringMonth = (TextView) findViewById(R.id.tvDuringMonth);
        if (tvDuringMonth != null) {
            // The label is the month from DateHelper followed by a fixed suffix; if getMonth
            // returns 5, the text reads 5月商户交易额(元).
            tvDuringMonth.setText(DateHelper.INSTANCE.getMonth() + "月商户交易额(元)");
        }

        // The activity serves both as the view and as the lifecycle owner from which the presenter
        // builds its merchant service.
        presenter = new MyMerchantsPresenterImpl(this, this);
        CommonResponse<UserInfo> response = UserInfoCache.INSTANCE.getCachedUserInfo();
        // The query runs only when the cached user info, its result and its orgId are all present;
        // otherwise no request is made and the amount fields keep their layout text.
        if (response != null) {
            UserInfo result = response.getResult();
            if (result != null) {
                String orgId = result.getOrgId();
                if (orgId != null && presenter != null) {
                    this.presenter.queryMerchantInfo(orgId);
                }
            }
        }
    }

    @Override
    public void initListeners() {
        ((RelativeLayout) findViewById(R.id.rlMerchantMaintain)).setOnClickListener(this);
        ((RelativeLayout) findViewById(R.id.rlTradeAmount)).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the trade amount row is handled here; a click on rlMerchantMaintain reaches this
        // method but matches no branch.
        if (Intrinsics.areEqual(v, (RelativeLayout) findViewById(R.id.rlTradeAmount))) {
            // Starts CommonWebActivity with a single url extra, built by H5UrlProvider for
            // MONEY_TRADE_AMOUNT.
            AnkoInternals.internalStartActivity(this, CommonWebActivity.class, new Pair[]{
                    TuplesKt.to("url",
                            H5UrlProvider.INSTANCE.getUrlWithParams(
                                    WebViewFunction.MONEY_TRADE_AMOUNT,
                                    "",
                                    "",
                                    "2",
                                    "0")
                    )});
        }
    }

    @Override
    public void closeLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showMerchantInfo(MyMerchantRes result) {
        // A null result leaves both fields unchanged; the presenter passes null on when the
        // response carries no result.
        if (result != null) {
            TextView tvDuringMonthTrading = (TextView) findViewById(R.id.tvDuringMonthTrading);
            if (tvDuringMonthTrading != null) {
                tvDuringMonthTrading.setText(AmountFormatter.INSTANCE.formatDecimalString(result.getLastMonthTrading()));
            }

            TextView tvYesterdayTurnover = (TextView) findViewById(R.id.tvYesterdayTurnover);
            if (tvYesterdayTurnover != null) {
                // Yesterday's amount is formatted the same way as the monthly figure and shown
                // after a fixed prefix.
                tvYesterdayTurnover.setText("昨日+" + AmountFormatter.INSTANCE.formatDecimalString(result.getTradingYesterday()));
            }
        }

    }

    @Override
    public void showToast(String message) {
        // The presenter passes null when the error object is null, and in that case no toast is
        // shown.
        if (message != null) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.money_activity_merchants;
    }

}
