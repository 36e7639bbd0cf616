/*
 * Renders each OrgIncomeInfo as a row with a date heading, a formatted total and its profit
 * entries split into two lists of inflated child views. Entries whose relation type is "01" go
 * into llMPos and all others into llBigPos; each list and its tag icon stay hidden until the first
 * entry for it arrives. Both lists are emptied and hidden on every bind because rows are recycled.
 * Each child's dot gets a fresh color from one Random shared by the whole adapter, so a row shows
 * different colors each time it is rebound.
 */
package com.talnevel.tgb.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnevel.tgb.R;
import com.talnevel.tgb.entity.response.IncomeProfit;
import com.talnevel.tgb.entity.response.OrgIncomeInfo;
import com.talnevel.tgb.util.AmountFormatter;
import com.talnevel.tgb.util.view.ViewUtilsKt;

import java.util.ArrayList;
import java.util.Random;

public final class OrgIncomeAdapter extends BaseQuickAdapter<OrgIncomeInfo, BaseViewHolder> {

    private final ArrayList<OrgIncomeInfo> incomes;

    /**
     * One generator serves all rows and is drawn from three times per entry.
     */
    private final Random random;

    public OrgIncomeAdapter(ArrayList<OrgIncomeInfo> data) {
        super(R.layout.item_income_detail, data);
        incomes = data;
        random = new Random();
    }

    @Override
    public void convert(BaseViewHolder helper, OrgIncomeInfo item) {
        bindIncome(helper, item);
    }

    @SuppressLint("InflateParams")
    protected void bindIncome(BaseViewHolder helper, OrgIncomeInfo data) {

        // A null item skips all binding.
        if (data != null) {
            if (helper != null)
                helper.setText(R.id.tvDate, data.getCurrentDate() + " 收益");
            if (helper != null)
                helper.setText(R.id.tvTotalIncome, AmountFormatter.INSTANCE.formatDecimalString(data.getCurrentTotal()));

            if (data.getProfits() != null && !data.getProfits().isEmpty()) {

                LinearLayout bigPos = null;
                if (helper != null)
                    bigPos = (LinearLayout) helper.getView(R.id.llBigPos);

                LinearLayout mPos = null;
                if (helper != null)
                    mPos = (LinearLayout) helper.getView(R.id.llMPos);

                ImageView mPosTag = null;
                if (helper != null)
                    mPosTag = (ImageView) helper.getView(R.id.ivMPosTag);

                ImageView bigPosTag = null;
                if (helper != null)
                    bigPosTag = (ImageView) helper.getView(R.id.ivBPosTag);

                // Clearing first stops a recycled row from stacking the previous item's children
                // on top of the new ones.
                if (mPos != null)
                    mPos.removeAllViews();

                if (bigPos != null)
                    bigPos.removeAllViews();

                if (mPosTag != null) ViewUtilsKt.hide(mPosTag);
                if (bigPosTag != null) ViewUtilsKt.hide(bigPosTag);
                if (mPos != null) ViewUtilsKt.hide(mPos);
                if (bigPos != null) ViewUtilsKt.hide(bigPos);
                int mCount = 0;
                int bCount = 0;
                for (IncomeProfit profit : data.getProfits()) {

                    // Inflated with no parent, so the child layout's root layout attributes are
                    // not applied; the view is attached later by addView.
                    View can = LayoutInflater.from(mContext).inflate(R.layout.item_income_detail_child, null);

                    TextView tvTradeName = can.findViewById(R.id.tvTradeName);
                    TextView tvAmount = can.findViewById(R.id.tvTradeAmount);
                    View iv = can.findViewById(R.id.ivOval);
                    Drawable drawable = null;
                    if (iv != null) {
                        drawable = iv.getBackground();
                    }
                    // Give each entry's dot a random color
                    if (drawable instanceof ShapeDrawable) {
                        // mutate gives this view its own drawable state, so changing the paint
                        // does not recolor other views that share the same background resource.
                        ShapeDrawable shape = (ShapeDrawable) drawable.mutate();
                        shape.getPaint().setColor(Color.argb(255, random.nextInt(256), random.nextInt(256), random.nextInt(256)));
                    } else if (drawable instanceof GradientDrawable) {
                        GradientDrawable gradient = (GradientDrawable) drawable.mutate();
                        gradient.setColor(Color.argb(255, random.nextInt(256), random.nextInt(256), random.nextInt(256)));
                    }

                    if (tvTradeName != null) tvTradeName.setText(profit.getTypeName());
                    if (tvAmount != null)
                        tvAmount.setText(AmountFormatter.INSTANCE.formatDecimalString(profit.getAmount()));

                    // areEqual is null-safe, so a null relation type counts as not "01" and lands
                    // in the llBigPos list.
                    if (!Intrinsics.areEqual(profit.getRelationType(), "01")) {
                        // The count only reveals a list and its tag on its first entry; for
                        // example, entries typed "02", "01", "03" show both lists once and put two
                        // children in llBigPos and one in llMPos.
                        if (bCount == 0) {
                            if (bigPosTag != null) ViewUtilsKt.show(bigPosTag);
                            if (bigPos != null) ViewUtilsKt.show(bigPos);
                        }
                        bCount++;
                        if (bigPos != null)
                            bigPos.addView(can);
                    } else {

                        if (mCount == 0) {
                            if (mPosTag != null) ViewUtilsKt.show(mPosTag);
                            if (mPos != null) ViewUtilsKt.show(mPos);
                        }
                        mCount++;
                        if (mPos != null)
                            mPos.addView(can);
                    }
                }
            } else if (helper != null) {
                // No profits for this date: a recycled row must not keep another date's entries.
                helper.setGone(R.id.ivMPosTag, false).setGone(R.id.ivBPosTag, false)
                        .setGone(R.id.llMPos, false).setGone(R.id.llBigPos, false);
            }

        }

    }
}
