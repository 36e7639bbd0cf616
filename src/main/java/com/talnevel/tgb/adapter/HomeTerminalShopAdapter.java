/*
 * Fills item_home_terminal_shop rows from HomeTerminalShopInfo items with the device name, a
 * ￥-prefixed price, a 库存:-prefixed stock count, a sold-out overlay and a product picture. convert
 * delegates to bindShop. The picture address is built by joining ApiConfig.getImageUrl() with the
 * item's pictureUrl and is loaded through the ImageViewExtKt.loadImage extension.
 */
package com.talnevel.tgb.adapter;

import android.view.View;
import com.common.log.Logger;
import android.widget.FrameLayout;
import android.widget.ImageView;

import kotlin.jvm.internal.Intrinsics;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnevel.tgb.R;
import com.talnevel.tgb.constant.ApiConfig;
import com.talnevel.tgb.entity.response.HomeTerminalShopInfo;
import com.talnevel.tgb.util.view.ImageViewExtKt;

import java.util.ArrayList;

/**
 * 首页终端商城适配器
 */
public final class HomeTerminalShopAdapter extends BaseQuickAdapter<HomeTerminalShopInfo, BaseViewHolder> {

    private final ArrayList<HomeTerminalShopInfo> shops;

    public HomeTerminalShopAdapter(ArrayList<HomeTerminalShopInfo> data) {
        super(R.layout.item_home_terminal_shop, data);
        this.shops = data;
    }

    @Override
    public void convert(BaseViewHolder helper, HomeTerminalShopInfo item) {
        bindShop(helper, item);
    }

    protected void bindShop(BaseViewHolder holder, HomeTerminalShopInfo shop) {
        if (holder != null) holder.setText(R.id.tvTerminalShopName, shop != null ? shop.getDeviceTypeName() : null);
        // The price is boxed and concatenated using Double's own text form, so a price of 199
        // shows as ￥199.0 with no currency formatting.
        if (holder != null) holder.setText(R.id.tvTerminalShopPrice, "￥" + (shop != null ? Double.valueOf(shop.getDevicePrice()) : null));
        if (holder != null) holder.setText(R.id.tvTerminalShopInventory, "库存:" + (shop != null ? Integer.valueOf(shop.getStorehouse()) : null));
        // The sold-out overlay shows when dataStatus is "0", and is hidden otherwise so that a
        // recycled row does not keep it.
        if (Intrinsics.areEqual((shop != null ? shop.getDataStatus() : null), "0") && holder != null) {
            FrameLayout frameLayout = (FrameLayout) holder.getView(R.id.flSoldOut);
            if (frameLayout != null) frameLayout.setVisibility(View.VISIBLE);
        } else if (holder != null) {
            holder.setGone(R.id.flSoldOut, false);
        }
        // The base and the relative path are joined with no separator added, so any slash must
        // already be on one side. A null shop puts the text null in place of the path.
        String imageUrl = ApiConfig.getImageUrl() + (shop != null ? shop.getPictureUrl() : null);
        Logger.error("ImageUrl", "imageUrl = " + imageUrl);
        ImageView imageView = holder != null ? (ImageView) holder.getView(R.id.ivTerminalShopImg) : null;
        if (imageView != null) ImageViewExtKt.loadImage(imageView, imageUrl);
    }
}
