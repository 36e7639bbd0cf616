/*
 * Supplies a two-page pager of PartnerTradingFragment pages and their tab titles. getCount limits
 * positions to 0 and 1. getItem builds each page by passing its position as the index, with false
 * only for the first page. getPageTitle labels the pages "last seven days" and "this month" in
 * that order.
 */
package com.talnevel.tgb.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.talnevel.tgb.ui.business.partner.PartnerTradingFragment;

public final class PartnerTradingPagerAdapter extends FragmentPagerAdapter {
    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        switch (position) {
            case 0:
                fragment = (Fragment) PartnerTradingFragment.factory.newInstance(0, false);
                break;
            case 1:
                fragment = (Fragment) PartnerTradingFragment.factory.newInstance(1, true);
                break;
            default:
                // Reached only if the pager asks beyond getCount. Throwing here avoids handing
                // back a null fragment, while getPageTitle falls back to an empty title instead.
                throw new RuntimeException("fragment position error!");
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        CharSequence charSequence;
        switch (position) {
            case 0:
                charSequence = "近七天";
                break;
            case 1:
                charSequence = "本月";
                break;
            default:
                charSequence = "";
                break;
        }
        return charSequence;
    }

    @Override
    public int getCount() {
        return 2;
    }

    public PartnerTradingPagerAdapter(FragmentManager fm) {
        super(fm);
    }
}
