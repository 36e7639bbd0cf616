/*
 * Binds ServiceTemplateInfo entries to item_service_template rows, showing each template name and
 * highlighting one row. setSelectedPosition records the chosen layout position and triggers a full
 * rebind. During that rebind, fillItem colours the matching row with colorAccent and every other
 * row with order_key.
 */
package com.talnevel.tgb.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnevel.tgb.R;
import com.talnevel.tgb.entity.response.ServiceTemplateInfo;
import com.talnevel.tgb.util.view.ImageViewExtKt;

import java.util.ArrayList;

public final class ServiceTemplateAdapter extends BaseQuickAdapter<ServiceTemplateInfo, BaseViewHolder> {
    private final ArrayList<ServiceTemplateInfo> dataList;
    /**
     * Starts at 0, so the first row is highlighted before any selection is made. A value matching
     * no row leaves every row in order_key.
     */
    private int selectedPosition;

    @Override
    public void convert(BaseViewHolder helper, ServiceTemplateInfo item) {
        fillItem(helper, item);
    }

    protected void fillItem(BaseViewHolder helper, ServiceTemplateInfo item) {
        if (item != null) {
            // Both branches set a colour, so a recycled row always loses a highlight it had at an
            // earlier position.
            if (helper != null && helper.getLayoutPosition() == this.selectedPosition) {
                Context context = this.mContext;
                helper.setTextColor(R.id.tvItemName, ImageViewExtKt.getColorCompat(context, R.color.colorAccent));
            } else if (helper != null) {
                Context context = this.mContext;
                helper.setTextColor(R.id.tvItemName, ImageViewExtKt.getColorCompat(context, R.color.order_key));
            }

            if (helper != null) {
                helper.setText(R.id.tvItemName, item.getTemplateName());
            }

        }
    }

    public final void setSelectedPosition(int position) {
        this.selectedPosition = position;
        // Rebinding every row is what clears the old highlight and applies the new one. Without
        // this call, only rows bound later would reflect the change.
        this.notifyDataSetChanged();
    }

    public ServiceTemplateAdapter(ArrayList<ServiceTemplateInfo> data) {
        super(R.layout.item_service_template, data);

        this.dataList = data;
    }
}
