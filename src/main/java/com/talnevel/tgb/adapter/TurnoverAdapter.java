/*
 * Supplies the item_turnover layout for each element of an untyped list. convert binds no fields,
 * so every row shows the layout as inflated.
 */
package com.talnevel.tgb.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnevel.tgb.R;

import java.util.ArrayList;
import java.util.List;

public final class TurnoverAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

    private final List<?> dataList;

    public TurnoverAdapter(List<?> data) {
        // The raw cast lets a list of any element type pass to the superclass.
        super(R.layout.item_turnover, (List) data);
        this.dataList = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
    }
}
