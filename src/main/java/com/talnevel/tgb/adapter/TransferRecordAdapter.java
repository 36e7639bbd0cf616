/*
 * Shows terminal transfer history in the item_terminal_transfer_record layout. convert hands each
 * row to bindTransferRecord, which writes the transfer name and allot date. It then uses the
 * transfer sign to pick a direction icon and a signed count.
 */
package com.talnevel.tgb.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnevel.tgb.R;
import com.talnevel.tgb.entity.response.TransferHistoryInfo;

import java.util.ArrayList;

public final class TransferRecordAdapter extends BaseQuickAdapter<TransferHistoryInfo,BaseViewHolder> {

    private final ArrayList<TransferHistoryInfo> dataList;

    public TransferRecordAdapter(ArrayList<TransferHistoryInfo> data) {
        super(R.layout.item_terminal_transfer_record, data);
        this.dataList = data;
    }

    @Override
    public void convert(BaseViewHolder holder, TransferHistoryInfo item) {
        bindTransferRecord(holder,item);
    }

    protected void bindTransferRecord(BaseViewHolder holder, TransferHistoryInfo item) {
        // With a null item, no view in the row is touched, so the row keeps whatever it showed
        // from its previous binding.
        if (item != null) {
            if (holder != null) {
                holder.setText(R.id.tvPartnerRecordName, item.getTransferName());
            }

            if (holder != null) {
                holder.setText(R.id.tvPartnerRecordDate, item.getAllotDate());
            }

            String transferSign = item.getTransferSign();

            // Sign "0" gets the out icon and a minus prefix; sign "1" gets the in icon and a plus
            // prefix. With a migration count of 5, the text reads "-5" or "+5". Any other sign
            // sets neither the icon nor the count.
            switch (transferSign) {
                case "0":
                    if (holder != null) {
                        holder.setImageResource(R.id.ivManagerStatus, R.drawable.ic_terminal_org_record_out);
                    }

                    if (holder != null) {
                        holder.setText(R.id.tvPartnerRecordNumber, "-" + item.getMigrationsNum());
                    }
                    break;
                case "1":
                    if (holder != null) {
                        holder.setImageResource(R.id.ivManagerStatus, R.drawable.ic_terminal_org_record_in);
                    }

                    if (holder != null) {
                        holder.setText(R.id.tvPartnerRecordNumber, "+" + item.getMigrationsNum());
                    }
                    break;
            }
        }
    }
}
