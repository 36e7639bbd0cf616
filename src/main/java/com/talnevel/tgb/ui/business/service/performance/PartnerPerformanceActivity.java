/*
 * Shows partner-expansion performance figures and links each section to a web page. initViews sets
 * the header texts and creates the presenter with this activity as contract view and host. When an
 * orgId is cached, initViews issues trading, shop and terminal loads with "1" as second argument,
 * plus a partner-return load. Results come back through the PerformanceContract.View callbacks,
 * which write counts and amounts after null-checking the response and each TextView. onClick maps
 * the tapped header text or arrow to a path under the SHOP web base and opens CommonWebActivity
 * with it.
 */
package com.talnevel.tgb.ui.business.service.performance;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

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

/**
 * The activity is both click listener and contract view, so taps and presenter results all land on
 * this one object.
 */
public final class PartnerPerformanceActivity extends UenBaseActivity implements View.OnClickListener, PerformanceContract.View {

    /**
     * Set in initViews before any load; each use re-reads the field and skips the call while it is
     * null.
     */
    private PerformanceContract.Presenter presenter;

    @Override
    public void initViews() {
        TextView tv_center = (TextView)this.findViewById(R.id.tvCenter);
        if (tv_center != null) {
            tv_center.setText("伙伴拓展业绩");
        }
        TextView tv_right = (TextView)this.findViewById(R.id.tvRight);
        if (tv_right != null){
            tv_right.setText("伙伴排行");
        }
        // Must be assigned before the loads below, otherwise each null check would skip them and
        // the screen would stay empty.
        this.presenter = (PerformanceContract.Presenter)(new PerformancePresenterImpl((PerformanceContract.View)this,(UenBaseActivity)this));
        // No orgId in the cache means no loads at all; the figures then keep whatever the layout
        // shows.
        CommonResponse<UserInfo> cachedUserInfo = UserInfoCache.INSTANCE.getCachedUserInfo();
        if (cachedUserInfo != null) {
            UserInfo userInfo = cachedUserInfo.getResult();
            if (userInfo != null) {
                String orgId = userInfo.getOrgId();
                if (null != orgId) {
                    PerformanceContract.Presenter presenter = this.presenter;
                    // The second argument "1" is what sets these loads apart from the directly
                    // screen's "0"; return figures here come from loadPartnerReturnData, not
                    // loadDirectlyReturnData.
                    if (presenter != null){ presenter.loadTradingData(orgId,"1","01");}
                    presenter = this.presenter;
                    if (presenter != null){ presenter.loadShopData(orgId,"1","01");}
                    presenter = this.presenter;
                    if (presenter != null){ presenter.loadTerminalData(orgId,"1","01");}
                    presenter = this.presenter;
                    if (presenter != null){ presenter.loadPartnerReturnData(orgId,"01");}
                }
            }
        }

    }

    @Override
    public void initListeners() {
        // The right header text and the four partner arrows share this listener; onClick
        // distinguishes them by comparing the clicked view with findViewById results.
        TextView tv_right = (TextView)this.findViewById(R.id.tvRight);
        if (tv_right != null) {
            tv_right.setOnClickListener((View.OnClickListener)this);
        }
        ImageView iv2title = (ImageView)this.findViewById(R.id.ivPartnerToTrading);
        if (iv2title != null) {
            iv2title.setOnClickListener((View.OnClickListener)this);
        }

        ImageView iv2merchant = (ImageView)this.findViewById(R.id.ivPartnerToMerchant);
        if (iv2merchant != null) {
            iv2merchant.setOnClickListener((View.OnClickListener)this);
        }
        ImageView iv2terminal = (ImageView)this.findViewById(R.id.ivPartnerToTerminal);
        if (iv2terminal != null) {
            iv2terminal.setOnClickListener((View.OnClickListener)this);
        }
        ImageView iv2return = (ImageView)this.findViewById(R.id.ivPartnerToReturn);
        if (iv2return != null) {
            iv2return.setOnClickListener((View.OnClickListener)this);
        }
    }

    /**
     * No intent extras are used; the orgId and userId come from UserInfoCache.
     */
    @Override
    public void readIntentExtras() {
    }

