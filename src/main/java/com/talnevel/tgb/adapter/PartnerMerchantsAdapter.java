/*
 * Binds each PartnerMerchantsResponse row to an icon resource and two text fields of
 * item_partner_merchants; the list given to the constructor is both the adapter data and the
 * merchants field.
 */
package com.talnevel.tgb.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnevel.tgb.R;
import com.talnevel.tgb.entity.response.PartnerMerchantsResponse;

import java.util.ArrayList;

public final class PartnerMerchantsAdapter extends BaseQuickAdapter<PartnerMerchantsResponse, BaseViewHolder> {

    private final ArrayList<PartnerMerchantsResponse> merchants;

    public PartnerMerchantsAdapter(ArrayList<PartnerMerchantsResponse> data) {
        super(R.layout.item_partner_merchants, data);
        merchants = data;
    }

    @Override
    public void convert(BaseViewHolder helper, PartnerMerchantsResponse item) {
        bindMerchant(helper, item);
    }

    protected void bindMerchant(BaseViewHolder helper, PartnerMerchantsResponse data) {

        // All three views are set only for a non-null item; with a null item the helper is never
        // touched.
        if (data != null) {

            if (helper != null) helper.setImageResource(R.id.ivIcon, data.getImageResId());

            if (helper != null) helper.setText(R.id.tvText, data.getText());

            if (helper != null) helper.setText(R.id.tvValue, data.getValue());
        }

    }

}
