/*
 * Binds each Feature to an item_main_money_features row, putting its title in tvName and its icon
 * in ivIcon. BaseQuickAdapter calls convert once per visible row, and convert hands the work to
 * bindFeature.
 */
package com.talnevel.tgb.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnevel.tgb.R;
import com.talnevel.tgb.entity.Feature;

import java.util.ArrayList;

/**
 * Feature适配器
 */
public final class FeatureAdapter extends BaseQuickAdapter<Feature, BaseViewHolder> {

    private final ArrayList<Feature> features;

    public FeatureAdapter(ArrayList<Feature> data) {
        super(R.layout.item_main_money_features, data);
        this.features = data;
    }

    @Override
    public void convert(BaseViewHolder helper, Feature item) {
        bindFeature(helper, item);
    }

    protected void bindFeature(BaseViewHolder holder, Feature feature) {
        // A null feature leaves tvName with null text rather than skipping the call.
        if (holder != null) holder.setText(R.id.tvName, feature != null ? feature.getTitle() : null);
        if (holder != null) holder.setImageResource(R.id.ivIcon, feature != null ? feature.getIcon() : null);
    }
}
