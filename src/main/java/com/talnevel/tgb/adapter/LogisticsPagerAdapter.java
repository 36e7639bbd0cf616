/*
 * Pages a list of fragments supplied by the caller, in the order given. Count and lookup both read
 * that list, so changing it requires notifying the adapter.
 */
package com.talnevel.tgb.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 物流页面的适配器
 */
public final class LogisticsPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;

    public LogisticsPagerAdapter(FragmentManager fm, List<? extends Fragment> list) {
        super(fm);
        this.fragments = (List<Fragment>) list;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
