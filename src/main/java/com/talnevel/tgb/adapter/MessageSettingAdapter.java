/*
 * Lists push-notification settings from PushQueryResponse items. Each row shows a type name and an
 * on/off switch. Taps on the switch are registered as child clicks, so they reach the listener set
 * on this adapter rather than the row's item click.
 */
package com.talnevel.tgb.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnevel.tgb.R;
import com.talnevel.tgb.entity.response.PushQueryResponse;

import java.util.ArrayList;

public final class MessageSettingAdapter extends BaseQuickAdapter {

    private final ArrayList<PushQueryResponse> dataList;

    public MessageSettingAdapter(ArrayList<PushQueryResponse> dataList) {
        super(R.layout.item_message_setting, dataList);
        this.dataList = dataList;
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        bindSetting(helper, (PushQueryResponse) item);
    }

    protected void bindSetting(BaseViewHolder holder, PushQueryResponse item) {
        // A null item leaves the row untouched, so it keeps whatever a recycled holder last
        // showed.
        if (item != null) {
            if (holder != null) {
                holder.setText(R.id.tvContentPush, item.getTypeName());
            }
            if (holder != null) {
                // The switch is on only when the push status is exactly "1"; any other value,
                // including null, turns it off.
                holder.setChecked(R.id.svPush, "1".equals(item.getPushStatus()));
            }
            if (holder != null) {
                holder.addOnClickListener(R.id.svPush);
            }
        }
    }
}
