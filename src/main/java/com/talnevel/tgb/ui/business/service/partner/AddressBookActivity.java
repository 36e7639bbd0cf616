/*
 * Shows a screen with two entries that each open the same sort-list activity, told apart only by
 * the "partner_type" extra. initViews sets the title text, initListeners makes the activity itself
 * the click listener for both entries, and onClick maps the clicked view back to its entry.
 */
package com.talnevel.tgb.ui.business.service.partner;

import android.view.View;
import android.widget.TextView;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.jvm.internal.Intrinsics;

import com.talnevel.tgb.R;
import com.talnevel.tgb.ui.base.UenBaseActivity;
import org.jetbrains.anko.internals.AnkoInternals;

public final class AddressBookActivity extends UenBaseActivity implements View.OnClickListener {
    @Override
    public void initViews() {
        TextView tvCenter = (TextView) findViewById(R.id.tvCenter);
        // findViewById returns null when the id is not in the layout, so each view is checked
        // before use.
        if (tvCenter != null) {
            tvCenter.setText("通讯录");
        }
    }

    @Override
    public void initListeners() {
        TextView tvPartnerCommunication = (TextView) findViewById(R.id.tvPartnerCommunication);
        if (tvPartnerCommunication != null) {
            tvPartnerCommunication.setOnClickListener((View.OnClickListener) this);
        }
        TextView tvMerchantsCommunication = (TextView) findViewById(R.id.tvMerchantsCommunication);
        if (tvMerchantsCommunication != null) {
            tvMerchantsCommunication.setOnClickListener((View.OnClickListener) this);
        }
    }

    @Override
    public void readIntentExtras() {
    }

    @Override
    public void onClick(View view) {
        // Compares the clicked view with a fresh lookup of each entry: partner communication sends
        // partner_type 1, merchant communication sends 2, and any other view is ignored.
        if (Intrinsics.areEqual(view, (TextView) findViewById(R.id.tvPartnerCommunication))) {
            AnkoInternals.internalStartActivity(this, PartnerSortListActivity.class, new Pair[]{TuplesKt.to("partner_type", 1)});
        } else if (Intrinsics.areEqual(view, (TextView) findViewById(R.id.tvMerchantsCommunication))) {
            AnkoInternals.internalStartActivity(this, PartnerSortListActivity.class, new Pair[]{TuplesKt.to("partner_type", 2)});
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.service_activity_address_book;
    }
}
