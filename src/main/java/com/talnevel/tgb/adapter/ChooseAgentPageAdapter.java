/*
 * Supplies a two-page pager for choosing an agent. Both pages are the same ChooseAgentFragment and
 * differ only in the argument given to its factory. The page titles are 直属下级 and 其他下级.
 */
package com.talnevel.tgb.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.talnevel.tgb.ui.business.home.activity.ChooseAgentFragment;

public final class ChooseAgentPageAdapter extends FragmentPagerAdapter {
    public ChooseAgentPageAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title =  "";

        // Positions outside 0 and 1 fall through and return the empty title.
        switch (position) {
            case 0:
                title = "直属下级";
                break;
            case 1:
                title = "其他下级";
                break;
        }
        return title;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment ;
        switch (position) {
            case 0:
                // Page 0 passes null and page 1 passes "1".
                fragment = ChooseAgentFragment.Companion.newInstance(null);
                break;
            case 1:
                fragment = ChooseAgentFragment.Companion.newInstance("1");
                break;
            default:
                throw new RuntimeException("fragment position error!");
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }
}
