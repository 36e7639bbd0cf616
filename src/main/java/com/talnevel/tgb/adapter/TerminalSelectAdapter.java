/*
 * Binds a list of TerminalInfo rows and keeps each row's checked state on its TerminalInfo, so the
 * state survives row recycling. The state changes from a row's box or from setAllChecked. Two
 * optional listeners hear about box taps and serial-number taps.
 */
package com.talnevel.tgb.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnevel.tgb.R;
import com.talnevel.tgb.entity.response.TerminalInfo;

import java.util.ArrayList;

/**
 * Terminals to pick for a transfer (rows as in TerminalUnbindAdapter). Tapping a row's box flips
 * the terminal's isChecked and reports the change; tapping its serial number reports the number.
 */
public final class TerminalSelectAdapter extends BaseQuickAdapter<TerminalInfo, BaseViewHolder> {
    /**
     * Both listeners may stay null, and each click checks for that before calling one.
     */
    private OnCheckChangedListener checkChangedListener;
    private OnDevNoClickListener devNoClickListener;

    public TerminalSelectAdapter(ArrayList<TerminalInfo> data) {
        // Uses the unbind screen's row layout, so the view ids below are those of
        // item_terminal_unbind.
        super(R.layout.item_terminal_unbind, data);
    }

    public void setOnCheckChangedListener(OnCheckChangedListener listener) {
        this.checkChangedListener = listener;
    }

    public void setOnDevNoClickListener(OnDevNoClickListener listener) {
        this.devNoClickListener = listener;
    }

    /** Checks or unchecks every terminal shown. */
    public void setAllChecked(boolean checked) {
        // Changes the data items rather than the views; notifyDataSetChanged then rebinds every
        // row so each box reads its new value.
        for (TerminalInfo terminal : getData()) {
            terminal.setChecked(checked);
        }
        notifyDataSetChanged();
    }

    @Override
    protected void convert(final BaseViewHolder helper, final TerminalInfo item) {
        helper.setText(R.id.tvSn, item.getDevNo())
                .setText(R.id.tvStatus, item.getDevStatus())
                .setText(R.id.tvDepositStatus, item.getDepositStatus())
                .setText(R.id.tvTime, item.getTime())
                .setChecked(R.id.cbTerminal, item.isChecked());
        // Listeners are set again on each bind, so a recycled row's handlers act on the item it
        // now shows and not on one it showed before.
        helper.getView(R.id.cbTerminal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is flipped first and the box is then set from it, so the data stays the
                // source of truth. The listener gets no argument and must read the data to learn
                // what changed.
                item.setChecked(!item.isChecked());
                helper.setChecked(R.id.cbTerminal, item.isChecked());
                if (checkChangedListener != null) {
                    checkChangedListener.onCheckChanged();
                }
            }
        });
        helper.getView(R.id.tvSn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (devNoClickListener != null) {
                    devNoClickListener.onDevNoClick(item.getDevNo());
                }
            }
        });
    }

    public interface OnCheckChangedListener {
        void onCheckChanged();
    }

    public interface OnDevNoClickListener {
        void onDevNoClick(String serialNo);
    }
}
