/*
 * Shows a tabbed screen of agent activity statistics. The view pager gets an
 * AgentActivityStatPageAdapter built on the support fragment manager, the tab strip is bound to
 * that pager, and the tab indicator is padded by 20 dp on each side. The activity reads an integer
 * "from" extra into fromType, and when the caller passed 0 it also opens a RecommendDialog over
 * the tabs. readIntentExtras must run before initViews for that check to see the caller's value.
 */
package com.talnevel.tgb.ui.business.home.activity;

import kotlin.jvm.internal.DefaultConstructorMarker;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.widget.TextView;

import com.talnevel.tgb.R;
import com.talnevel.tgb.adapter.AgentActivityStatPageAdapter;
import com.talnevel.tgb.ui.base.UenBaseActivity;
import com.talnevel.tgb.util.common.ReflectUtil;
import com.talnevel.tgb.widget.UenViewPager;

import org.jetbrains.anko.DimensionsKt;

public final class AgentActivityStatActivity extends UenBaseActivity {
    public static final Companion Companion = new Companion(null);
    /**
     * Defaults to 1, so a missing intent or a missing "from" extra never triggers the dialog; only
     * an explicit 0 does.
     */
    private int fromType = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.home_activity_agent_activity_stat;
    }

    @Override
    public void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            this.fromType = intent.getIntExtra("from", 1);
        }
    }

    @Override
    public void initViews() {
        TextView textView = (TextView) findViewById(R.id.tvCenter);
        if (textView != null) {
            textView.setText("我的代理商");
        }
        UenViewPager uenViewPager = (UenViewPager) findViewById(R.id.uvpAgentActivityStatus);
        if (uenViewPager != null) {
            uenViewPager.setAdapter(new AgentActivityStatPageAdapter(getSupportFragmentManager()));
        }
        UenViewPager uenViewPager2 = (UenViewPager) findViewById(R.id.uvpAgentActivityStatus);
        if (uenViewPager2 != null) {
            // Keeps up to four pages on each side of the current one alive, so switching between
            // nearby tabs does not recreate their fragments.
            uenViewPager2.setOffscreenPageLimit(4);
        }
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tlAgentActivityStatus);
        if (tabLayout != null) {
            // The tabs' titles and count come from the adapter that was set on the same pager just
            // above.
            tabLayout.setupWithViewPager((UenViewPager) findViewById(R.id.uvpAgentActivityStatus));
        }
        // Both paddings are converted from 20 dp to pixels for the current screen density, e.g. 60
        // px at density 3.0.
        ReflectUtil.setTabIndicatorPadding((TabLayout) findViewById(R.id.tlAgentActivityStatus), DimensionsKt.dip(this, 20), DimensionsKt.dip(this, 20));
        // A fromType of 0 is the only case that shows the dialog. setResult(true, "") is called
        // before show, and the dialog is tagged with this activity's name in the fragment manager.
        if (this.fromType == 0) {
            RecommendDialog recommendDialog = new RecommendDialog();
            recommendDialog.setResult(true, "");
            recommendDialog.show(getSupportFragmentManager(), "AgentActivityStatActivity");
        }
    }

    @Override
    public void initListeners() {
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
