/*
 * Supplies the item_unbind_record layout for each terminal in a list, with convert routing every
 * row to bindUnbindRecord.
 */
package com.talnevel.tgb.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnevel.tgb.R;
import com.talnevel.tgb.entity.response.TerminalInfo;

import java.util.ArrayList;

public final class UnbindRecordAdapter extends BaseQuickAdapter<TerminalInfo,BaseViewHolder> {

    private final ArrayList<TerminalInfo> dataList;

    public UnbindRecordAdapter(ArrayList<TerminalInfo> data) {
        super(R.layout.item_unbind_record, data);
        this.dataList = data;
    }

    @Override
    public void convert(BaseViewHolder holder, TerminalInfo item) {
        bindUnbindRecord(holder,item);
    }

    /**
     * The body is empty, so no item field reaches the row and each row shows the layout as
     * inflated.
     */
    protected void bindUnbindRecord(BaseViewHolder holder, TerminalInfo item){

    }
}
