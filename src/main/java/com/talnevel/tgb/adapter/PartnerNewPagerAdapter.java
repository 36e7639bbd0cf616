/*
 * Feeds a two-tab pager whose first page is a partner tab and whose second is a performance tab,
 * each created through its companion factory with a boolean flag of false and true respectively.
 * getCount returns 2, which keeps positions within the handled cases; getItem throws for anything
 * else and getPageTitle returns an empty title.
 */
package com.talnevel.tgb.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.talnevel.tgb.ui.main.partner.TabPartnerFragment;
import com.talnevel.tgb.ui.main.partner.TabPerformanceFragment;

public final class PartnerNewPagerAdapter extends FragmentPagerAdapter {

    public PartnerNewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        switch (position) {
            case 0:
                fragment = TabPartnerFragment.Companion.newInstance(false);
                break;
            case 1:
                fragment = TabPerformanceFragment.Companion.newInstance(true);
                break;
            default:
                throw new RuntimeException("fragment position error!");
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title = "";

        switch (position) {
            case 0:
                title = "伙伴";
                break;
            case 1:
                title = "业绩";
                break;
        }
        return title;
    }

    @Override
    public int getCount() {
        return 2;
    }

}
