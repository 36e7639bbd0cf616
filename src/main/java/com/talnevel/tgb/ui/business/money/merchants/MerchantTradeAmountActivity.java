/*
 * Shows the merchant trade amount screen. initViews sets the title, attaches a
 * MerchantTradeAmountPagerAdapter to the ViewPager and links the TabLayout to it. The activity
 * implements MerchantTradeAmountFragment.OnFragmentInteractionListener because that fragment's
 * onAttach throws unless its host does.
 */
package com.talnevel.tgb.ui.business.money.merchants;

import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import com.talnevel.tgb.R;
import com.talnevel.tgb.adapter.MerchantTradeAmountPagerAdapter;
import com.talnevel.tgb.ui.base.UenBaseActivity;
import com.talnevel.tgb.util.view.ImageViewExtKt;

/**
 **@Desc 商户交易金额
 **/

public final class MerchantTradeAmountActivity extends UenBaseActivity implements
        MerchantTradeAmountFragment.OnFragmentInteractionListener {

    @Override
    public void readIntentExtras() {
    }

    @Override
    public void initViews() {
        TextView tvCenter = (TextView) findViewById(R.id.tvCenter);
        Intrinsics.checkExpressionValueIsNotNull(tvCenter, "tvCenter");
        tvCenter.setText(ImageViewExtKt.getStringRes(this, R.string.title_merchant_trade_amount));

        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        Intrinsics.checkExpressionValueIsNotNull(viewPager, "viewPager");
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        Intrinsics.checkExpressionValueIsNotNull(supportFragmentManager, "supportFragmentManager");
        // The adapter is built on the support fragment manager and set before the tabs are linked,
        // so setupWithViewPager can build one tab per adapter page.
        viewPager.setAdapter(new MerchantTradeAmountPagerAdapter(supportFragmentManager));

        ((TabLayout) findViewById(R.id.tabLayout)).setupWithViewPager(
                (ViewPager) findViewById(R.id.viewPager));

    }

    @Override
    public void initListeners() {

    }

    @Override
    protected int getLayoutId() {
        // This layout must contain the tvCenter, viewPager and tabLayout views that initViews
        // looks up by id.
        return R.layout.money_activity_merchant_trade_amount;
    }

}
