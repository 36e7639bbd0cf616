/*
 * Binds each TerminalInfo to one item_my_terminal row: device number, time, device status and
 * stage text are copied as they are, while the deposit code is turned into a label. Both status
 * texts are tinted through statusColor, which matches either label strings or the codes "0" and
 * "1" and otherwise falls back to a gray color. The list given to the constructor is handed to the
 * base adapter and also kept for getTerminals, so both read the same list object.
 */
package com.talnevel.tgb.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnevel.tgb.App;
import com.talnevel.tgb.R;
import com.talnevel.tgb.entity.response.TerminalInfo;
import com.talnevel.tgb.util.view.ImageViewExtKt;

import java.util.ArrayList;

public final class MyTerminalAdapter extends BaseQuickAdapter<TerminalInfo, BaseViewHolder> {

    private final ArrayList<TerminalInfo> terminals;

    /**
     * The same list reference goes to the base adapter and to terminals, so edits made through
     * getTerminals change the list the adapter draws from.
     */
    public MyTerminalAdapter(ArrayList<TerminalInfo> data) {
        super(R.layout.item_my_terminal, data);
        terminals = data;
    }

    @Override
    public void convert(BaseViewHolder helper, TerminalInfo item) {
        bindTerminal(helper, item);
    }

    public final ArrayList<TerminalInfo> getTerminals() {
        return terminals;
    }

    /**
     * Each setter runs only when helper is non-null; a null item writes null texts and gets the
     * gray fallback color.
     */
    protected void bindTerminal(BaseViewHolder helper, TerminalInfo data) {
        if (helper != null) helper.setText(R.id.tvSn, data != null ? data.getDevNo() : null);

        if (helper != null) helper.setText(R.id.tvDate, data != null ? data.getTime() : null);

        if (helper != null) helper.setText(R.id.tvStatus, data != null ? data.getDevStatus() : null);

        if (helper != null) helper.setText(R.id.tvStepStatus, data != null ? data.getStageInfo() : null);

        if (helper != null) helper.setTextColor(R.id.tvStatus, statusColor(data != null ? data.getDevStatus() : null));

        // The deposit text is tinted from the raw deposit code, so "0" and "1" get their own
        // colors, while "2" and "3" fall to the gray default even though they share labels with
        // "0" and "1".
        if (helper != null) helper.setTextColor(R.id.tvDepositStatus, statusColor(data != null ? data.getDepositStatus() : null));

        if (helper != null) {
            String status = data != null ? data.getDepositStatus() : null;
            // Starts empty so that a missing or unknown code clears the text a recycled row was
            // showing instead of keeping it.
            String depositStatus = "";
            if (status != null) {
                switch (status) {
                    case "0":
                        depositStatus = "无押金";
                        break;
                    case "1":
                        depositStatus = "有押金";
                        break;
                    case "2":
                        depositStatus = "无押金";
                        break;
                    case "3":
                        depositStatus = "有押金";
                        break;
                }
            }
            helper.setText(R.id.tvDepositStatus, depositStatus);
        }

    }

    /**
     * Returns a resolved color int, not a resource id, looked up through the application instance;
     * null or any unmatched value ends at color_text_gray.
     */
    private final int statusColor(String status) {
        if (status != null) {
            switch (status) {
                case "未绑定":
                    return ImageViewExtKt.getColorCompat(App.Companion.getInstance(), R.color.color_ff6043);
                case "未激活":
                    return ImageViewExtKt.getColorCompat(App.Companion.getInstance(), R.color.color_ff6043);
                case "已激活":
                    return ImageViewExtKt.getColorCompat(App.Companion.getInstance(), R.color.color_ff00c293);
                case "未达标":
                    return ImageViewExtKt.getColorCompat(App.Companion.getInstance(), R.color.color_ff6043);
                case "已达标":
                    return ImageViewExtKt.getColorCompat(App.Companion.getInstance(), R.color.color_ff00c293);
                case "已失效":
                    return ImageViewExtKt.getColorCompat(App.Companion.getInstance(), R.color.color_ffc22b);
                case "0":
                    return ImageViewExtKt.getColorCompat(App.Companion.getInstance(), R.color.color_ff6043);
                case "1":
                    return ImageViewExtKt.getColorCompat(App.Companion.getInstance(), R.color.color_ff00c293);

            }
        }
        return ImageViewExtKt.getColorCompat(App.Companion.getInstance(), R.color.color_text_gray);
    }
}
