/*
 * Binds recommended-coupon rows, where one couponState for the whole list picks the right-hand
 * image: 0 uses coupons_bg_button and marks the first row as recommended, 1 uses coupons_use, and
 * 2 uses coupons_expired. Each row first hides the badge, then fills the source and the validity
 * range, then applies the state.
 */
package com.talnevel.tgb.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnevel.tgb.R;
import com.talnevel.tgb.entity.response.MyRecommendCouponResponse;

import java.util.ArrayList;

public final class MyRecommendCouponAdapter extends BaseQuickAdapter {

    private final ArrayList<MyRecommendCouponResponse> dataList;

    /**
     * Only 0, 1 and 2 change the right-hand image. Other values leave it as the layout or a
     * recycled row set it.
     */
    private final int couponState;

    public MyRecommendCouponAdapter(ArrayList<MyRecommendCouponResponse> data, int couponState) {
        super(R.layout.item_my_recommend_coupon, data);
        this.dataList = data;
        this.couponState = couponState;
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        bindCoupon(helper, (MyRecommendCouponResponse) item);
    }

    protected void bindCoupon(BaseViewHolder holder, MyRecommendCouponResponse item) {
        if (item != null) {
            if (holder != null) {
                // Hidden on every bind so a recycled row never keeps the badge; state 0 shows it
                // again at position 0.
                holder.setGone(R.id.ivValidRecommend, false);
            }
            if (holder != null) {
                holder.setText(R.id.tvSource, item.getSource());
            }
            if (holder != null) {
                StringBuilder sb = new StringBuilder();
                // Start and end are joined with "~", so start "A" and end "B" give "A~B". Java
                // string concatenation writes a null part as the text "null".
                sb.append(item.getVolumeStartTimeStr() + "~" + item.getVolumeEndTimeStr());
                holder.setText(R.id.tvTime, sb.toString());
            }
            switch (couponState) {
                case 0:
                    // With a null holder the position cannot be read, so this case throws
                    // NullPointerException.
                    Integer num = holder != null ? Integer.valueOf(holder.getAdapterPosition()) : null;
                    if (num == null) {
                        throw new NullPointerException();
                    }
                    // only the first valid coupon is marked as recommended
                    if (num.intValue() == 0) {
                        holder.setGone(R.id.ivValidRecommend, true);
                    }
                    holder.setImageResource(R.id.ivRightType, R.drawable.coupons_bg_button);
                    break;
                case 1:
                    if (holder != null) {
                        holder.setImageResource(R.id.ivRightType, R.drawable.coupons_use);
                    }
                    break;
                case 2:
                    if (holder != null) {
                        holder.setImageResource(R.id.ivRightType, R.drawable.coupons_expired);
                    }
                // State 2 falls through to default, which only breaks, so it ends the same way as
                // the other cases.
                default:
                    break;
            }
        }
    }
}
