/*
 * Shows a merchant certification detail screen. readIntentExtras stores the "merchantNum" extra,
 * and initViews shows it in the total-number label and sets the title. initViewPager then attaches
 * a fragment pager to a tab strip. initViews reads merchantsNum, so readIntentExtras must have run
 * before it, or the label is left empty.
 */
package com.talnevel.tgb.ui.business.income;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import kotlin.jvm.internal.DefaultConstructorMarker;

import com.talnevel.tgb.R;
import com.talnevel.tgb.adapter.MerchantsCertificationDetailsPagerAdapter;
import com.talnevel.tgb.ui.base.UenBaseActivity;
import com.talnevel.tgb.util.common.ReflectUtil;

import org.jetbrains.anko.DimensionsKt;

// 商户认证详情页面
public final class MerchantsCertificationDetailsActivity extends UenBaseActivity {
    public static final Companion Companion = new Companion(null);

    @Override
    public void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null)
            merchantsNum = intent.getStringExtra("merchantNum");
    }

    @Override
    public void initViews() {
        TextView tvCenter = findViewById(R.id.tvCenter);
        if (tvCenter != null) {
            tvCenter.setText("商户认证详情");
        }

        totalNumberView = findViewById(R.id.tvMerchantsTotalNumber);
        if (totalNumberView != null) {
            totalNumberView.setText(merchantsNum);
        }
        initViewPager();
    }

    private void initViewPager() {

        ViewPager viewPager = findViewById(R.id.vpMerchantsCertification);
        if (viewPager != null)
        viewPager.setAdapter(new MerchantsCertificationDetailsPagerAdapter(getSupportFragmentManager()));
        if (viewPager != null) {
            // Keeps up to two pages on each side of the visible one alive, so swiping back to a
            // neighbour does not recreate its fragment.
            viewPager.setOffscreenPageLimit(2);
        }
        TabLayout tabLayout = findViewById(R.id.tabMerchantsCertification);
        if (tabLayout != null) {
            // Builds one tab per adapter page from its page titles and keeps tab selection and
            // swiping in step.
            tabLayout.setupWithViewPager(findViewById(R.id.vpMerchantsCertification));
        }
        // dip turns 60 dp into pixels by screen density, e.g. 120 px at density 2.0. The same
        // value is passed for both arguments.
        ReflectUtil.setTabIndicatorMargins(findViewById(R.id.tabMerchantsCertification), DimensionsKt.dip(this, 60), DimensionsKt.dip(this, 60));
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

    @Override
    protected int getLayoutId() {
        return R.layout.activity_merchants_certification_details;
    }

    @Override
    public void initListeners() {
    }

    /**
     * Written only by readIntentExtras and null until then.
     */
    private String merchantsNum;
    private TextView totalNumberView;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
