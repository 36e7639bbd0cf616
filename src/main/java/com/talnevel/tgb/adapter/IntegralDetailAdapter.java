/*
 * Shows points history rows from IntegralDetailResponse items in adapter_integral_detail: the
 * amount, its description and its date. The amount text is colored according to the account type.
 * convert hands each row to bindDetail.
 */
package com.talnevel.tgb.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnevel.tgb.App;
import com.talnevel.tgb.R;
import com.talnevel.tgb.entity.response.IntegralDetailResponse;
import com.talnevel.tgb.util.view.ImageViewExtKt;

import java.util.ArrayList;

/**
 * 积分明细适配器
 */
public final class IntegralDetailAdapter extends BaseQuickAdapter<IntegralDetailResponse, BaseViewHolder> {

    private final ArrayList<IntegralDetailResponse> details;

    public IntegralDetailAdapter(ArrayList<IntegralDetailResponse> data) {
        super(R.layout.adapter_integral_detail, data);
        this.details = data;
    }

    @Override
    public void convert(BaseViewHolder helper, IntegralDetailResponse item) {
        bindDetail(helper, item);
    }

    protected void bindDetail(BaseViewHolder holder, IntegralDetailResponse detail) {
        if (holder != null) holder.setText(R.id.tvIntegralNum, detail != null ? detail.getScoreString() : null);
        if (holder != null) holder.setText(R.id.tvIntegralType, detail != null ? detail.getScoreDescribe() : null);
        if (holder != null) holder.setText(R.id.tvIntegralTime, detail != null ? detail.getScoreDate() : null);
        // accountType "1" picks color_integral_number. Null, or any other value, including a null
        // detail, picks color_ff6043. Both colors are resolved against the application context
        // from App.Companion, not the adapter's mContext. Each branch sets the color explicitly,
        // so a recycled row never keeps the previous row's color.
        String accountType = detail != null ? detail.getAccountType() : null;
        if (accountType == null || !accountType.equals("1")) {
            if (holder != null) holder.setTextColor(R.id.tvIntegralNum, ImageViewExtKt.getColorCompat(App.Companion.getContext(), R.color.color_ff6043));
        } else if (holder != null) {
            holder.setTextColor(R.id.tvIntegralNum, ImageViewExtKt.getColorCompat(App.Companion.getContext(), R.color.color_integral_number));
        }
    }
}
