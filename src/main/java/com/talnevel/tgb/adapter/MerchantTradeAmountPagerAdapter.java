/*
 * Backs a two-page ViewPager titled 按日 (by day) and 按月 (by month), with each page a
 * MerchantTradeAmountFragment.
 */
package com.talnevel.tgb.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.talnevel.tgb.ui.business.money.merchants.MerchantTradeAmountFragment;

public final class MerchantTradeAmountPagerAdapter extends FragmentPagerAdapter {

    public MerchantTradeAmountPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // The fragment is built through its FACTORY with fixed arguments. FragmentPagerAdapter
        // calls this only when no fragment for the position is attached yet.
        return MerchantTradeAmountFragment.FACTORY.newInstance(false, "", "");
    }

    @Override
    public int getCount() {
        // Fixed at 2 to match the two titles in getPageTitle; any other position gets an empty
        // title.
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        CharSequence title;
        switch (position) {
            case 0:
                title = "按日";
                break;
            case 1:
                title = "按月";
                break;
            default:
                title = "";
                break;
        }

        return title;
    }
}
