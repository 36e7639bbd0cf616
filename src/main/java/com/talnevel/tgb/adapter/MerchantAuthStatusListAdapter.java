/*
 * Lists merchants in item_merchant_auth_status rows, styled by the one MerchantAuthStatus the
 * adapter was built with rather than by any field of each merchant. bindAuthItem picks the logo,
 * the name field, and the arrow text and icon for that status. After the switch it writes the
 * creation time into tvDate.
 */
package com.talnevel.tgb.adapter;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnevel.tgb.App;
import com.talnevel.tgb.R;
import com.talnevel.tgb.entity.enums.MerchantAuthStatus;
import com.talnevel.tgb.entity.response.MerchantAuthInfo;

import java.util.ArrayList;

/**
 * 商户认证状态列表适配器
 */
public final class MerchantAuthStatusListAdapter extends BaseQuickAdapter<MerchantAuthInfo, BaseViewHolder> {

    private final ArrayList<MerchantAuthInfo> merchants;
    /**
     * Every row shares this status. A null value makes the switch in bindAuthItem throw
     * NullPointerException.
     */
    private final MerchantAuthStatus authStatus;

    public MerchantAuthStatusListAdapter(ArrayList<MerchantAuthInfo> data, MerchantAuthStatus status) {
        super(R.layout.item_merchant_auth_status, data);
        this.merchants = data;
        this.authStatus = status;
    }

    @Override
    public void convert(BaseViewHolder helper, MerchantAuthInfo item) {
        bindAuthItem(helper, item);
    }

    protected void bindAuthItem(BaseViewHolder holder, MerchantAuthInfo merchant) {

        Drawable dra = null;
        // INCOMPLETE and FREEZE show customerName, while COMPLETE shows shopName. Only COMPLETE
        // hides tvArrow, and only FREEZE sets its text and icon. These branches therefore rely on
        // all rows in one adapter sharing a status rather than resetting what a recycled row may
        // carry.
        switch (authStatus) {
            case INCOMPLETE:
                if (holder != null) holder.setImageResource(R.id.ivLogo, R.drawable.ic_merchant_not_auth);
                if (holder != null) holder.setText(R.id.tvName, merchant != null ? merchant.getCustomerName() : null);
                break;
            case COMPLETE:
                if (holder != null) holder.setImageResource(R.id.ivLogo, R.drawable.ic_merchant_auth_success);
                if (holder != null) holder.setText(R.id.tvName, merchant != null ? merchant.getShopName() : null);
                if (holder != null) holder.setGone(R.id.tvArrow, false);
                break;
            case FREEZE:
                if (holder != null) holder.setImageResource(R.id.ivLogo, R.drawable.ic_merchant_auth_freeze);
                if (holder != null) holder.setText(R.id.tvName, merchant != null ? merchant.getCustomerName() : null);
                // When freezeStatus equals "02" (Intrinsics.areEqual), the row shows 请提交审核 with
                // a right arrow icon. Otherwise, including for a null merchant, it shows 审核中 with
                // no icon.
                if (holder != null) holder.setText(R.id.tvArrow, Intrinsics.areEqual((merchant != null ? merchant.getFreezeStatus() : null), "02") ? "请提交审核" : "审核中");

                if (Intrinsics.areEqual((merchant != null ? merchant.getFreezeStatus() : null), "02")) {
                    dra = ContextCompat.getDrawable(App.Companion.getContext(), R.drawable.ic_arrow_right);
                }
                if (dra != null) {
                    // setCompoundDrawables draws nothing for a drawable without bounds, so the
                    // bounds are set to its intrinsic size first. A null dra clears the right-hand
                    // icon instead.
                    dra.setBounds(0, 0, dra.getIntrinsicWidth(), dra.getIntrinsicHeight());
                }
                if (holder != null) {
                    TextView textView = (TextView) holder.getView(R.id.tvArrow);
                    if (textView != null) textView.setCompoundDrawables(null, null, dra, null);
                }
        }
        if (holder != null) holder.setText(R.id.tvDate, merchant != null ? merchant.getCreateTime() : null);
    }
}
