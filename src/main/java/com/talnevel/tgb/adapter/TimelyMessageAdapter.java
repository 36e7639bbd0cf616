/*
 * Lists timely messages in the item_user_timely_message layout, with convert passing each row to
 * bindTimelyMessage. That method decides whether to show a header view from the read status of the
 * item and of the row above it. It then sets an icon chosen by getMessageIcon from the title type,
 * plus the title, creation time and body text. The header check reads the adapter's own mData by
 * adapter position, so it depends on the order of that list.
 */
package com.talnevel.tgb.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnevel.tgb.R;
import com.talnevel.tgb.entity.response.TimelyMessageResponse;

import java.util.ArrayList;
import java.util.List;

public final class TimelyMessageAdapter extends BaseQuickAdapter<TimelyMessageResponse,BaseViewHolder> {

    private final ArrayList<TimelyMessageResponse> dataList;

    public TimelyMessageAdapter(ArrayList<TimelyMessageResponse> data) {
        super(R.layout.item_user_timely_message, data);
        this.dataList = data;
    }

    @Override
    public void convert(BaseViewHolder holder, TimelyMessageResponse item) {
        bindTimelyMessage(holder,item);
    }

    protected void bindTimelyMessage(BaseViewHolder holder, TimelyMessageResponse item){
        // Any read status other than "0" counts as read, including a null item or a null status.
        if (!"0".equals(item != null ? item.getReadStatus() : null)) {
            if (holder != null) {
                List<TimelyMessageResponse> mData = this.mData;
                // Show the header on the first read message after the unread ones
                if (!mData.isEmpty() && holder.getAdapterPosition() == 0 ||
                        "0".equals(mData.get(holder.getAdapterPosition() - 1).getReadStatus())) {
                    holder.setVisible(R.id.tvYesterdayMessage, true);
                } else {
                    // Passing false to setGone hides the header and removes it from layout, so a
                    // recycled row loses a header it showed before.
                    holder.setGone(R.id.tvYesterdayMessage, false);
                }
            }
        } else if (holder != null) {
            holder.setGone(R.id.tvYesterdayMessage, false);
        }

        if (holder != null) {
            holder.setImageResource(R.id.ivTimelyPicture, getMessageIcon(item != null ? item.getTitleType() : null));
        }

        if (holder != null) {
            holder.setText(R.id.tvTimelyType, item != null ? item.getContentTitle() : null);
        }

        if (holder != null) {
            holder.setText(R.id.tvTimelyTime, item != null ? item.getCreateTime() : null);
        }

        if (holder != null) {
            holder.setText(R.id.tvTimelyMessageContext, item != null ? item.getContent() : null);
        }
    }

    /**
     * Maps the title type code to a drawable. A null code, or any code other than "1" to "6",
     * falls back to the launcher icon.
     */
    private int getMessageIcon(String value){
        if (value == null) {
            return R.mipmap.ic_launcher;
        }

        switch (value){
            case "1"://服务认证
                return R.drawable.message_service_certification;
            case "2"://下级机构注册
                return R.drawable.message_child_institutions_registered;
            case "3"://商户注册
                return R.drawable.message_business_registration;
            case "4":
                return R.drawable.message_run_return;
            case "5"://商品订单
                return R.drawable.message_mall_orders;
            case "6"://终端转移
                return R.drawable.message_terminal_transfers;
            default:
                return R.mipmap.ic_launcher;
        }

    }
}
