/*
 * Passes a wildcard list to the base adapter with the item_contribution_income_details row layout.
 * The raw List cast lets a List<?> reach the base constructor, which is typed for Object items.
 */
package com.talnevel.tgb.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnevel.tgb.R;

import java.util.ArrayList;
import java.util.List;

public final class ContributionIncomeDetailsAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {
    private final java.util.List<?> dataList;
    public ContributionIncomeDetailsAdapter(List<?> data) {
        super(R.layout.item_contribution_income_details, (List) data);
        dataList = data;
    }

    @Override protected void convert(BaseViewHolder helper, final Object item) {
    };
}
