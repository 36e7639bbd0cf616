/*
 * Supplies a fixed two-page pager for cash-back details. Position 0 builds an MPOSFragment and
 * position 1 a BigPOSFragment, both given the dataType passed to the constructor, under the titles
 * MPOS and 大POS. Because getCount returns 2, the pager only requests positions 0 and 1.
 */
package com.talnevel.tgb.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.talnevel.tgb.ui.account.cashback.BigPOSFragment;
import com.talnevel.tgb.ui.account.cashback.MPOSFragment;

public final class CashBackDetailsPagerAdapter extends FragmentPagerAdapter {
    /**
     * Passed unchanged to both pages, so the two tabs show the same data type and differ only by
     * device kind.
     */
    private final String dataType;
    public CashBackDetailsPagerAdapter(FragmentManager fm, String dataType) {
        super(fm);
        this.dataType = dataType;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title =  "";

        // Any position other than 0 or 1 falls through and keeps the empty title.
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
    public Fragment getItem(int position) {
        Fragment fragment ;
        switch (position) {
            case 0:
                // The boolean is false for the MPOS page and true for the 大POS page.
                fragment = MPOSFragment.Companion.newInstance(false, this.dataType);
                break;
            case 1:
                fragment = BigPOSFragment.Companion.newInstance(true, this.dataType);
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
