/*
 * Lists CashBackDetailsResponse rows in item_fragment_mpos. Each row shows deposit and no-deposit
 * amounts for the single and first-to-fourth phases, plus refunds, each suffixed with 元, along
 * with a date. The dateType given at construction decides whether that date is the item's month or
 * its day. Four containers are registered as child click targets so the host screen can react to
 * taps.
 */
package com.talnevel.tgb.adapter;

import kotlin.jvm.internal.Intrinsics;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnevel.tgb.R;
import com.talnevel.tgb.entity.response.CashBackDetailsResponse;

import java.util.ArrayList;

/**
 * MPOS列表适配器
 */
public final class MPOSListAdapter extends BaseQuickAdapter<CashBackDetailsResponse, BaseViewHolder> {

    private final ArrayList<CashBackDetailsResponse> details;
    /**
     * Fixed for the adapter's lifetime. "1" shows months and "0" shows days. Any other value,
     * including null, leaves tvDate as the layout or a recycled row left it.
     */
    private final String dateType;

    public MPOSListAdapter(ArrayList<CashBackDetailsResponse> data, String dateType) {
        super(R.layout.item_fragment_mpos, data);
        this.details = data;
        this.dateType = dateType;
    }

    @Override
    public void convert(BaseViewHolder helper, CashBackDetailsResponse item) {
        bindMposItem(helper, item);
    }

    protected void bindMposItem(BaseViewHolder helper, CashBackDetailsResponse data) {
        // addOnClickListener only records view ids. Taps on linSingleNo, linDoubleDeposit,
        // linDoubleNoDeposit and linSingleDeposit reach the adapter's OnItemChildClickListener,
        // which the owner must set in order to receive them.
        if (helper != null) helper.addOnClickListener(R.id.linSingleNo);
        if (helper != null) helper.addOnClickListener(R.id.linDoubleDeposit);
        if (helper != null) helper.addOnClickListener(R.id.linDoubleNoDeposit);
        if (helper != null) helper.addOnClickListener(R.id.linSingleDeposit);
        // Intrinsics.stringPlus turns a null amount into the text null, so a missing value shows
        // as null元 and a value of 12.50 shows as 12.50元.
        if (helper != null) helper.setText(R.id.tvOnePhaseDeposit, Intrinsics.stringPlus(data != null ? data.getFirstDepositAmount() : null, "元"));
        if (helper != null) helper.setText(R.id.tvTwoPhaseDeposit, Intrinsics.stringPlus(data != null ? data.getSecondDepositAmount() : null, "元"));
        if (helper != null) helper.setText(R.id.tvThreePhaseDeposit, Intrinsics.stringPlus(data != null ? data.getThirdDepositAmount() : null, "元"));
        if (helper != null) helper.setText(R.id.tvDepositRefund, Intrinsics.stringPlus(data != null ? data.getDepositRefund() : null, "元"));
        if (helper != null) helper.setText(R.id.tvOneNoDepositAmount, Intrinsics.stringPlus(data != null ? data.getFirstNoDepositAmount() : null, "元"));
        if (helper != null) helper.setText(R.id.tvTwoNoDepositAmount, Intrinsics.stringPlus(data != null ? data.getSecondNoDepositAmount() : null, "元"));
        if (helper != null) helper.setText(R.id.tvThreeNoDepositAmount, Intrinsics.stringPlus(data != null ? data.getThirdNoDepositAmount() : null, "元"));
        if (helper != null) helper.setText(R.id.tvSingleDepositAmount, Intrinsics.stringPlus(data != null ? data.getSingleDepositAmount() : null, "元"));
        if (helper != null) helper.setText(R.id.tvSingleDesipot, Intrinsics.stringPlus(data != null ? data.getSingleDepositRefund() : null, "元"));
        if (helper != null) helper.setText(R.id.tvSingleNoDepositAmount, Intrinsics.stringPlus(data != null ? data.getSingleNoDepositAmount() : null, "元"));
        if (helper != null) helper.setText(R.id.tvFourPhaseDeposit, Intrinsics.stringPlus(data != null ? data.getFourthDepositAmount() : null, "元"));
        if (helper != null) helper.setText(R.id.tvFourNoDepositAmount, Intrinsics.stringPlus(data != null ? data.getFourthNoDepositAmount() : null, "元"));
        String dateType = this.dateType;
        if (dateType != null) {
            // "1" hashes to 49 and "0" hashes to 48. The equals check inside each case rules out
            // other strings that share the same hash.
            switch (dateType.hashCode()) {
                case 49:
                    if (dateType.equals("1") && helper != null) helper.setText(R.id.tvDate, data != null ? data.getMonth() : null);
                    break;
                case 48:
                    if (dateType.equals("0") && helper != null) helper.setText(R.id.tvDate, data != null ? data.getDay() : null);
                    break;
            }
        }
    }
}
