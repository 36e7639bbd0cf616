/*
 * Shows a turnover screen that reads no intent extras. initViews sets the title, then
 * initViewPager attaches TurnoverPagerAdapter to vpTurnover, links tabTurnover to the pager and
 * sets the tab indicator margins.
 */
package com.talnevel.tgb.ui.business.income;

import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.talnevel.tgb.R;
import com.talnevel.tgb.adapter.TurnoverPagerAdapter;
import com.talnevel.tgb.ui.base.UenBaseActivity;
import com.talnevel.tgb.util.common.ReflectUtil;

import org.jetbrains.anko.DimensionsKt;

// 交易额页面
public final class TurnoverActivity extends UenBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The status-bar setting is made only from API 23 and before super.onCreate. The
        // light-status-bar call comes after creation.
        if (Build.VERSION.SDK_INT >= 23) {
            setStatusBarEnabled(false);
        }
        super.onCreate(savedInstanceState);
        setLightStatusBar(false);
    }

    @Override
    public void readIntentExtras() {
    }

    @Override
    public void initViews() {
        TextView tvCenter = findViewById(R.id.tvCenter);
        if (tvCenter != null) {
            tvCenter.setText("交易额");
        }
        initViewPager();
    }

    private void initViewPager() {

        ViewPager viewPager = findViewById(R.id.vpTurnover);
        if (viewPager != null)
            viewPager.setAdapter(new TurnoverPagerAdapter(getSupportFragmentManager()));
        ViewPager viewPager2 = findViewById(R.id.vpTurnover);
        if (viewPager2 != null) {
            // Keeps up to two pages on each side of the visible one alive, so nearby fragments
            // survive swiping.
            viewPager2.setOffscreenPageLimit(2);
        }
        TabLayout tabLayout = findViewById(R.id.tabTurnover);
        if (tabLayout != null) {
            // Builds one tab per adapter page from its titles and syncs tab selection with
            // swiping.
            tabLayout.setupWithViewPager(findViewById(R.id.vpTurnover));
        }
        TabLayout tabLayout3 = findViewById(R.id.tabTurnover);
        // 30 dp becomes pixels by screen density, e.g. 90 px at density 3.0, and is passed for
        // both arguments.
        ReflectUtil.setTabIndicatorMargins(tabLayout3, DimensionsKt.dip(this, 30), DimensionsKt.dip(this, 30));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_turnover;
    }

    @Override
    public void initListeners() {
    }
}
