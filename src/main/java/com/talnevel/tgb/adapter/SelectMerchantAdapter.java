/*
 * Binds PartnerListInfo entries to item_select_merchant rows, showing each user name and a
 * merchant icon that reflects the item's checked flag. Selection state lives in each item rather
 * than in the adapter, so changing a selection means updating the item and rebinding its row.
 */
package com.talnevel.tgb.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnevel.tgb.R;
import com.talnevel.tgb.entity.response.PartnerListInfo;

import java.util.ArrayList;

public final class SelectMerchantAdapter extends BaseQuickAdapter {
    private final ArrayList<PartnerListInfo> dataList;

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        fillItem(helper, (PartnerListInfo) item);
    }

    protected void fillItem(BaseViewHolder helper, PartnerListInfo item) {
        if (helper != null) {
            helper.setText(R.id.tvMerchant, item != null ? item.getUserName() : null);
        }

        if (helper != null) {
            Boolean checked = item != null ? item.isChecked() : null;

            // A checked item shows merchants_selected and an unchecked one shows merchants_choose.
            // The icon is set on every bind, so recycled rows always match their item.
            int imageRes = checked.booleanValue() ? R.drawable.merchants_selected : R.drawable.merchants_choose;
            helper.setImageResource(R.id.ivMerchant, imageRes);
        }

    }

    public SelectMerchantAdapter(ArrayList<PartnerListInfo> data) {
        super(R.layout.item_select_merchant, data);
        this.dataList = data;
    }
}
