/*
 * Shows the performance detail layout with three tappable rows for trade amount, new merchants and
 * new products, and opens a web page for the row that is tapped. The fragment is its own click
 * listener: onClick matches the clicked view against the stored rows and starts CommonWebActivity
 * with a "url" extra that H5UrlProvider builds for that row.
 */
package com.talnevel.tgb.ui.main.service;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.RelativeLayout;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import com.talnevel.tgb.R;
import com.talnevel.tgb.core.base.BaseFragment;
import com.talnevel.tgb.ui.webview.CommonWebActivity;
import com.talnevel.tgb.ui.webview.H5UrlProvider;
import com.talnevel.tgb.ui.webview.WebViewFunction;
import org.jetbrains.anko.internals.AnkoInternals;

import java.util.HashMap;

public final class PerformanceDetailFragment extends BaseFragment implements View.OnClickListener {

    public static final Companion Companion = new Companion(null);

    /**
     * Row views looked up in onCreateView; each one stays null if the layout lacks its id.
     */
    private RelativeLayout tradeAmountLayout,newMerchantLayout,newProductLayout;

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        setContentView(R.layout.service_fragment_partner_performance_detail);
        tradeAmountLayout = (RelativeLayout) getContentView().findViewById(R.id.rlTradeAmount);
        newMerchantLayout = (RelativeLayout) getContentView().findViewById(R.id.rlNewMerchant);
        newProductLayout = (RelativeLayout) getContentView().findViewById(R.id.rlNewProduct);

        // A click listener is attached only to rows that were found, so a missing row simply gets
        // no click handling.
        if (tradeAmountLayout != null) {
            tradeAmountLayout.setOnClickListener(this);
        }
        if (newMerchantLayout != null) {
            newMerchantLayout.setOnClickListener(this);
        }
        if (newProductLayout != null) {
            newProductLayout.setOnClickListener(this);
        }

    }

    @Override
    public void onClick(View v) {
        FragmentActivity activity;
        // Rows are matched by reference; a click on any other view opens nothing.
        if (v == tradeAmountLayout) {
            activity = getActivity();
            // All three rows pass the same first four URL arguments and differ only in the web
            // function and the last argument, so a new row needs one more branch like this one.
            AnkoInternals.internalStartActivity(activity, CommonWebActivity.class,
                    new Pair[]{TuplesKt.to("url", H5UrlProvider.INSTANCE.getUrlWithParams(WebViewFunction.SERVICE_DETAIL_TRADE_AMOUNT, "", "", "1", "0"))});
            return;
        }  if (v == newMerchantLayout) {
            activity = getActivity();
            AnkoInternals.internalStartActivity(activity, CommonWebActivity.class,
                    new Pair[]{TuplesKt.to("url", H5UrlProvider.INSTANCE.getUrlWithParams(WebViewFunction.SERVICE_DETAIL_NEW_MERCHANT, "", "", "1", "1"))});
            return;
        }  if (v == newProductLayout) {
            activity = getActivity();
            AnkoInternals.internalStartActivity(activity, CommonWebActivity.class,
                    new Pair[]{TuplesKt.to("url", H5UrlProvider.INSTANCE.getUrlWithParams(WebViewFunction.SERVICE_DETAIL_NEW_PRODUCT, "", "", "1", "2"))});
            return;
        }
    }

    private HashMap _$_findViewCache;

    public void _$_clearFindViewByIdCache() {
        if(this._$_findViewCache != null) {
            this._$_findViewCache.clear();
        }

    }

    public void onDestroyView() {
        super.onDestroyView();
        // The view cache is cleared after the base class has torn down the view.
        this._$_clearFindViewByIdCache();
    }

    /**
     * Empty companion holder; the public constructor takes a marker and hands off to the private
     * one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

    }
}
