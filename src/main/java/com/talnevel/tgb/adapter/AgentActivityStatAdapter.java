/*
 * Binds agent-activity records into list rows, each with the agent name, a type label, an overall
 * status badge, and up to three dated steps with a progress image. The base adapter calls convert
 * for each row, and convert hands off to fillItem, which reads the record and writes every view
 * through the holder. fillItem relies on two helpers: targetStatusText turns a step status code
 * into its label, and progressIconRes picks the progress drawable from the step list. Rows are
 * recycled, so fillItem clears unused step slots and resets step colors before greying any step.
 */
package com.talnevel.tgb.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnevel.tgb.R;
import com.talnevel.tgb.entity.response.MyAgentActivityData;
import com.talnevel.tgb.entity.response.MyAgentActivityDataResponse;
import com.talnevel.tgb.util.view.ViewUtilsKt;

import java.util.ArrayList;
import java.util.List;

public final class AgentActivityStatAdapter extends BaseQuickAdapter<MyAgentActivityDataResponse, BaseViewHolder> {
    /**
     * The same list object that the constructor hands to the base adapter as its data.
     */
    private final ArrayList<MyAgentActivityDataResponse> activityList;

    public AgentActivityStatAdapter(ArrayList<MyAgentActivityDataResponse> arrayList) {
        // Row layout is item_agent_activity_status, and the given list becomes the base adapter's
        // data list.
        super(R.layout.item_agent_activity_status, (List) arrayList);
        this.activityList = arrayList;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder,
                        MyAgentActivityDataResponse myAgentActivityDataResponse) {
        // The base adapter calls this hook for each row it binds. All the binding work is done in
        // fillItem.
        fillItem(baseViewHolder, (MyAgentActivityDataResponse) myAgentActivityDataResponse);
    }

