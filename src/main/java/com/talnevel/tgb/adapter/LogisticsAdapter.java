/*
 * Renders a shipment tracking timeline in which each Trajectory fills an item_logistics row with
 * its text and, when a time is present, the date and the clock time. bindTrajectory also styles
 * the timeline by position. It gives the dot at adapter position 1 the selected shape and hides
 * the connector below the row whose adapter position equals the list size.
 */
package com.talnevel.tgb.adapter;

import kotlin.text.StringsKt;
import com.common.log.Logger;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnevel.tgb.R;
import com.talnevel.tgb.entity.response.Trajectory;
import com.talnevel.tgb.util.common.DateUtils;

import java.util.ArrayList;

public final class LogisticsAdapter extends BaseQuickAdapter<Trajectory, BaseViewHolder> {

    private final ArrayList<Trajectory> trajectories;

    public LogisticsAdapter(ArrayList<Trajectory> data) {
        super(R.layout.item_logistics, data);
        this.trajectories = data;
    }

    @Override
    public void convert(BaseViewHolder helper, Trajectory item) {
        bindTrajectory(helper, item);
    }

    protected void bindTrajectory(BaseViewHolder holder, Trajectory trajectory) {
        if (trajectory != null) {
            if (holder != null) holder.setText(R.id.tvContent, trajectory.getContext());
            CharSequence time = trajectory.getTime();
            // The date fields are set only when the time is not blank. The time is read
            // as "yyyy-MM-dd HH:mm:ss" and shown as a "MM-dd" part and a "HH:mm" part.
            if (!StringsKt.isBlank(time)) {
                if (holder != null) holder.setText(R.id.tvMonthOrDay, DateUtils.formatDate(trajectory.getTime(), "yyyy-MM-dd HH:mm:ss", "MM-dd"));
                if (holder != null) holder.setText(R.id.tvWhenOrPoints, DateUtils.formatDate(trajectory.getTime(), "yyyy-MM-dd HH:mm:ss", "HH:mm"));
            }
            Logger.debug("LogisticsAdapter", "position=" + (holder != null ? Integer.valueOf(holder.getLayoutPosition()) : null));
            // getAdapterPosition counts any header views the adapter holds, and these comparisons
            // use that frame. With one header and three trajectories, the rows sit at 1, 2 and 3,
            // so row 1 gets the selected dot and row 3 loses viewDown. Both outcomes are set
            // explicitly so recycled rows are reset.
            if (holder != null && holder.getAdapterPosition() == 1)  holder.setBackgroundRes(R.id.viewLineLogistics, R.drawable.shape_logistics_selected_round);
            else  if (holder != null) holder.setBackgroundRes(R.id.viewLineLogistics, R.drawable.shape_logistics_default_round);
            if (holder != null && holder.getAdapterPosition() == trajectories.size())  holder.setVisible(R.id.viewDown, false);
            else if (holder != null) holder.setVisible(R.id.viewDown, true);
        }
    }
}
