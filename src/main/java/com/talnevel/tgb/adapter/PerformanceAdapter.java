/*
 * Binds each PerformanceResponse in a list to the item_performance row, copying its data text into
 * tvData and its label text into tvText.
 */
package com.talnevel.tgb.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnevel.tgb.R;
import com.talnevel.tgb.entity.response.PerformanceResponse;

import java.util.ArrayList;

public final class PerformanceAdapter extends BaseQuickAdapter {
    public PerformanceAdapter(ArrayList<PerformanceResponse> data) {
        super(R.layout.item_performance, data);
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        // The raw item is cast here, so the list must hold only PerformanceResponse objects or the
        // cast throws.
        fillItem(helper, (PerformanceResponse) item);
    }

    protected void fillItem(BaseViewHolder helper, PerformanceResponse item) {
        // A null item writes nothing, so a recycled row keeps the texts from its previous binding.
        if (item != null) {
            if (helper != null) {
                helper.setText(R.id.tvData, item.getData());
            }

            if (helper != null) {
                helper.setText(R.id.tvText, item.getText());
            }
        }

    }

}
