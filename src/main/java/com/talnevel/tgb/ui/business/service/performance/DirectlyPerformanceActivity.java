/*
 * Shows direct-sales performance figures and links each section to a web page. initViews sets the
 * header texts and creates the presenter with this activity as both contract view and host. When
 * the cached user info carries an orgId, initViews issues four loads: trading, shop and terminal
 * with "0" as second argument, then direct-return data. The results come back through the
 * PerformanceContract.View callbacks, which null-check the response and every target TextView
 * before writing formatted numbers or "---" placeholders. onClick turns a tapped header text or
 * arrow image into a URL under the SHOP web base, carrying the orgId, and opens CommonWebActivity
 * with it.
 */
package com.talnevel.tgb.ui.business.service.performance;

import android.annotation.SuppressLint;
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
 * The activity is both the click listener for its own header and arrow views and the view half of
 * the performance contract, so taps and presenter results all arrive on this one object.
 */
public final class DirectlyPerformanceActivity extends UenBaseActivity implements View.OnClickListener, PerformanceContract.View {

    /**
     * Assigned in initViews, which is the only place loads are issued here; each call site still
     * re-reads the field and skips the call while it is null.
     */
    private PerformanceContract.Presenter presenter;

    @Override
    public void initViews() {
        // Header views are looked up by id and checked for null before use; only their text is set
        // here, and their click wiring is done in initListeners.
        TextView tv_center = (TextView)this.findViewById(R.id.tvCenter);
        if (tv_center != null) {
            tv_center.setText("直营业绩");
        }
        TextView tv_right = (TextView)this.findViewById(R.id.tvRight);
        if (tv_right != null) {
            tv_right.setText("返现统计");
        }
        // The presenter has to exist before the loads below, since each load is skipped while the
        // field is null; it receives this activity both as the contract view and as the
        // UenBaseActivity.
        presenter = new PerformancePresenterImpl((PerformanceContract.View)this, (UenBaseActivity)this);
        // The orgId comes from the shared user-info cache; if the cache entry, its result or the
        // orgId is null, nothing is requested and the figures keep what the layout shows.
        CommonResponse<UserInfo> cachedUserInfo = UserInfoCache.INSTANCE.getCachedUserInfo();
        if (cachedUserInfo != null) {
            UserInfo result = cachedUserInfo.getResult();
            if (result != null) {
                String orgId = result.getOrgId();
                if (orgId != null) {
                    PerformanceContract.Presenter presenter;
                    presenter = this.presenter;
                    // The four loads are issued one after another without waiting for each other;
                    // trading, shop and terminal pass "0" as second argument and "01" as third,
                    // while the return load takes only orgId and "01".
                    if (presenter != null) { presenter.loadTradingData(orgId, "0", "01"); }
                    presenter = this.presenter;
                    if (presenter != null) { presenter.loadShopData(orgId, "0", "01"); }
                    presenter = this.presenter;
                    if (presenter != null) { presenter.loadTerminalData(orgId, "0", "01"); }
                    presenter = this.presenter;
                    if (presenter != null) { presenter.loadDirectlyReturnData(orgId, "01"); }
                }
            }
        }

    }

    @Override
    public void initListeners() {
        // Registers this activity as the one listener for the header's right text and the four
        // arrow images; onClick tells them apart by comparing the clicked view with fresh
        // findViewById lookups.
        TextView tv_right = (TextView)this.findViewById(R.id.tvRight);
        if (tv_right != null) {
            tv_right.setOnClickListener((View.OnClickListener)this);
        }
        ImageView iv2trading = (ImageView)this.findViewById(R.id.ivToTrading);
        if (iv2trading != null) {
            iv2trading.setOnClickListener((View.OnClickListener)this);
        }
        ImageView iv2merchant = (ImageView)this.findViewById(R.id.ivToMerchant);
        if (iv2merchant != null) {
            iv2merchant.setOnClickListener((View.OnClickListener)this);
        }
        ImageView iv2termianl = (ImageView)this.findViewById(R.id.ivToTerminal);
        if (iv2termianl != null) {
            iv2termianl.setOnClickListener((View.OnClickListener)this);
        }
        ImageView iv2return = (ImageView)this.findViewById(R.id.ivToReturn);
        if (iv2return != null) {
            iv2return.setOnClickListener((View.OnClickListener)this);
        }
    }

    /**
     * Nothing is read from the launching intent; the screen's only input is the orgId from
     * UserInfoCache.
     */
    @Override
    public void readIntentExtras() {
    }

