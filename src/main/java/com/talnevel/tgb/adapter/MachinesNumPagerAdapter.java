/*
 * Pages the user's terminals in two tabs, Mpos at position 0 and 大pos at position 1, each a
 * MachineBindFragment. getPageTitle, getItem and getCount agree on these two positions.
 */
package com.talnevel.tgb.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.talnevel.tgb.ui.main.home.MachineBindFragment;

/**
 * 我的机具适配器
 */
public final class MachinesNumPagerAdapter extends FragmentPagerAdapter {

    public MachinesNumPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch(position) {
            case 1:
                return "大pos";
            case 0:
                return "Mpos";
            default:
                return "";
        }
    }

    @Override
    public Fragment getItem(int position) {
        // The flag passed to newInstance is true only for the 大pos tab, and the second argument is
        // the page's own position. Any other position throws.
        switch(position) {
            case 1:
                MachineBindFragment.Companion companion = MachineBindFragment.Companion;
                return companion.newInstance(true, 1);
            case 0:
                MachineBindFragment.Companion companion1 = MachineBindFragment.Companion;
                return companion1.newInstance(false, 0);
            default:
                throw new RuntimeException("fragment position error!");
        }
    }

    @Override
    public int getCount() {
        return 2;
    }
}
