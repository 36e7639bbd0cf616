/*
 * Shows one row per MigrationRecordResponse, filling in the shop name, the value of getInOrgName
 * and the creation time from the item.
 */
package com.talnevel.tgb.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnevel.tgb.R;
import com.talnevel.tgb.entity.response.MigrationRecordResponse;

import java.util.ArrayList;

public final class MigrationRecordAdapter extends BaseQuickAdapter {

    private final ArrayList<MigrationRecordResponse> dataList;

    public MigrationRecordAdapter(ArrayList<MigrationRecordResponse> data) {
        super(R.layout.item_migration_record, data);
        this.dataList = data;
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        // The cast throws ClassCastException if the list holds any other type.
        bindRecord(helper, (MigrationRecordResponse) item);
    }

    protected void bindRecord(BaseViewHolder holder, MigrationRecordResponse item) {
        // A null item skips all three fields, so a recycled row keeps its previous text.
        if (item != null) {
            if (holder != null) {
                holder.setText(R.id.tvShopName, item.getShopName());
            }
            if (holder != null) {
                holder.setText(R.id.tvInstitutions, item.getInOrgName());
            }
            if (holder != null) {
                holder.setText(R.id.tvCreateTime, item.getCreateTime());
            }
        }
    }

}
