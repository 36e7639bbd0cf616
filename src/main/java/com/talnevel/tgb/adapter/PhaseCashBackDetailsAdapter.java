/*
 * Binds SelectDetailResponse entries to the item_cashback_details_inside row, showing shop name,
 * PSAM number and target time. The constructor hands the list to BaseQuickAdapter, which renders
 * from it, and also keeps the same reference in dataList.
 */
package com.talnevel.tgb.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnevel.tgb.R;
import com.talnevel.tgb.entity.response.SelectDetailResponse;

import java.util.ArrayList;

public final class PhaseCashBackDetailsAdapter extends BaseQuickAdapter {
    private final ArrayList<SelectDetailResponse> dataList;

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        fillItem(helper, (SelectDetailResponse) item);
    }

    protected void fillItem(BaseViewHolder helper, SelectDetailResponse item) {
        if (helper != null) {
            // Unlike PerformanceAdapter, a null item still writes null into each text view, so the
            // row is blanked rather than left with recycled values.
            helper.setText(R.id.shopName, item != null ? item.getShopName() : null);
        }

        if (helper != null) {
            helper.setText(R.id.mashineNum, item != null ? item.getPsamNo() : null);
        }

        if (helper != null) {
            helper.setText(R.id.tvDueTime, item != null ? item.getTargetTime() : null);
        }

    }

    public PhaseCashBackDetailsAdapter(ArrayList<SelectDetailResponse> data) {
        super(R.layout.item_cashback_details_inside, data);

        this.dataList = data;
    }
}
