/*
 * Screen that hosts the share pages in a tabbed pager: it sets the title, attaches a
 * ShareTypeAdapter to the pager, binds the tab layout to that pager and adjusts the tab indicator
 * margins.
 */
package com.talnevel.tgb.ui.account.invitation;

import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.widget.TextView;

import com.talnevel.tgb.R;
import com.talnevel.tgb.adapter.ShareTypeAdapter;
import com.talnevel.tgb.ui.base.UenBaseActivity;
import com.talnevel.tgb.util.common.ReflectUtil;
import com.talnevel.tgb.widget.UenViewPager;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.anko.DimensionsKt;

public final class ShareQRCodeActivity extends UenBaseActivity {
    public static final Companion Companion = new Companion(null);

    @Override
    protected void onCreate(Bundle bundle) {
        // On API 23 and above the status-bar setting is switched off before super.onCreate, so it
        // is in place before the base class runs its creation steps.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setStatusBarEnabled(false);
        }
        super.onCreate(bundle);
        setLightStatusBar(false);
    }

    @Override
    public void initViews() {
        TextView tvCenter = (TextView) findViewById(com.talnevel.tgb.R.id.tvCenter);
        tvCenter.setText("推广");
        UenViewPager shareViewPager = (UenViewPager) findViewById(com.talnevel.tgb.R.id.shareViewPager);
        if (shareViewPager != null) {
            shareViewPager.setAdapter(new ShareTypeAdapter(getSupportFragmentManager()));
        }
        TabLayout tlShareType = (TabLayout) findViewById(com.talnevel.tgb.R.id.tlShareType);
        if (tlShareType != null) {
            // Binding after the adapter is set lets the tab layout build its tabs from the
            // adapter's pages.
            tlShareType.setupWithViewPager((UenViewPager) findViewById(com.talnevel.tgb.R.id.shareViewPager));
        }
        UenViewPager shareViewPager2 = (UenViewPager) findViewById(com.talnevel.tgb.R.id.shareViewPager);
        if (shareViewPager2 != null) {
            // A limit of 2 keeps up to two pages on each side of the current one alive, so
            // switching tabs does not recreate their fragments.
            shareViewPager2.setOffscreenPageLimit(2);
        }
        // Both indicator margins are 40 dp, converted to pixels for this screen's density.
        ReflectUtil.setTabIndicatorMargins((TabLayout) findViewById(com.talnevel.tgb.R.id.tlShareType), DimensionsKt.dip(this, 40), DimensionsKt.dip(this, 40));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.account_act_share;
    }

    @Override
    public void readIntentExtras() {
    }

    @Override
    public void initListeners() {
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
