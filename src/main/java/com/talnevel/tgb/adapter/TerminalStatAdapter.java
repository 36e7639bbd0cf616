/*
 * Fills each row of the item_terminal_stat layout with one terminal-type statistic: convert, which
 * BaseQuickAdapter calls for each bound position, hands the row holder and its item to
 * bindTerminalStat, which writes the type name and count into two text views.
 */
package com.talnevel.tgb.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnevel.tgb.R;
import com.talnevel.tgb.entity.MyTerminalTypeStat;

import java.util.ArrayList;

public final class TerminalStatAdapter extends BaseQuickAdapter<MyTerminalTypeStat,BaseViewHolder> {
    public TerminalStatAdapter(ArrayList<MyTerminalTypeStat> data) {
        super(R.layout.item_terminal_stat, data);
    }

    @Override
    public void convert(BaseViewHolder holder, MyTerminalTypeStat item) {
        bindTerminalStat(holder,item);
    }

    /**
     * A null item writes null text into both views instead of skipping them.
     */
    protected void bindTerminalStat(BaseViewHolder holder, MyTerminalTypeStat item){
        if (holder != null) {
            holder.setText(R.id.tvTerminalStatTypeName, item != null ? item.getTypeName() : null);
        }

        if (holder != null) {
            holder.setText(R.id.tvTerminalStatTypeCount, item != null ? item.getTypeCount() : null);
        }
    }
}
