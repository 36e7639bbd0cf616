/*
 * Binds rows in an agent choice list, showing the name, a state icon, the name color and a checked
 * mark. While binding, it also writes back to each item whether that item may be checked. States
 * "01" and "02" get their own icons, a grey name and canCheck false. Any other state, including
 * null, clears the icon, uses the common text color and sets canCheck true. An item's canCheck
 * therefore reflects its state only after its row has been bound here.
 */
package com.talnevel.tgb.adapter;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnevel.tgb.R;
import com.talnevel.tgb.entity.response.AgentDataResponse;

import java.util.ArrayList;
import java.util.List;

public final class AgentChooseAdapter extends BaseQuickAdapter<AgentDataResponse, BaseViewHolder> {
    private final ArrayList<AgentDataResponse> agentList;

    public AgentChooseAdapter(ArrayList<AgentDataResponse> arrayList) {
        super(R.layout.item_agent_activity_list, (List) arrayList);
        this.agentList = arrayList;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, AgentDataResponse agentDataResponse) {
        fillItem(baseViewHolder, (AgentDataResponse) agentDataResponse);
    }

    protected void fillItem(BaseViewHolder baseViewHolder, AgentDataResponse item) {
        if (baseViewHolder != null) {
            baseViewHolder.setText(R.id.tvAgentName, item != null ? item.getOrgName() : null);
        }
        // areEqual is a null-safe comparison, so a null item or a null state falls through to the
        // final else branch.
        if (Intrinsics.areEqual(item != null ? item.getState() : null, "01")) {
            if (baseViewHolder != null) {
                baseViewHolder.setImageResource(R.id.ivAgentStatus, (int) R.drawable.ic_agent_applying);
            }
            if (baseViewHolder != null) {
                Context context = this.mContext;
                Intrinsics.checkExpressionValueIsNotNull(context, "mContext");
                baseViewHolder.setTextColor(R.id.tvAgentName, context.getResources().getColor(R.color.grayTextColor));
            }
            if (item != null) {
                item.setCanCheck(false);
            }
        } else if (Intrinsics.areEqual(item != null ? item.getState() : null, "02")) {
            if (baseViewHolder != null) {
                baseViewHolder.setImageResource(R.id.ivAgentStatus, (int) R.drawable.ic_agent_recommended);
            }
            if (baseViewHolder != null) {
                Context context2 = this.mContext;
                Intrinsics.checkExpressionValueIsNotNull(context2, "mContext");
                baseViewHolder.setTextColor(R.id.tvAgentName, context2.getResources().getColor(R.color.grayTextColor));
            }
            if (item != null) {
                item.setCanCheck(false);
            }
        } else {
            if (baseViewHolder != null) {
                // Resource id 0 removes the image, so a recycled row drops an icon left over from
                // its previous item.
                baseViewHolder.setImageResource(R.id.ivAgentStatus, 0);
            }
            if (baseViewHolder != null) {
                Context context3 = this.mContext;
                Intrinsics.checkExpressionValueIsNotNull(context3, "mContext");
                baseViewHolder.setTextColor(R.id.tvAgentName, context3.getResources().getColor(R.color.commonTextColor));
            }
            if (item != null) {
                item.setCanCheck(true);
            }
        }
        // In this library setGone's flag makes the view visible when true and gone when false. The
        // check mark therefore shows only for checked items. Both branches are needed because rows
        // are reused.
        if (item != null && item.isChecked()) {
            if (baseViewHolder != null) {
                baseViewHolder.setGone(R.id.ivAgentIsChecked, true);
            }
        } else if (baseViewHolder != null) {
            baseViewHolder.setGone(R.id.ivAgentIsChecked, false);
        }
    }
}
