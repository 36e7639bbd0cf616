/*
 * Binds balance-record rows with the type name, creation time, formatted trade amount and result
 * name, plus a details view and a logo chosen by type code. A null item leaves the row unchanged.
 */
package com.talnevel.tgb.adapter;

import kotlin.jvm.internal.Intrinsics;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnevel.tgb.R;
import com.talnevel.tgb.entity.response.BalanceResponse;
import com.talnevel.tgb.util.AmountFormatter;

import java.util.ArrayList;
import java.util.List;

public final class BalanceAdapter extends BaseQuickAdapter<BalanceResponse, BaseViewHolder> {
    private final ArrayList<BalanceResponse> balanceList;

    public BalanceAdapter(ArrayList<BalanceResponse> arrayList) {
        super(R.layout.item_balance, (List) arrayList);
        this.balanceList = arrayList;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, BalanceResponse balanceResponse) {
        fillItem(baseViewHolder, (BalanceResponse) balanceResponse);
    }

    protected void fillItem(BaseViewHolder baseViewHolder, BalanceResponse item) {
        boolean z = false;
        if (item != null) {
            if (baseViewHolder != null) {
                baseViewHolder.setText(R.id.tvType, item.getTypeName());
            }
            if (baseViewHolder != null) {
                baseViewHolder.setText(R.id.tvCreateTime, item.getCreateTime());
            }
            if (baseViewHolder != null) {
                // The raw amount string is passed through AmountFormatter before it is displayed.
                baseViewHolder.setText(R.id.tvTradeAmount, AmountFormatter.INSTANCE.formatDecimalString(item.getTradeAmount()));
            }
            if (baseViewHolder != null) {
                baseViewHolder.setText(R.id.tvTradeResult, item.getTradeResultName());
            }
            if (baseViewHolder != null) {
                // The details view is visible only for type "80" or "86" and is gone for every
                // other type.
                baseViewHolder.setGone(R.id.tvDetails, Intrinsics.areEqual(item.getType(), "80") || Intrinsics.areEqual(item.getType(), "86"));
            }
            if (baseViewHolder != null) {
                // Only "80" switches to the withdrawal icon. Example: type "86" shows the details
                // view but keeps ic_balance_type.
                if (Intrinsics.areEqual(item.getType(), "80")) {
                    z = true;
                }
                baseViewHolder.setImageResource(R.id.ivLogo, z ? R.drawable.ic_withdrawal : R.drawable.ic_balance_type);
            }
        }
    }
}