    @Override
    public void onClick(View v) {
        // Unlike the directly screen, a missing cache entry does not stop the tap: orgId stays
        // null and string concatenation writes it as null, giving for example rankList?orgId=null.
        CommonResponse<UserInfo> cachedUserInfo = UserInfoCache.INSTANCE.getCachedUserInfo();
        String userId = null;
        String orgId = null;
        if (cachedUserInfo != null) {
            UserInfo userInfo = cachedUserInfo.getResult();
            if (userInfo != null) {
                orgId = userInfo.getOrgId();
            }
        }

        Object url;
        // Each branch compares the tapped view with the view found by that id; View equality is
        // identity, so only the registered view itself matches.
        if (Intrinsics.areEqual(v, (TextView)this.findViewById(R.id.tvRight))) {
            url = H5UrlProvider.INSTANCE.getUrl(WebViewFunction.SHOP)+"rankList?orgId="+orgId;
        } else if (Intrinsics.areEqual(v, (ImageView)this.findViewById(R.id.ivPartnerToTrading))) {
            // Only the trading arrow needs userId, so the cache is read a second time just here;
            // the page then gets both values, as tradePartner?userId=<userId>&orgId=<orgId>.
            cachedUserInfo = UserInfoCache.INSTANCE.getCachedUserInfo();
            if (cachedUserInfo != null) {
                UserInfo userInfo = cachedUserInfo.getResult();
                if (userInfo != null) {
                    userId = userInfo.getUserId();
                }
            }
            url = H5UrlProvider.INSTANCE.getUrl(WebViewFunction.SHOP)+"tradePartner?userId="+userId+"&orgId="+orgId;
        } else if (Intrinsics.areEqual(v, (ImageView)this.findViewById(R.id.ivPartnerToMerchant))) {
            url = H5UrlProvider.INSTANCE.getUrl(WebViewFunction.SHOP)+"merchantPartner?orgId="+orgId;
        } else if (Intrinsics.areEqual(v, (ImageView)this.findViewById(R.id.ivPartnerToTerminal))) {
            url = H5UrlProvider.INSTANCE.getUrl(WebViewFunction.SHOP)+"terminalPartner?orgId="+orgId;
        } else if (Intrinsics.areEqual(v, (ImageView)this.findViewById(R.id.ivPartnerToReturn))) {
            url = H5UrlProvider.INSTANCE.getUrl(WebViewFunction.SHOP)+"cashbackPartner?orgId="+orgId;
        } else {
            // no matching view: the extra carries Kotlin's Unit instead of a url
            url = Unit.INSTANCE;
        }
        // Runs on every tap, including those with no cached orgId, and passes one extra named url.
        AnkoInternals.internalStartActivity(this, CommonWebActivity.class, new Pair[]{new Pair("url", url)});
    }

    /**
     * Writes the month, day and history trade amounts through formatDouble; a null response
     * changes nothing.
     */
    @Override
    public void tradingSuccess(PerformanceTradingResponse t, String posType) {
        if (t != null) {
            TextView textView = (TextView)this.findViewById(R.id.tvMonthAmount);
            String tv;
            if (textView != null){
                tv = AmountFormatter.INSTANCE.formatDouble(t.getMonthTrade());
                textView.setText(tv);
            }

            textView = (TextView)this.findViewById(R.id.tvDayAmount);
            if (textView != null){
                tv = AmountFormatter.INSTANCE.formatDouble(t.getDayTrade());
                textView.setText(tv);
            }

            textView = (TextView)this.findViewById(R.id.tvHistoryAmount);
            if (textView != null){
                tv = AmountFormatter.INSTANCE.formatDouble(t.getHistoryTrade());
                textView.setText(tv);
            }
        }
    }

