/*
 * Renders a selectable list of terminals in the item_terminal_unbind layout. convert passes each
 * row to bindTerminalInfo, which copies the device number, device status, deposit status and time
 * into text views and sets a checkbox from the item's checked flag.
 */
package com.talnevel.tgb.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnevel.tgb.R;
import com.talnevel.tgb.entity.response.TerminalInfo;

import java.util.ArrayList;

public final class TerminalUnbindAdapter extends BaseQuickAdapter<TerminalInfo,BaseViewHolder> {

    private final ArrayList<TerminalInfo> dataList;

    public TerminalUnbindAdapter(ArrayList<TerminalInfo> data) {
        super(R.layout.item_terminal_unbind, data);
        this.dataList = data;
    }

    @Override
    public void convert(BaseViewHolder holder, TerminalInfo item) {
        bindTerminalInfo(holder,item);
    }

    protected void bindTerminalInfo(BaseViewHolder holder, TerminalInfo item){
        if (holder != null) {
            holder.setText(R.id.tvSn, item != null ? item.getDevNo() : null);
        }

        if (holder != null) {
            holder.setText(R.id.tvStatus, item != null ? item.getDevStatus() : null);
        }

        if (holder != null) {
            holder.setText(R.id.tvDepositStatus, item != null ? item.getDepositStatus() : null);
        }

        if (holder != null) {
            holder.setText(R.id.tvTime, item != null ? item.getTime() : null);
        }

        if (holder != null) {
            // The checkbox is set again from isChecked on every bind, so a recycled row stays
            // right only if the click handler also flips the item's flag; a null item shows
            // unchecked.
            holder.setChecked(R.id.cbTerminal, item != null?item.isChecked():false);
        }

        if (holder != null) {
            // Registers the checkbox as a child view so that its taps reach the adapter's
            // item-child click listener.
            holder.addOnClickListener(R.id.cbTerminal);
        }
    }
}
