/*
 * Shows one row per element of the given list, each inflated from the item_merchant_trade_amount
 * layout. convert writes nothing into a row, so each row shows the layout's own content.
 */
package com.talnevel.tgb.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnevel.tgb.R;

import java.util.ArrayList;
import java.util.List;

public final class MerchantTradeAmountListAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

    private final List<?> dataList;

    public MerchantTradeAmountListAdapter(List<?> data) {
        super(R.layout.item_merchant_trade_amount, (List) data);
        this.dataList = data;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {

    }
}