    @Override
    public void onClick(View v) {
        // A tap does nothing when no orgId is cached, so the web page is never opened without an
        // orgId in its query.
        CommonResponse<UserInfo> cachedUserInfo = UserInfoCache.INSTANCE.getCachedUserInfo();
        if (cachedUserInfo != null) {
            UserInfo result = cachedUserInfo.getResult();
            if (result != null) {
                String orgId = result.getOrgId();
                if (orgId != null) {
                    Object url;
                    // Intrinsics.areEqual is a null-safe equals, and View does not override
                    // equals, so each test matches only the very view registered under that id.
                    if (Intrinsics.areEqual(v, (TextView)this.findViewById(R.id.tvRight))) {
                        url = H5UrlProvider.INSTANCE.getUrl(WebViewFunction.SHOP)+"statistics?orgId="+orgId;
                    } else if (Intrinsics.areEqual(v, (ImageView)this.findViewById(R.id.ivToTrading))) {
                        url = H5UrlProvider.INSTANCE.getUrl(WebViewFunction.SHOP)+"merchantTrade?orgId="+orgId;
                    } else if (Intrinsics.areEqual(v, (ImageView)this.findViewById(R.id.ivToMerchant))) {
                        // The merchant, terminal and return arrows share the directInfo page and
                        // differ only in type: 0, 2 and 1 respectively; tapping ivToTerminal gives
                        // the SHOP base plus directInfo?type=2&orgId= and the cached orgId.
                        url = H5UrlProvider.INSTANCE.getUrl(WebViewFunction.SHOP)+"directInfo?type=0&orgId="+orgId;
                    } else if (Intrinsics.areEqual(v, (ImageView)this.findViewById(R.id.ivToTerminal))) {
                        url = H5UrlProvider.INSTANCE.getUrl(WebViewFunction.SHOP)+"directInfo?type=2&orgId="+orgId;
                    } else if (Intrinsics.areEqual(v, (ImageView)this.findViewById(R.id.ivToReturn))) {
                        url = H5UrlProvider.INSTANCE.getUrl(WebViewFunction.SHOP)+"directInfo?type=1&orgId="+orgId;
                    } else {
                        // no matching view: the extra carries Kotlin's Unit instead of a url
                        url = Unit.INSTANCE;
                    }
                    // Anko starts CommonWebActivity with a single extra named url that holds the
                    // built value.
                    AnkoInternals.internalStartActivity(this, CommonWebActivity.class, new Pair[]{new Pair("url", url)});
                }
            }
        }
    }

    /**
     * Fills the day, month and history trade amounts through formatDouble; a null response leaves
     * all three unchanged, and a field missing from the layout is skipped.
     */
    @Override
    public void tradingSuccess(PerformanceTradingResponse t, String posType) {
        if (t != null) {
            TextView textView = (TextView)this.findViewById(R.id.tvDayTradeAmount);
            String metaText;
            if (textView != null) {
                metaText = AmountFormatter.INSTANCE.formatDouble(t.getDayTrade());
                textView.setText(metaText);
            }

            textView = (TextView)this.findViewById(R.id.tvMonthTradeAmount);
            if (textView != null) {
                metaText = AmountFormatter.INSTANCE.formatDouble(t.getMonthTrade());
                textView.setText(metaText);
            }

            textView = (TextView)this.findViewById(R.id.tvHistoryTradeAmount);
            if (textView != null) {
                metaText = AmountFormatter.INSTANCE.formatDouble(t.getHistoryTrade());
                textView.setText(metaText);
            }
        }

    }

    /**
     * SetTextI18n is suppressed because some fields are built by joining values rather than taken
     * from string resources; merchant, authentication and binding counts go through formatInteger,
     * and two fields show count/amount pairs.
     */
    @Override
    @SuppressLint({"SetTextI18n"})
    public void shopSuccess(PerformanceShopResponse t, String posType) {
        if (t != null) {
            TextView textView = (TextView)this.findViewById(R.id.tvMerchantCount);
            if (textView != null) {
                textView.setText(AmountFormatter.INSTANCE.formatInteger(t.getDirectlyMerchantNum()));
            }

            textView = (TextView)this.findViewById(R.id.tvAuthSucCount);
            if (textView != null) {
                textView.setText(AmountFormatter.INSTANCE.formatInteger(t.getDirectlyCertificationNum()));
            }

            textView = (TextView)this.findViewById(R.id.tvDepositActivationOrAmount);
            StringBuilder builder;
            if (textView != null) {
                // Each pair is written as count, slash, formatted amount, with "---" for a null
                // count; a null directDeposit therefore shows "---/" followed by the formatted
                // deposit cash-back.
                builder = new StringBuilder("");
                String directDeposit = t.getDirectDeposit();
                if (directDeposit == null) {
                    directDeposit = "---";
                }

                builder = builder.append(directDeposit).append('/');
                String depositCashBack = AmountFormatter.INSTANCE.formatDecimalString(t.getDepositCashBack());
                textView.setText(builder.append(depositCashBack).toString());
            }

            textView = (TextView)this.findViewById(R.id.tvBindSucCount);
            if (textView != null) {
                textView.setText(AmountFormatter.INSTANCE.formatInteger(t.getBindingTerminalDirectly()));
            }

            textView = (TextView)this.findViewById(R.id.tvNoneDepositStandardOrAmount);
            if (textView != null) {
                // A new builder is made so nothing from the deposit text carries over into the
                // no-deposit pair.
                builder = new StringBuilder("");
                String noDeposit = t.getNoDeposit();
                if (noDeposit == null) {
                    noDeposit = "---";
                }

                builder = builder.append(noDeposit).append('/');
                String noDepositCashBack = AmountFormatter.INSTANCE.formatDecimalString(t.getNoDepositCashBack());
                textView.setText(builder.append(noDepositCashBack).toString());
            }
        }

    }

