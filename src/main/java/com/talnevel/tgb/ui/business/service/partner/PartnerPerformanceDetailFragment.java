/*
 * Shows a partner's performance rows and opens each one as a web page in CommonWebActivity,
 * passing the page address under the "url" extra. The Factory packs user type, partner info, ids
 * and relation type into fragment arguments. onCreate reads them back, onCreateView binds the rows
 * and hides the three extra rows unless userType is 1, and onClick builds the address for the
 * tapped row from those stored values. Field values come only from the arguments, so a fragment
 * built without them keeps the defaults.
 */
package com.talnevel.tgb.ui.business.service.partner;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.RelativeLayout;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.talnevel.tgb.R;
import com.talnevel.tgb.core.base.BaseFragment;
import com.talnevel.tgb.entity.response.PartnerDetailInfo;
import com.talnevel.tgb.ui.webview.CommonWebActivity;
import com.talnevel.tgb.ui.webview.H5UrlProvider;
import com.talnevel.tgb.ui.webview.WebViewFunction;
import com.talnevel.tgb.util.view.ViewUtilsKt;
import org.jetbrains.anko.internals.AnkoInternals;

import java.util.HashMap;

public final class PartnerPerformanceDetailFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Entry point for callers: PartnerPerformanceDetailFragment.Factory.newInstance(...) builds a
     * fragment with its arguments set.
     */
    public static final Factory Factory = new Factory(null);
    /**
     * Row references kept from onCreateView so onClick can compare the clicked view against them;
     * they stay null if the layout lacks a row, and the hide and listener calls skip nulls.
     */
    private RelativeLayout tradeAmountLayout;
    private RelativeLayout newMerchantLayout;
    private RelativeLayout newProductLayout;
    private RelativeLayout merchantsActivationLayout;
    private HashMap _$_findViewCache;
    /**
     * A value of 1 selects the provider pages and shows all four rows; any other value uses the
     * merchant trade page and shows only the trade amount row.
     */
    private int userType;
    private PartnerDetailInfo partnerInfo;
    private String id;
    private String userId;
    /**
     * Relation type sent as the rtype query parameter on the merchant trade page; stays "01" when
     * no argument supplies one.
     */
    private String relationType = "01";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            userType = arguments.getInt("user_type", 0);
            partnerInfo = (PartnerDetailInfo) arguments.getParcelable("partner_info");
            id = arguments.getString("id");
            userId = arguments.getString("user_id");
            // A missing user_pos_type falls back to "01", matching the field default, so
            // relationType is never null after onCreate.
            String userPosType = arguments.getString("user_pos_type");
            if (userPosType == null) {
                userPosType = "01";
            }
            relationType = userPosType;
        }
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        setContentView(R.layout.service_fragment_partner_performance_detail);
        tradeAmountLayout = (RelativeLayout) getContentView().findViewById(R.id.rlTradeAmount);
        newMerchantLayout = (RelativeLayout) getContentView().findViewById(R.id.rlNewMerchant);
        newProductLayout = (RelativeLayout) getContentView().findViewById(R.id.rlNewProduct);
        merchantsActivationLayout = (RelativeLayout) getContentView().findViewById(R.id.rlNewMerchantsOrActivation);
        // Every row uses this fragment as its listener, so onClick can tell rows apart by
        // reference.
        if (tradeAmountLayout != null) {
            tradeAmountLayout.setOnClickListener(this);
        }
        if (newMerchantLayout != null) {
            newMerchantLayout.setOnClickListener(this);
        }
        if (newProductLayout != null) {
            newProductLayout.setOnClickListener(this);
        }
        if (merchantsActivationLayout != null) {
            merchantsActivationLayout.setOnClickListener(this);
        }
        // Only userType 1 keeps the new merchant, new product and activation rows; for any other
        // value they are hidden, leaving just the trade amount row.
        if (userType != 1) {
            if (newMerchantLayout != null) {
                ViewUtilsKt.hide(newMerchantLayout);
            }
            if (newProductLayout != null) {
                ViewUtilsKt.hide(newProductLayout);
            }
            if (merchantsActivationLayout != null) {
                ViewUtilsKt.hide(merchantsActivationLayout);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Each branch puts one "url" pair in the extras and starts CommonWebActivity; getActivity
        // is checked first, so a detached fragment fails fast instead of passing null on.
        if (Intrinsics.areEqual(view, tradeAmountLayout)) {
            if (userType == 1) {
                Pair[] breadcrumbArray = new Pair[1];
                H5UrlProvider provider = H5UrlProvider.INSTANCE;
                WebViewFunction function = WebViewFunction.SERVICE_PROVIDER_TRADE_AMOUNT;
                String safeId = this.id;
                // A null id or userId becomes an empty string before reaching getUrlWithParams,
                // here and in the other three getUrlWithParams calls.
                if (safeId == null) {
                    safeId = "";
                }
                String safeUserId = this.userId;
                if (safeUserId == null) {
                    safeUserId = "";
                }
                // The last two arguments tell apart the pages that share getUrlWithParams: "1","0"
                // here, "2","0" for the merchant trade page, "1","1" for new merchants and "1","2"
                // for products.
                String urlWithParams = provider.getUrlWithParams(function, safeId, safeUserId, "1", "0");
                breadcrumbArray[0] = TuplesKt.to("url", urlWithParams);
                FragmentActivity activity = getActivity();
                Intrinsics.checkExpressionValueIsNotNull(activity, "activity");
                AnkoInternals.internalStartActivity((Context) activity, CommonWebActivity.class, breadcrumbArray);
            } else {
                Pair[] breadcrumbArray = new Pair[1];
                StringBuilder sb = new StringBuilder();
                H5UrlProvider provider = H5UrlProvider.INSTANCE;
                WebViewFunction function = WebViewFunction.SERVICE_MERCHANT_TRADE_AMOUNT;
                String safeId = this.id;
                if (safeId == null) {
                    safeId = "";
                }
                String safeUserId = this.userId;
                if (safeUserId == null) {
                    safeUserId = "";
                }
                // The merchant page also gets the relation type appended after the generated
                // address; with relationType "02" the URL ends in "&rtype=02".
                String urlWithParams = sb.append(provider.getUrlWithParams(function, safeId, safeUserId, "2", "0")).append("&rtype=").append(relationType).toString();
                breadcrumbArray[0] = TuplesKt.to("url", urlWithParams);
                FragmentActivity activity = getActivity();
                Intrinsics.checkExpressionValueIsNotNull(activity, "activity");
                AnkoInternals.internalStartActivity((Context) activity, CommonWebActivity.class, breadcrumbArray);
            }
        } else if (Intrinsics.areEqual(view, newMerchantLayout)) {
            Pair[] breadcrumbArray = new Pair[1];
            H5UrlProvider provider = H5UrlProvider.INSTANCE;
            WebViewFunction function = WebViewFunction.SERVICE_PROVIDER_NEW_MERCHANT;
            String safeId = this.id;
            if (safeId == null) {
                safeId = "";
            }
            String safeUserId = this.userId;
            if (safeUserId == null) {
                safeUserId = "";
            }
            String urlWithParams = provider.getUrlWithParams(function, safeId, safeUserId, "1", "1");
            breadcrumbArray[0] = TuplesKt.to("url", urlWithParams);
            FragmentActivity activity = getActivity();
            Intrinsics.checkExpressionValueIsNotNull(activity, "activity");
            AnkoInternals.internalStartActivity((Context) activity, CommonWebActivity.class, breadcrumbArray);
        } else if (Intrinsics.areEqual(view, newProductLayout)) {
            Pair[] breadcrumbArray = new Pair[1];
            H5UrlProvider provider = H5UrlProvider.INSTANCE;
            WebViewFunction function = WebViewFunction.SERVICE_PROVIDER_PRODUCT_TOTAL;
            String safeId = this.id;
            if (safeId == null) {
                safeId = "";
            }
            String safeUserId = this.userId;
            if (safeUserId == null) {
                safeUserId = "";
            }
            String urlWithParams = provider.getUrlWithParams(function, safeId, safeUserId, "1", "2");
            breadcrumbArray[0] = TuplesKt.to("url", urlWithParams);
            FragmentActivity activity = getActivity();
            Intrinsics.checkExpressionValueIsNotNull(activity, "activity");
            AnkoInternals.internalStartActivity((Context) activity, CommonWebActivity.class, breadcrumbArray);
        } else if (Intrinsics.areEqual(view, merchantsActivationLayout)) {
            Pair[] breadcrumbArray = new Pair[1];
            // Unlike the other rows, this address is built by hand from the SHOP base URL: with id
            // "A1" and userId "U9" it becomes base + "allCashback?orgId=A1&userId=U9".
            String urlWithParams = H5UrlProvider.INSTANCE.getUrl(WebViewFunction.SHOP);
            breadcrumbArray[0] = TuplesKt.to("url", urlWithParams + "allCashback?orgId=" + this.id + "&userId=" + this.userId);
            FragmentActivity activity = getActivity();
            Intrinsics.checkExpressionValueIsNotNull(activity, "activity");
            AnkoInternals.internalStartActivity((Context) activity, CommonWebActivity.class, breadcrumbArray);
        }
    }

    /**
     * Empties the view cache map if one exists; onDestroyView calls it after the base class tears
     * the view down.
     */
    public void _$_clearFindViewByIdCache() {
        if (_$_findViewCache != null) {
            _$_findViewCache.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        _$_clearFindViewByIdCache();
    }

    public static final class Factory {
        /**
         * id, userId and userPosType must be non-null or the Kotlin check throws; partnerInfo and
         * userType go in unchecked. The keys written here are the ones onCreate reads.
         */
        public final PartnerPerformanceDetailFragment newInstance(int userType, PartnerDetailInfo partnerInfo,
                                                                  String id, String userId, String userPosType) {
            Intrinsics.checkParameterIsNotNull(id, "id");
            Intrinsics.checkParameterIsNotNull(userId, "userId");
            Intrinsics.checkParameterIsNotNull(userPosType, "userPosType");
            Bundle args = new Bundle();
            args.putInt("user_type", userType);
            args.putParcelable("partner_info", (Parcelable) partnerInfo);
            args.putString("id", id);
            args.putString("user_id", userId);
            args.putString("user_pos_type", userPosType);
            PartnerPerformanceDetailFragment fragment = new PartnerPerformanceDetailFragment();
            fragment.setArguments(args);
            return fragment;
        }

        private Factory() {
        }

        /**
         * Public constructor used to create the Factory instance held in the static field; it just
         * delegates to the private one.
         */
        public Factory(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
