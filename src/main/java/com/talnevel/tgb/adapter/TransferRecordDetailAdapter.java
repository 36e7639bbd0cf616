/*
 * Lists the terminals of one transfer record in the item_terminal_transfer_record_detail layout.
 * convert delegates to bindTransferDetail, which shows each device number and a deposit label.
 */
package com.talnevel.tgb.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnevel.tgb.R;
import com.talnevel.tgb.entity.response.TerminalInfo;

import java.util.ArrayList;

public final class TransferRecordDetailAdapter extends BaseQuickAdapter<TerminalInfo,BaseViewHolder> {

    private final ArrayList<TerminalInfo> dataList;

    public TransferRecordDetailAdapter(ArrayList<TerminalInfo> data) {
        super(R.layout.item_terminal_transfer_record_detail, data);
        this.dataList = data;
    }

    @Override
    public void convert(BaseViewHolder holder, TerminalInfo item) {
        bindTransferDetail(holder,item);
    }

    protected void bindTransferDetail(BaseViewHolder holder, TerminalInfo item) {
        String string;
        if (holder != null) {
            holder.setText(R.id.tvTerminalNumber, item != null ? item.getDevNo() : null);
        }

        // The mark picks the label: "0" shows the text for no deposit and "1" the text for having
        // a deposit. A null item, a null mark or any other value leaves the deposit view as the
        // layout or an earlier binding set it.
        string = item != null ? item.getPreferentiaMark() : null;

        if (string != null) {
            switch (string) {
                case "0":
                    if (holder != null) {
                        holder.setText(R.id.tvTerminalDeposit, "无押金");
                    }
                    break;
                case "1":
                    if (holder != null) {
                        holder.setText(R.id.tvTerminalDeposit, "有押金");
                    }
                    break;
            }
        }
    }
}
