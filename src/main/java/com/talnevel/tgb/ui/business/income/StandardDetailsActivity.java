package com.talnevel.tgb.ui.business.income;

import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.widget.TextView;

import b.c.b.Intrinsics;

import com.talnevel.tgb.R;
import com.talnevel.tgb.ResourceIds;
import com.talnevel.tgb.adapter.StandardDetailsPagerAdapter;
import com.talnevel.tgb.ui.base.UenBaseActivity;
import com.talnevel.tgb.util.common.ReflectUtil;
import com.talnevel.tgb.widget.UenViewPager;

import org.b.a.l;

// 达标详情页面
public final class StandardDetailsActivity extends UenBaseActivity {

    @Override
    public void readIntentExtras() {
    }

    @Override
    public void initViews() {
        // This page reads no extras. Its tabs depend only on the adapter.
        TextView textView = findViewById(ResourceIds.ViewIds.tvCenter);
        if (textView != null) {
            textView.setText("达标明细");
        }
        initViewPager();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The status bar is disabled only on API 23 and up, and before super.onCreate. The light
        // status bar is turned off after it.
        if (Build.VERSION.SDK_INT >= 23) {
            setStatusBarEnabled(false);
        }
        super.onCreate(savedInstanceState);
        setLightStatusBar(false);
    }

    private void initViewPager() {

        UenViewPager uenViewPager = findViewById(ResourceIds.ViewIds.viewPagerStandard);
        if (uenViewPager != null) {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            // This throws if the fragment manager is null, before the adapter is built.
            Intrinsics.checkExpressionValueIsNotNull(supportFragmentManager, "supportFragmentManager");
            uenViewPager.setAdapter(new StandardDetailsPagerAdapter(supportFragmentManager));
        }
        UenViewPager uenViewPager2 = findViewById(ResourceIds.ViewIds.viewPagerStandard);
        if (uenViewPager2 != null) {
            // Keeps three pages on each side alive. This is more than the other pages, so all tabs
            // of a four-page adapter stay loaded.
            uenViewPager2.setOffscreenPageLimit(3);
        }
        TabLayout tabLayout = findViewById(ResourceIds.ViewIds.tabLayoutStandard);
        if (tabLayout != null) {
            tabLayout.setupWithViewPager(findViewById(ResourceIds.ViewIds.viewPagerStandard));
        }
        // Both indicator margins are 30, half the 60 used on the merchant certification page.
        ReflectUtil.setTabIndicatorMargins(findViewById(ResourceIds.ViewIds.tabLayoutStandard), l.j(this, 30), l.j(this, 30));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_standard_details;
    }

    @Override
    public void initListeners() {
    }
}