    /**
     * Left empty: this screen only requests direct-return data, so partner-return results have
     * nothing to fill here.
     */
    @Override
    public void partnerReturnSuccess(PerformancePartnerReturnResponse t, String posType) {
    }

    /**
     * Bind, deposit and no-deposit terminal counts go through formatInteger, while the activation
     * and no-deposit-standard counts are written as they arrive, with "---" when null.
     */
    @Override
    public void terminalSuccess(PerformanceTerminalResponse t, String posType) {
        if (t != null) {
            TextView textView = (TextView)this.findViewById(R.id.tvTerminalCount);
            if (textView != null) {
                textView.setText(AmountFormatter.INSTANCE.formatInteger(t.getDirectBindTerminalNum()));
            }

            textView = (TextView)this.findViewById(R.id.tvDepositTerminalCount);
            if (textView != null) {
                textView.setText(AmountFormatter.INSTANCE.formatInteger(t.getDirectDepositTerminalsNum()));
            }

            textView = (TextView)this.findViewById(R.id.tvDepositActivationCount);
            if (textView != null) {
                String activateTerminalNum = t.getActivateTerminalNum();
                if (activateTerminalNum == null) {
                    activateTerminalNum = "---";
                }

                textView.setText(activateTerminalNum);
            }

            textView = (TextView)this.findViewById(R.id.tvNoneDepositTerminalCount);
            if (textView != null) {
                textView.setText(AmountFormatter.INSTANCE.formatInteger(t.getDirectNoDepositNum()));
            }

            textView = (TextView)this.findViewById(R.id.tvNoneDepositStandard);
            if (textView != null) {
                String noDepositTerminalNum = t.getNoDepositTerminalNum();
                if (noDepositTerminalNum == null) {
                    noDepositTerminalNum = "---";
                }

                textView.setText(noDepositTerminalNum);
            }
        }

    }

    /**
     * Writes three count/amount pairs, for total, purchase and allocation returns, each built as
     * count, slash and formatted amount, with "---" standing in for a null count.
     */
    @Override
    @SuppressLint({"SetTextI18n"})
    public void directlyReturnSuccess(PerformanceDirectlyReturnResponse t, String posType) {
        if (t != null) {
            TextView textView = (TextView)this.findViewById(R.id.tvReturnSumOrTotalAmount);
            StringBuilder builder;
            String count;
            String amount;
            if (textView != null) {
                builder = new StringBuilder("");
                count = t.getTotalCount();
                if (count == null) {
                    count = "---";
                }

                builder = builder.append(count).append('/');
                amount = AmountFormatter.INSTANCE.formatDecimalString(t.getTotalAmount());
                textView.setText(builder.append(amount).toString());
            }

            textView = (TextView)this.findViewById(R.id.tvProcurementReturnOrAmount);
            if (textView != null) {
                builder = new StringBuilder("");
                count = t.getPurchaseCount();
                if (count == null) {
                    count = "---";
                }

                builder = builder.append(count).append('/');
                amount = AmountFormatter.INSTANCE.formatDecimalString(t.getPurchaseAmount());
                textView.setText(builder.append(amount).toString());
            }

            textView = (TextView)this.findViewById(R.id.tvTransfersReturnOrAmount);
            if (textView != null) {
                builder = new StringBuilder("");
                count = t.getAllocationCount();
                if (count == null) {
                    count = "---";
                }

                builder = builder.append(count).append('/');
                amount = AmountFormatter.INSTANCE.formatDecimalString(t.getAllocationAmount());
                textView.setText(builder.append(amount).toString());
            }
        }

    }

    /**
     * Lets the presenter drive the base activity's loading dialog.
     */
    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void closeLoading() {
        this.dismissLoadingDialog();
    }

    /**
     * A null message is dropped instead of being passed to Toast.makeText.
     */
    @Override
    public void showToast(String e) {
        if (e != null) {
            Toast.makeText(this, e, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * The layout inflated for this screen, in which every findViewById above searches.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.service_activity_directly_performance;
    }
}
