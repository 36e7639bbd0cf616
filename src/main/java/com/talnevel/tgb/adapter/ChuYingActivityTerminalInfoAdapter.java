/*
 * Binds each terminal record to one row, showing its device number, owning shop, trade amount,
 * device status and time. A missing shop, status or time becomes empty text, and a missing trade
 * amount becomes 0.
 */
package com.talnevel.tgb.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnevel.tgb.R;
import com.talnevel.tgb.entity.response.ChuYingTerminalInfoResponse;

import java.util.ArrayList;

public final class ChuYingActivityTerminalInfoAdapter extends BaseQuickAdapter<ChuYingTerminalInfoResponse, BaseViewHolder> {
    private final ArrayList<ChuYingTerminalInfoResponse> dataList;
    /**
     * Keeps the same list reference that is given to the base adapter.
     */
    public ChuYingActivityTerminalInfoAdapter(ArrayList<ChuYingTerminalInfoResponse> data) {
       super(R.layout.item_chuying_activity_terminal_info, data);
        dataList = data;
    }
    @Override
    protected void convert(BaseViewHolder helper, final ChuYingTerminalInfoResponse item) {
        if (helper != null) {
            // Unlike the other fields, the device number has no empty-string fallback.
            helper.setText(R.id.tvTerminalNo, item != null ? item.getDevNo() : null);
        }
        if (helper != null) {
            helper.setText(R.id.tvTerminalBelong, item != null && item.getShopName() != null ? item.getShopName(): "");
        }
        if (helper != null) {
            StringBuilder sb = new StringBuilder();
            sb.append("");
            if (item == null || item.getTradeAmount() == null) {
                sb.append("0");
            } else {
                sb.append(item.getTradeAmount());
            }
            // The unit is appended directly with no space, so an amount of 350.00 shows as
            // "350.00元" and a missing amount as "0元".
            sb.append('元');
            helper.setText(R.id.tvTerminalTradeAmount, sb.toString());
        }
        if (helper != null) {
            helper.setText(R.id.tvTerminalStatus, item != null && item.getDevStatus() != null ? item.getDevStatus() : "");
        }

        if (helper != null) {
            helper.setText(R.id.tvTerminalInfoDate, item != null && item.getTimeStr() != null ? item.getTimeStr() : "");
        }
    }
}