    /**
     * Every view write is guarded by a null check on the holder, and item fields are read only
     * when the item is not null. With a null item the name is set to null and the type label is
     * hidden, while the status badge and step slots get no writes.
     */
    protected void fillItem(BaseViewHolder baseViewHolder,
                            MyAgentActivityDataResponse item) {
        String str;
        String str2 = null;
        if (baseViewHolder != null) {
            baseViewHolder.setText(R.id.tvAgentName, item != null ? item.getUnderOrgName() : null);
        }
        // The label view is null only when the holder is null. The later writes each check for
        // that case.
        TextView textView = baseViewHolder != null ? (TextView) baseViewHolder.getView(R.id.tvAgentInType) : null;
        if (item != null) {
            str = item.getActiveType();
        } else {
            str = null;
        }
        // A missing or unknown activity type hides the type label
        boolean typeShown = false;
        if (str != null) {
            // Type "01" sets one label with yellow text and a yellow background, and "02" sets
            // another with orange. Any other code leaves typeShown false, so the label is hidden
            // below.
            switch (str) {
                case "01":
                    if (textView != null) {
                        textView.setText("报名");
                    }
                    if (textView != null) {
                        Context context = this.mContext;
                        // Throws at once if mContext is null, instead of failing inside the
                        // getResources call.
                        Intrinsics.checkExpressionValueIsNotNull(context, "mContext");
                        textView.setTextColor(context.getResources().getColor(R.color.yellow));
                    }
                    if (textView != null) {
                        Context context2 = this.mContext;
                        Intrinsics.checkExpressionValueIsNotNull(context2, "mContext");
                        textView.setBackground(context2.getResources().getDrawable(R.drawable.shape_agent_activity_type_yellow));
                    }
                    typeShown = true;
                    break;
                case "02":
                    if (textView != null) {
                        textView.setText("推荐");
                    }
                    if (textView != null) {
                        Context context6 = this.mContext;
                        Intrinsics.checkExpressionValueIsNotNull(context6, "mContext");
                        textView.setTextColor(context6.getResources().getColor(R.color.orange));
                    }
                    if (textView != null) {
                        Context context7 = this.mContext;
                        Intrinsics.checkExpressionValueIsNotNull(context7, "mContext");
                        textView.setBackground(context7.getResources().getDrawable(R.drawable.shape_agent_activity_type_orange));
                    }
                    typeShown = true;
                    break;
                default:
                    break;
            }
        }
        // Visibility is set in both directions because rows are reused. A row hidden for an
        // unknown type would otherwise stay hidden when it is rebound to a "01" or "02" item.
        if (!typeShown && textView != null) {
            ViewUtilsKt.hide((View) textView);
        } else if (textView != null) {
            textView.setVisibility(View.VISIBLE);
        }
        // The same local variable is reused to hold the status badge view.
        textView = baseViewHolder != null ? (TextView) baseViewHolder.getView(R.id.tvAgentStatus) : null;
        if (item != null) {
            str2 = item.getTotalStatus();
        }
        if (str2 != null) {
            // Status codes "00", "01" and "02" each set their own label, a fixed hex text color
            // and a matching background drawable.
            switch (str2) {
                case "00":
                    if (textView != null) {
                        textView.setText("挑战成功");
                    }
                    if (textView != null) {
                        textView.setTextColor(Color.parseColor("#00C6B5"));
                    }
                    if (textView != null) {
                        Context context3 = this.mContext;
                        Intrinsics.checkExpressionValueIsNotNull(context3, "mContext");
                        textView.setBackground(context3.getResources().getDrawable(R.drawable.shape_agent_activity_status_success));
                    }
                    break;
                case "01":
                    if (textView != null) {
                        textView.setText("挑战失败");
                    }
                    if (textView != null) {
                        textView.setTextColor(Color.parseColor("#FF5C39"));
                    }
                    if (textView != null) {
                        Context context4 = this.mContext;
                        Intrinsics.checkExpressionValueIsNotNull(context4, "mContext");
                        textView.setBackground(context4.getResources().getDrawable(R.drawable.shape_agent_activity_status_fail));
                    }
                    break;
                case "02":
                    if (textView != null) {
                        textView.setText("进行中");
                    }
                    if (textView != null) {
                        textView.setTextColor(Color.parseColor("#457CEF"));
                    }
                    if (textView != null) {
                        Context context5 = this.mContext;
                        Intrinsics.checkExpressionValueIsNotNull(context5, "mContext");
                        textView.setBackground(context5.getResources().getDrawable(R.drawable.shape_agent_activity_status_underway));
                    }
                    break;
                default:
                    break;
            }
        }
        if (item != null) {
            List<MyAgentActivityData> eaglesInvitationDto = item.getEaglesInvitationDto();
            if (eaglesInvitationDto != null) {
                // The size decides how many of the three step slots are filled, and each unused
                // slot gets "" in both its texts. Example: two steps fill slots 1 and 2 and blank
                // slot 3. Each step shows its status label from targetStatusText and a period
                // formatted as start + " - " + end.
                switch (eaglesInvitationDto.size()) {
                    case 1:
                        if (baseViewHolder != null) {
                            baseViewHolder.setText(R.id.tvAgentActivityStatusStep1, targetStatusText(((MyAgentActivityData) eaglesInvitationDto.get(0)).getTargetStatus()));
                        }
                        if (baseViewHolder != null) {
                            baseViewHolder.setText(R.id.tvAgentActivityStatusPeriod1, ((MyAgentActivityData) eaglesInvitationDto.get(0)).getStartTimeStr() + " - " + ((MyAgentActivityData) eaglesInvitationDto.get(0)).getEndTimeStr());
                        }
                        if (baseViewHolder != null) {
                            baseViewHolder.setText(R.id.tvAgentActivityStatusStep2, "").setText(R.id.tvAgentActivityStatusPeriod2, "").setText(R.id.tvAgentActivityStatusStep3, "").setText(R.id.tvAgentActivityStatusPeriod3, "");
                        }
                        break;
                    case 2:
                        if (baseViewHolder != null) {
                            baseViewHolder.setText(R.id.tvAgentActivityStatusStep1, targetStatusText(((MyAgentActivityData) eaglesInvitationDto.get(0)).getTargetStatus()));
                        }
                        if (baseViewHolder != null) {
                            baseViewHolder.setText(R.id.tvAgentActivityStatusPeriod1, ((MyAgentActivityData) eaglesInvitationDto.get(0)).getStartTimeStr() + " - " + ((MyAgentActivityData) eaglesInvitationDto.get(0)).getEndTimeStr());
                        }
                        if (baseViewHolder != null) {
                            baseViewHolder.setText(R.id.tvAgentActivityStatusStep2, targetStatusText(((MyAgentActivityData) eaglesInvitationDto.get(1)).getTargetStatus()));
                        }
                        if (baseViewHolder != null) {
                            baseViewHolder.setText(R.id.tvAgentActivityStatusPeriod2, ((MyAgentActivityData) eaglesInvitationDto.get(1)).getStartTimeStr() + " - " + ((MyAgentActivityData) eaglesInvitationDto.get(1)).getEndTimeStr());
                        }
                        if (baseViewHolder != null) {
                            baseViewHolder.setText(R.id.tvAgentActivityStatusStep3, "").setText(R.id.tvAgentActivityStatusPeriod3, "");
                        }
                        break;
                    case 3:
                        if (baseViewHolder != null) {
                            baseViewHolder.setText(R.id.tvAgentActivityStatusStep1, targetStatusText(((MyAgentActivityData) eaglesInvitationDto.get(0)).getTargetStatus()));
                        }
                        if (baseViewHolder != null) {
                            baseViewHolder.setText(R.id.tvAgentActivityStatusPeriod1, ((MyAgentActivityData) eaglesInvitationDto.get(0)).getStartTimeStr() + " - " + ((MyAgentActivityData) eaglesInvitationDto.get(0)).getEndTimeStr());
                        }
                        if (baseViewHolder != null) {
                            baseViewHolder.setText(R.id.tvAgentActivityStatusStep2, targetStatusText(((MyAgentActivityData) eaglesInvitationDto.get(1)).getTargetStatus()));
                        }
                        if (baseViewHolder != null) {
                            baseViewHolder.setText(R.id.tvAgentActivityStatusPeriod2, ((MyAgentActivityData) eaglesInvitationDto.get(1)).getStartTimeStr() + " - " + ((MyAgentActivityData) eaglesInvitationDto.get(1)).getEndTimeStr());
                        }
                        if (baseViewHolder != null) {
                            baseViewHolder.setText(R.id.tvAgentActivityStatusStep3, targetStatusText(((MyAgentActivityData) eaglesInvitationDto.get(2)).getTargetStatus()));
                        }
                        if (baseViewHolder != null) {
                            baseViewHolder.setText(R.id.tvAgentActivityStatusPeriod3, ((MyAgentActivityData) eaglesInvitationDto.get(2)).getStartTimeStr() + " - " + ((MyAgentActivityData) eaglesInvitationDto.get(2)).getEndTimeStr());
                        }
                        break;
                    default:
                        break;
                }
                // Every step text starts in the common color, so a recycled row keeps no grey from
                // the agent it showed before.
                if (baseViewHolder != null) {
                    int commonColor = ContextCompat.getColor(this.mContext, R.color.commonTextColor);
                    baseViewHolder.setTextColor(R.id.tvAgentActivityStatusStep1, commonColor).setTextColor(R.id.tvAgentActivityStatusPeriod1, commonColor)
                            .setTextColor(R.id.tvAgentActivityStatusStep2, commonColor).setTextColor(R.id.tvAgentActivityStatusPeriod2, commonColor)
                            .setTextColor(R.id.tvAgentActivityStatusStep3, commonColor).setTextColor(R.id.tvAgentActivityStatusPeriod3, commonColor);
                }
                // Greying runs only when there are exactly three steps. A step whose status equals
                // "01" gets agentActivityUnStart on both its texts.
                if (eaglesInvitationDto.size() == 3) {
                    if (Intrinsics.areEqual(((MyAgentActivityData) eaglesInvitationDto.get(0)).getTargetStatus(), "01")) {
                        if (baseViewHolder != null) {
                            baseViewHolder.setTextColor(R.id.tvAgentActivityStatusStep1, ContextCompat.getColor(this.mContext, R.color.agentActivityUnStart));
                        }
                        if (baseViewHolder != null) {
                            baseViewHolder.setTextColor(R.id.tvAgentActivityStatusPeriod1, ContextCompat.getColor(this.mContext, R.color.agentActivityUnStart));
                        }
                    }
                    if (Intrinsics.areEqual(((MyAgentActivityData) eaglesInvitationDto.get(1)).getTargetStatus(), "01")) {
                        if (baseViewHolder != null) {
                            baseViewHolder.setTextColor(R.id.tvAgentActivityStatusStep2, ContextCompat.getColor(this.mContext, R.color.agentActivityUnStart));
                        }
                        if (baseViewHolder != null) {
                            baseViewHolder.setTextColor(R.id.tvAgentActivityStatusPeriod2, ContextCompat.getColor(this.mContext, R.color.agentActivityUnStart));
                        }
                    }
                    if (Intrinsics.areEqual(((MyAgentActivityData) eaglesInvitationDto.get(2)).getTargetStatus(), "01")) {
                        if (baseViewHolder != null) {
                            baseViewHolder.setTextColor(R.id.tvAgentActivityStatusStep3, ContextCompat.getColor(this.mContext, R.color.agentActivityUnStart));
                        }
                        if (baseViewHolder != null) {
                            baseViewHolder.setTextColor(R.id.tvAgentActivityStatusPeriod3, ContextCompat.getColor(this.mContext, R.color.agentActivityUnStart));
                        }
                    }
                }
                if (baseViewHolder != null) {
                    // The progress image is applied as the view's background resource, not as its
                    // image source.
                    baseViewHolder.setBackgroundRes(R.id.ivActivityProgress, progressIconRes(eaglesInvitationDto));
                }
            }
        }
    }

