package com.talnevel.tgb.adapter;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnevel.tgb.App;
import com.talnevel.tgb.R;
import com.talnevel.tgb.entity.response.OfficialMessageResponse;

import java.util.ArrayList;

/**
 * Message list where a single "yesterday" header appears above the first message that is not from
 * today.
 */
public final class OfficialMessageAdapter extends BaseQuickAdapter<OfficialMessageResponse, BaseViewHolder> {

    private final ArrayList<OfficialMessageResponse> messages;

    public OfficialMessageAdapter(ArrayList<OfficialMessageResponse> data) {
        super(R.layout.item_user_official_message, data);
        messages = data;
    }

    @Override
    public void convert(BaseViewHolder helper, OfficialMessageResponse item) {
        bindMessage(helper, item);
    }

    protected void bindMessage(BaseViewHolder helper, OfficialMessageResponse data) {
        // The header shows when this item is not today ("0") and it is first in the list or
        // follows a today item. That way, only the first of a run of older messages gets it.
        if (!Intrinsics.areEqual(data != null ? data.isToday() : null, "0")) {
            if (helper != null) {
                if (!mData.isEmpty() && helper.getAdapterPosition() == 0) {
                    helper.setVisible(R.id.tvOfficialYesterdayMessage, true);
                } else if (Intrinsics.areEqual(mData.get(helper.getAdapterPosition() - 1).isToday(), "0")) {
                    helper.setVisible(R.id.tvOfficialYesterdayMessage, true);
                } else helper.setGone(R.id.tvOfficialYesterdayMessage, false);
            }
        } else {
            // Today's messages never carry the header. Using setGone removes its space as well.
            if (helper != null) helper.setGone(R.id.tvOfficialYesterdayMessage, false);
        }

        if (helper != null) helper.setText(R.id.tvOfficialMessageTitle, data != null ? data.getMsgTitle() : null);

        if (helper != null) helper.setText(R.id.tvOfficialMessageTime, data != null ? data.getMsgTime() : null);

        if (helper != null) helper.setText(R.id.tvOfficialMessageContent, data != null ? data.getMsgContent() : null);

        // Content text is collapsed when empty, so title-only messages take no extra height.
        if (helper != null) helper.setGone(R.id.tvOfficialMessageContent, !TextUtils.isEmpty(data != null ? data.getMsgContent() : null));

        // The drawable stays null for read messages, which clears the unread flag left on a
        // recycled row.
        Drawable drawable = null;
        if (Intrinsics.areEqual(data != null ? data.getReadStatus() : null, "0")) {//unread
            drawable = ContextCompat.getDrawable(App.Companion.getInstance(), R.drawable.ic_msg_flag);
        }

        // readStatus "0" means unread. It controls both the dot and the title icon.
        if (helper != null) helper.setGone(R.id.ivHasMsg, Intrinsics.areEqual(data != null ? data.getReadStatus() : null, "0"));

        if (helper != null) {
            TextView textView = helper.getView(R.id.tvOfficialMessageTitle);
            if (textView != null) textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }
    }


}
