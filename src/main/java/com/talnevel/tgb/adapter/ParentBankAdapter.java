/*
 * Shows the bank name of each ParentBankInfo in an item_parent_bank row; the list given to the
 * constructor is both the adapter's data and the banks field.
 */
package com.talnevel.tgb.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnevel.tgb.R;
import com.talnevel.tgb.entity.request.ParentBankInfo;

import java.util.ArrayList;

public final class ParentBankAdapter extends BaseQuickAdapter<ParentBankInfo, BaseViewHolder> {

    private final ArrayList<ParentBankInfo> banks;

    public ParentBankAdapter(ArrayList<ParentBankInfo> data) {
        super(R.layout.item_parent_bank, data);
        banks = data;
    }

    @Override
    public void convert(BaseViewHolder helper, ParentBankInfo item) {
        bindBank(helper, item);
    }

    protected void bindBank(BaseViewHolder helper, ParentBankInfo data) {
        // A null item sets the name text to null rather than leaving the old text.
        if (helper != null) helper.setText(R.id.tvParentBankName, data != null ? data.getBankName() : null);

    }


}
