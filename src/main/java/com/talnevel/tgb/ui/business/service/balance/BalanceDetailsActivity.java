/*
 * Shows the details of one balance entry passed in the intent under "info". initViews picks a
 * title and a list of label/value rows by the entry's type code, "80" or "86". showDetails then
 * inflates one row view per pair into llContent. Any other type, a null type or a missing extra
 * leaves llContent as the layout defines it.
 */
package com.talnevel.tgb.ui.business.service.balance;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnevel.tgb.R;
import com.talnevel.tgb.entity.response.BalanceInfo;
import com.talnevel.tgb.entity.response.BalanceResponse;
import com.talnevel.tgb.ui.base.UenBaseActivity;
import com.talnevel.tgb.util.AmountFormatter;
import com.talnevel.tgb.util.view.ImageViewExtKt;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * 收支明细详情页
 */
public final class BalanceDetailsActivity extends UenBaseActivity {
    public static final Companion Companion = new Companion(null);
    /**
     * Null until readIntentExtras runs, and stays null if the intent has no "info" extra, in which
     * case initViews does nothing.
     */
    private BalanceResponse balanceResponse;

    @Override
    protected int getLayoutId() {
        return R.layout.service_activity_balance_details;
    }

    @Override
    public void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            this.balanceResponse = (BalanceResponse) intent.getParcelableExtra("info");
        }
    }

    @Override
    public void initViews() {
        BalanceResponse balanceResponse = this.balanceResponse;
        if (balanceResponse != null) {
            ArrayList arrayList = new ArrayList();
            String type = balanceResponse.getType();
            if (type != null) {
                // The switch matches on the string's hashCode and then confirms with equals, since
                // different strings can share a hash. Worked: "80" hashes to 56*31+48 = 1784 and
                // "86" to 56*31+54 = 1790.
                switch (type.hashCode()) {
                    case 1784:
                        // Type "80" gives the withdrawal layout with seven rows: amount, method,
                        // tax, per-transaction fee, credited amount, time and serial number.
                        if (type.equals("80")) {
                            TextView textView = (TextView) findViewById(R.id.tvCenter);
                            if (textView != null) {
                                textView.setText("提现明细详情");
                            }
                            arrayList.add(new BalanceInfo("提现金额", "¥" + AmountFormatter.INSTANCE.formatDecimalString(balanceResponse.getTradeAmount())));
                            arrayList.add(new BalanceInfo("提现方式", balanceResponse.getWithdrawType()));
                            arrayList.add(new BalanceInfo("扣税金额", "¥" + AmountFormatter.INSTANCE.formatDecimalString(balanceResponse.getTaxFee())));
                            // The fee is shown as returned, with only the ¥ prefix added; the
                            // other amounts go through AmountFormatter.formatDecimalString.
                            arrayList.add(new BalanceInfo("单笔手续费", "¥" + balanceResponse.getTxFee()));
                            arrayList.add(new BalanceInfo("入账金额", "¥" + AmountFormatter.INSTANCE.formatDecimalString(balanceResponse.getRealWithdrawAmount())));
                            arrayList.add(new BalanceInfo("提现时间", balanceResponse.getCreateTime()));
                            arrayList.add(new BalanceInfo("提现流水号", balanceResponse.getAppPayId()));
                        }
                        break;
                    case 1790:
                        // Type "86" gives the tax deduction layout with three rows: amount, time
                        // and remark.
                        if (type.equals("86")) {
                            TextView textView2 = (TextView) findViewById(R.id.tvCenter);
                            if (textView2 != null) {
                                textView2.setText("税点扣款详情");
                            }
                            arrayList.add(new BalanceInfo("扣款金额", "¥" + AmountFormatter.INSTANCE.formatDecimalString(balanceResponse.getTradeAmount())));
                            arrayList.add(new BalanceInfo("扣款时间", balanceResponse.getCreateTime()));
                            arrayList.add(new BalanceInfo("备注", balanceResponse.getRemark()));
                        }
                        break;
                }
            }
            // Called even for unmatched types; the empty list then makes showDetails do nothing.
            showDetails(arrayList);
        }
    }

    /**
     * Clears llContent only when there is at least one row. It then adds one inflated
     * view_balance_details row per entry in list order, with tvText holding the label and tvData
     * the value.
     */
    private final void showDetails(List<BalanceInfo> infos) {
        if (!infos.isEmpty()) {
            ((LinearLayout) findViewById(R.id.llContent)).removeAllViews();
            for (BalanceInfo info : infos) {
                View inflateView = ImageViewExtKt.inflateView(this, R.layout.view_balance_details);
                TextView textView = (TextView) inflateView.findViewById(R.id.tvText);
                CharSequence text = info.getText();
                textView.setText(text);
                textView = (TextView) inflateView.findViewById(R.id.tvData);
                CharSequence data = info.getData();
                textView.setText(data);
                ((LinearLayout) findViewById(R.id.llContent)).addView(inflateView);
            }
        }
    }

    @Override
    public void initListeners() {
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
