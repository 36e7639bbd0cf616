/*
 * Binds cash-back detail rows. It registers click targets for three sections and fills nine amount
 * fields, each with a unit suffix added. It then sets the date to the item's day or month,
 * depending on the dateType given at construction. dateType "0" picks the day and "1" picks the
 * month. Null or any other value leaves the date view untouched.
 */
package com.talnevel.tgb.adapter;

import kotlin.jvm.internal.Intrinsics;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnevel.tgb.R;
import com.talnevel.tgb.entity.response.CashBackDetailsResponse;

import java.util.ArrayList;
import java.util.List;

public final class BigPOSListAdapter extends BaseQuickAdapter<CashBackDetailsResponse, BaseViewHolder> {
    private final ArrayList<CashBackDetailsResponse> cashBackList;
    /**
     * Fixed for the adapter's lifetime, so every row uses the same day-or-month choice.
     */
    private final String dateType;

    public BigPOSListAdapter(ArrayList<CashBackDetailsResponse> arrayList, String str) {
        super(R.layout.item_fragment_bigpos, (List) arrayList);
        this.cashBackList = arrayList;
        this.dateType = str;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, CashBackDetailsResponse cashBackDetailsResponse) {
        fillItem(baseViewHolder, (CashBackDetailsResponse) cashBackDetailsResponse);
    }

    protected void fillItem(BaseViewHolder baseViewHolder, CashBackDetailsResponse item) {
        if (baseViewHolder != null) {
            // Registers these child view ids so that taps on the three sections reach the
            // adapter's child-click callback.
            baseViewHolder.addOnClickListener(R.id.linSingleDesipot);
        }
        if (baseViewHolder != null) {
            baseViewHolder.addOnClickListener(R.id.linDoubleDesipot);
        }
        if (baseViewHolder != null) {
            baseViewHolder.addOnClickListener(R.id.linContinuousReturn);
        }
        String noDate = null;
        if (baseViewHolder != null) {
            // Each amount is joined to the unit suffix with stringPlus. A null item passes null as
            // the amount.
            baseViewHolder.setText(R.id.tvSingleRound, Intrinsics.stringPlus(item != null ? item.getSingleDepositAmount() : null, "元"));
        }
        if (baseViewHolder != null) {
            baseViewHolder.setText(R.id.tvSingleYa, Intrinsics.stringPlus(item != null ? item.getSingleDepositRefund() : null, "元"));
        }
        if (baseViewHolder != null) {
            baseViewHolder.setText(R.id.tvDoubleOnePhase, Intrinsics.stringPlus(item != null ? item.getFirstDepositAmount() : null, "元"));
        }
        if (baseViewHolder != null) {
            baseViewHolder.setText(R.id.tvDoubleTwoPhase, Intrinsics.stringPlus(item != null ? item.getSecondDepositAmount() : null, "元"));
        }
        if (baseViewHolder != null) {
            baseViewHolder.setText(R.id.tvDoubleThreePhase, Intrinsics.stringPlus(item != null ? item.getThirdDepositAmount() : null, "元"));
        }
        if (baseViewHolder != null) {
            baseViewHolder.setText(R.id.tvDoubleFourPhase, Intrinsics.stringPlus(item != null ? item.getDepositRefund() : null, "元"));
        }
        if (baseViewHolder != null) {
            baseViewHolder.setText(R.id.tvContinuousReturnActivation, Intrinsics.stringPlus(item != null ? item.getSeriesActivationCashBackAmount() : null, "元"));
        }
        if (baseViewHolder != null) {
            baseViewHolder.setText(R.id.tvContinuousReturn, Intrinsics.stringPlus(item != null ? item.getSeriesDepositAmount() : null, "元"));
        }
        if (baseViewHolder != null) {
            baseViewHolder.setText(R.id.tvContinuousReturnDeposit, Intrinsics.stringPlus(item != null ? item.getSeriesDepositRefundAmount() : null, "元"));
        }
        String str = this.dateType;
        if (str != null) {
            // Switches on the hash, then confirms with equals. A one-character string hashes to
            // its character code, so "0" is 48 and "1" is 49. The equals check rules out other
            // strings that share those hashes.
            switch (str.hashCode()) {
                case 48:
                    if (str.equals("0") && baseViewHolder != null) {
                        // noDate is only ever null, so a null item writes null to the date view.
                        baseViewHolder.setText(R.id.tvDate, item != null ? item.getDay() : noDate);
                        return;
                    }
                    return;
                case 49:
                    if (str.equals("1") && baseViewHolder != null) {
                        baseViewHolder.setText(R.id.tvDate, item != null ? item.getMonth() : noDate);
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }
}