    /**
     * Maps step status codes "00" to "04" onto five labels. Null or any other code returns "", so
     * an unknown status shows as blank text rather than throwing.
     */
    private final String targetStatusText(String str) {
        if (str == null) {
            return "";
        }
        switch (str) {
            case "00":
                return "已达标";
            case "01":
                return "未开始";
            case "02":
                return "进行中";
            case "03":
                return "未达标";
            case "04":
                return "已失效";
            default:
                return "";
        }
    }

    /**
     * One step gives step1 and two steps give step2. Any other size, including an empty list, also
     * gives step1. With three steps, only the statuses of steps two and three are read, and step
     * one's status never changes the result.
     */
    private final int progressIconRes(List<MyAgentActivityData> list) {
        switch (list.size()) {
            case 1:
                return R.drawable.icon_agent_activity_step1;
            case 2:
                return R.drawable.icon_agent_activity_step2;
            case 3:
                // This test must stay ahead of the next one. Its case (step three's status equals
                // "01", step two's does not) also satisfies the next condition and would
                // otherwise return step3. Example: statuses "00", "00", "01" give step2.
                if (Intrinsics.areEqual(((MyAgentActivityData) list.get(2)).getTargetStatus(), "01") && !Intrinsics.areEqual(((MyAgentActivityData) list.get(1)).getTargetStatus(), "01")) {
                    return R.drawable.icon_agent_activity_step2;
                }
                // Reached when the first test fails. Step three's status not equal to "01" gives
                // step3. Both steps passing falls through to step1.
                if (!Intrinsics.areEqual(((MyAgentActivityData) list.get(2)).getTargetStatus(), "01") || !Intrinsics.areEqual(((MyAgentActivityData) list.get(1)).getTargetStatus(), "01")) {
                    // Example: statuses "00", "01", "00" fail the first test because step three is
                    // not "01", so this returns step3.
                    return R.drawable.icon_agent_activity_step3;
                }
                // Reached only when steps two and three both equal "01". Example: "00", "01", "01"
                // gives step1.
                return R.drawable.icon_agent_activity_step1;
            default:
                // Sizes other than 1, 2 and 3, including 0, fall back to the step1 image.
                return R.drawable.icon_agent_activity_step1;
        }
    }
}
