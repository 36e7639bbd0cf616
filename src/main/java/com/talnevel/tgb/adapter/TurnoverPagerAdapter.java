/*
 * Provides two turnover pages, titled "MPOS" and "大POS", to a ViewPager through
 * FragmentPagerAdapter.
 */
package com.talnevel.tgb.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.talnevel.tgb.ui.business.income.TurnoverFragment;

public final class TurnoverPagerAdapter extends FragmentPagerAdapter {

    public TurnoverPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Each page gets its own index and a flag that is false only for page 0.
        return TurnoverFragment.Companion.newInstance(position, position != 0);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title;
        switch (position) {
            case  0:
                title = "MPOS";
                break;
            case  1:
                title = "大POS";
                break;
            // Any position beyond the two pages gets an empty title.
            default:
                title = "";
        }
        return title;
    }

    @Override
    public int getCount() {
        return 2;
    }
}