    /**
     * Reads other getters than the directly screen's shopSuccess, and formats each of the five
     * counts as an integer, with no count/amount pairs.
     */
    @Override
    public void shopSuccess(PerformanceShopResponse t, String posType) {
        if (t != null) {
            TextView textView = (TextView)this.findViewById(R.id.tvMerchantCount);
            if (textView != null)
            { textView.setText(AmountFormatter.INSTANCE.formatInteger(t.getNumMerchant()));}

            textView = (TextView)this.findViewById(R.id.tvAuthSucCount);
            if (textView != null)
            { textView.setText(AmountFormatter.INSTANCE.formatInteger(t.getCertificationNum()));}

            textView = (TextView)this.findViewById(R.id.tvDepositActivation);
            if (textView != null)
            { textView.setText(AmountFormatter.INSTANCE.formatInteger(t.getActivation()));}

            textView = (TextView)this.findViewById(R.id.tvBindSucCount);
            if (textView != null)
            { textView.setText(AmountFormatter.INSTANCE.formatInteger(t.getBindingTerminal()));}

            textView = (TextView)this.findViewById(R.id.tvNoneDepositStandard);
            if (textView != null)
            { textView.setText(AmountFormatter.INSTANCE.formatInteger(t.getNoDeposit()));}
        }

    }

    /**
     * Five return counts are shown as the strings the response holds, each replaced by "---" when
     * null; this callback writes no amounts.
     */
    @Override
    public void partnerReturnSuccess(PerformancePartnerReturnResponse t, String posType) {

        if (t != null) {
            TextView textView = (TextView)this.findViewById(R.id.tvReturnSum);
            if (textView != null) {
                String totalCount = t.getTotalCount();
                if (totalCount == null) {
                    totalCount = "---";
                }

                textView.setText(totalCount);
            }

            textView = (TextView)this.findViewById(R.id.tvProcurementReturn);
            if (textView != null) {
                String purchaseCount = t.getPurchaseCount();
                if (purchaseCount == null) {
                    purchaseCount = "---";
                }

                textView.setText(purchaseCount);
            }

            textView = (TextView)this.findViewById(R.id.tvDepositActivationReturn);
            if (textView != null) {
                String depositCount = t.getDepositCount();
                if (depositCount == null) {
                    depositCount = "---";
                }

                textView.setText(depositCount);
            }

            textView = (TextView)this.findViewById(R.id.tvTransfersReturn);
            if (textView != null) {
                String allocationCount = t.getAllocationCount();
                if (allocationCount == null) {
                    allocationCount = "---";
                }

                textView.setText(allocationCount);
            }

            textView = (TextView)this.findViewById(R.id.tvNoneDepositStandardReturn);
            if (textView != null) {
                String substanceCount = t.getSubstanceCount();
                if (substanceCount == null) {
                    substanceCount = "---";
                }

                textView.setText(substanceCount);
            }
        }

    }

    /**
     * All five terminal counts go through formatInteger, including activateTerminalNum and
     * noDepositTerminalNum, which the directly screen writes without formatting.
     */
    @Override
    public void terminalSuccess(PerformanceTerminalResponse t, String posType) {
        if (t != null) {
            TextView textView = (TextView)this.findViewById(R.id.tvTerminalCount);
            if (textView != null){
                textView.setText(AmountFormatter.INSTANCE.formatInteger(t.getBindTerminalNum()));
            }

            textView = (TextView)this.findViewById(R.id.tvDepositTerminalCount);
            if (textView != null){
                textView.setText(AmountFormatter.INSTANCE.formatInteger(t.getDepositTerminalsNum()));
            }

            textView = (TextView)this.findViewById(R.id.tvDepositActivationCount);
            if (textView != null){
                textView.setText(AmountFormatter.INSTANCE.formatInteger(t.getActivateTerminalNum()));
            }

            textView = (TextView)this.findViewById(R.id.tvNoneDepositTerminalCount);
            if (textView != null){
                textView.setText(AmountFormatter.INSTANCE.formatInteger(t.getNoDepositNum()));
            }

            textView = (TextView)this.findViewById(R.id.tvNoneDepositStandardCount);
            if (textView != null){
                textView.setText(AmountFormatter.INSTANCE.formatInteger(t.getNoDepositTerminalNum()));
            }
        }

    }

    /**
     * Left empty: this screen only requests partner-return data, so direct-return results have
     * nothing to fill here.
     */
    @Override
    public void directlyReturnSuccess(PerformanceDirectlyReturnResponse t, String posType) {
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void closeLoading() {
        this.dismissLoadingDialog();
    }

    /**
     * A null message is dropped rather than passed to Toast.makeText.
     */
    @Override
    public void showToast(String e) {
        if (null != e) {
            Toast.makeText(this, e, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The layout inflated for this screen, in which every findViewById above searches.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.service_activity_partner_performance;
    }
}
