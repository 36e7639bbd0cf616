/*
 * Shows a target-details screen that reads no intent extras. initViews sets the title, then
 * initViewPager binds a UenViewPager to StandardDetailsPagerAdapter and links a tab strip to it.
 * If the layout lacks viewPagerStandard or tabLayoutStandard, the null checks skip the adapter,
 * page-limit and tab steps.
 */
package com.talnevel.tgb.ui.business.income;

import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import com.talnevel.tgb.R;
import com.talnevel.tgb.adapter.StandardDetailsPagerAdapter;
import com.talnevel.tgb.ui.base.UenBaseActivity;
import com.talnevel.tgb.util.common.ReflectUtil;
import com.talnevel.tgb.widget.UenViewPager;

import org.jetbrains.anko.DimensionsKt;

// 达标详情页面
public final class StandardDetailsActivity extends UenBaseActivity {

    @Override
    public void readIntentExtras() {
    }

    @Override
    public void initViews() {
        TextView textView = findViewById(R.id.tvCenter);
        if (textView != null) {
            textView.setText("达标明细");
        }
        initViewPager();
    }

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

    private void initViewPager() {

        UenViewPager uenViewPager = findViewById(R.id.viewPagerStandard);
        if (uenViewPager != null) {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            // Throws IllegalStateException if the fragment manager is null, before any adapter is
            // built.
            Intrinsics.checkExpressionValueIsNotNull(supportFragmentManager, "supportFragmentManager");
            uenViewPager.setAdapter(new StandardDetailsPagerAdapter(supportFragmentManager));
        }
        UenViewPager uenViewPager2 = findViewById(R.id.viewPagerStandard);
        if (uenViewPager2 != null) {
            // Keeps up to three pages each side of the current one alive. With four pages, every
            // fragment stays alive from any position: from page 0, pages 1 to 3 are all within
            // reach.
            uenViewPager2.setOffscreenPageLimit(3);
        }
        TabLayout tabLayout = findViewById(R.id.tabLayoutStandard);
        if (tabLayout != null) {
            // Creates one tab per adapter page from its titles and keeps tab and page selection in
            // step.
            tabLayout.setupWithViewPager(findViewById(R.id.viewPagerStandard));
        }
        // Passes 30 dp converted to pixels for both arguments, e.g. 60 px at density 2.0.
        ReflectUtil.setTabIndicatorMargins(findViewById(R.id.tabLayoutStandard), DimensionsKt.dip(this, 30), DimensionsKt.dip(this, 30));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_standard_details;
    }

    @Override
    public void initListeners() {
    }
}
