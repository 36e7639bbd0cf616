/*
 * Binds PartnerListInfo rows of item_partner_list in one of two modes. The page type decides how
 * the name and the return tag are filled: types 2 and 1 replace the name of an item whose auth
 * flag is not "1" with a placeholder, and type 1 also shows a tag combining return and booking
 * status. After that, the checkable flag switches the row between a selection layout and a
 * browsing layout. The selection layout has a radio button that is enabled or disabled; the
 * browsing layout has an arrow and a star.
 */
package com.talnevel.tgb.adapter;

import android.widget.RadioButton;

import kotlin.jvm.internal.Intrinsics;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnevel.tgb.App;
import com.talnevel.tgb.R;
import com.talnevel.tgb.entity.response.PartnerListInfo;
import com.talnevel.tgb.util.view.ImageViewExtKt;

import java.util.ArrayList;

public final class PartnerSortAdapter extends BaseQuickAdapter<PartnerListInfo, BaseViewHolder> {

    private final ArrayList<PartnerListInfo> partners;

    private int type;
    private final boolean checkable;

    public PartnerSortAdapter(ArrayList<PartnerListInfo> data, int pageType, boolean isSortPartner) {
        super(R.layout.item_partner_list, data);
        partners = data;
        type = pageType;
        checkable = isSortPartner;
    }

    @Override
    public void convert(BaseViewHolder helper, PartnerListInfo item) {
        bindPartner(helper, item);
    }

    /**
     * Type values other than 1 and 2 leave tvName and the tag unchanged.
     */
    protected void bindPartner(BaseViewHolder helper, PartnerListInfo data) {
        switch (type) {
            case 2:
                // When data is null, areEqual(null, "1") is false, so the placeholder is chosen
                // and getUserName is never called on null.
                if (helper != null)
                    helper.setText(R.id.tvName, Intrinsics.areEqual(data != null ? data.isAuth() : null, "1") ? data.getUserName() : "未认证商户");
                break;

            case 1:
                if (helper != null)
                    helper.setText(R.id.tvName, Intrinsics.areEqual(data != null ? data.isAuth() : null, "1") ? data.getUserName() : "未实名伙伴");

                // Only backStatus "1" reveals the tag; every other value, null included, sets it
                // to GONE so it takes no space.
                if (Intrinsics.areEqual(data != null ? data.getBackStatus() : null, "1")) {
                    if (helper != null) helper.setVisible(R.id.tvReturnOrBooked, true);
                    if (Intrinsics.areEqual(data.getRecordStatus(), "1")) { //已入账
                        if (helper != null)
                            helper.setText(R.id.tvReturnOrBooked, "已返现,已入账");
                        if (helper != null) helper.setBackgroundRes(R.id.tvReturnOrBooked, R.drawable.shape_bg_partner_booked);
                        if (helper != null)
                            helper.setTextColor(R.id.tvReturnOrBooked, ImageViewExtKt.getColorCompat(App.Companion.getInstance(), R.color.color_return_account));

                    } else {
                        if (helper != null)
                            helper.setText(R.id.tvReturnOrBooked, "已返现,未入账");
                        if (helper != null) helper.setBackgroundRes(R.id.tvReturnOrBooked, R.drawable.shape_bg_partner_none_booked);
                        if (helper != null)
                            helper.setTextColor(R.id.tvReturnOrBooked, ImageViewExtKt.getColorCompat(App.Companion.getInstance(), R.color.auth_audit_middle));
                    }
                } else {
                    if (helper != null) helper.setGone(R.id.tvReturnOrBooked, false);
                }
                break;
        }

        // Runs after the switch, so in checkable mode it overrides type 1 and hides the return tag
        // that may have just been shown.
        if (checkable) {
            if (helper != null) helper.setGone(R.id.tvReturnOrBooked, false);
            if (helper != null) helper.setGone(R.id.tvOrgStar, false);
            if (helper != null) helper.setVisible(R.id.rbCheck, true);
            if (helper != null) helper.setGone(R.id.ivArrow, false);
            if (helper != null) helper.setChecked(R.id.rbCheck, data != null ? data.isChecked() : false);
            // Registers rbCheck as a child view, so taps on it go to the adapter's item child
            // click listener.
            if (helper != null) helper.addOnClickListener(R.id.rbCheck);

            if (helper != null) {
                RadioButton radioButton = helper.getView(R.id.rbCheck);
                if (radioButton != null)
                    radioButton.setEnabled(Intrinsics.areEqual(data != null ? data.isAuth() : null, "1"));
            }
        } else {
            if (helper != null) helper.setVisible(R.id.ivArrow, true);
            if (helper != null) helper.setGone(R.id.rbCheck, false);
            if (helper != null) helper.setVisible(R.id.tvOrgStar, true);
        }

    }

}
