/*
 * Supplies a fixed two-page pager of ChuYingTerminalInfoFragment pages titled MPOS and 大POS. Each
 * page is built with its own code and flag.
 */
package com.talnevel.tgb.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.talnevel.tgb.ui.activity.chuying.ChuYingTerminalInfoFragment;

public final class ChuYingActivityTerminalInfoPageAdapter extends FragmentPagerAdapter {
    public ChuYingActivityTerminalInfoPageAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment ;
        switch (position) {
            case 0:
                // Page 0 uses code "01" with false, and page 1 uses code "02" with true. These
                // pair by position with the MPOS and 大POS titles below.
                fragment = ChuYingTerminalInfoFragment.Factory.newInstance("01", false);
                break;
            case 1:
                fragment = ChuYingTerminalInfoFragment.Factory.newInstance("02", true);
                break;
            default:
                throw new RuntimeException("fragment position error!");
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title =  "";

        // Positions other than 0 and 1 return the empty title.
        switch (position) {
            case 0:
                title = "MPOS";
                break;
            case 1:
                title = "大POS";
                break;
        }
        return title;
    }

    @Override
    public int getCount() {
        return 2;
    }
}
