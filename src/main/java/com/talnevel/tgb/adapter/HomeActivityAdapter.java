/*
 * Shows BannerAdvertisingResponse items as item_home_activity rows that each hold one image.
 * convert forwards each row to bindBanner, where Picasso fetches imgUrl and draws it into
 * ivActivity through a RoundedTransform.
 */
package com.talnevel.tgb.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.squareup.picasso.Picasso;
import com.talnevel.tgb.R;
import com.talnevel.tgb.entity.response.BannerAdvertisingResponse;
import com.talnevel.tgb.util.image.RoundedTransform;

import java.util.ArrayList;

import org.jetbrains.anko.DimensionsKt;

/**
 * 首页活动适配器
 */
public final class HomeActivityAdapter extends BaseQuickAdapter<BannerAdvertisingResponse, BaseViewHolder> {

    private final ArrayList<BannerAdvertisingResponse> banners;

    public HomeActivityAdapter(ArrayList<BannerAdvertisingResponse> banners) {
        super(R.layout.item_home_activity, banners);
        this.banners = banners;
    }

    @Override
    public void convert(BaseViewHolder helper, BannerAdvertisingResponse item) {
        bindBanner(helper, item);
    }

    /**
     * A null banner loads nothing. The image is drawn with rounded corners; the radius is the
     * value DimensionsKt.dimen gives for R.dimen.dp_8 against mContext.
     */
    protected void bindBanner(BaseViewHolder holder, BannerAdvertisingResponse banner) {
        if (banner != null) {
            // Picasso.get() returns one shared instance, so every row's load goes through the same
            // cache and executor. into() cancels any earlier request still pending on the same
            // recycled ImageView, so a row never shows a stale banner from its previous item.
            Picasso.get().load(banner.getImgUrl()).transform(new RoundedTransform(mContext, DimensionsKt.dimen(mContext, R.dimen.dp_8))).into(holder != null ? (ImageView) holder.getView(R.id.ivActivity) : null);
        }
    }
}
