/*
 * Binds recommended-coupon rows: an advice image shown only on the first row, a checked or
 * unchecked icon taken from the item's isShow flag, and a validity date range. A null item leaves
 * the row unchanged.
 */
package com.talnevel.tgb.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnevel.tgb.R;
import com.talnevel.tgb.entity.response.MyRecommendCouponResponse;

import java.util.ArrayList;
import java.util.List;

public final class AgentRecommendTicketAdapter extends BaseQuickAdapter<MyRecommendCouponResponse, BaseViewHolder> {
    private final ArrayList<MyRecommendCouponResponse> ticketList;

    public AgentRecommendTicketAdapter(ArrayList<MyRecommendCouponResponse> arrayList) {
        super(R.layout.item_agent_activity_recommend_ticket, (List) arrayList);
        this.ticketList = arrayList;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, MyRecommendCouponResponse myRecommendCouponResponse) {
        fillItem(baseViewHolder, (MyRecommendCouponResponse) myRecommendCouponResponse);
    }

    protected void fillItem(BaseViewHolder baseViewHolder, MyRecommendCouponResponse item) {
        if (item != null) {
            if (baseViewHolder != null) {
                // The flag is true only when the holder's adapter position is 0, so the advice
                // image shows on that row alone.
                baseViewHolder.setGone(R.id.ivAdvice, baseViewHolder.getAdapterPosition() == 0);
            }
            if (baseViewHolder != null) {
                baseViewHolder.setImageResource(R.id.ivSelect, item.isShow() ? R.drawable.ic_agent_activity_ticket_checked : R.drawable.ic_agent_activity_ticket_unchecked);
            }
            if (baseViewHolder != null) {
                // The text is a fixed prefix, then the start time, "~", and the end time.
                baseViewHolder.setText(R.id.tvAgentActivityTicketDate, "有效期：" + item.getVolumeStartTimeStr() + "~" + item.getVolumeEndTimeStr());
            }
        }
    }
}
