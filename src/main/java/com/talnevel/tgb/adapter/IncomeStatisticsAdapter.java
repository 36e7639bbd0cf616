/*
 * Pages four income statistics tabs, 交易额, 伙伴统计, 终端统计 and 商户统计, each an
 * IncomeStatisticsProgressFragment. getPageTitle and getItem map the same positions 0 to 3, and
 * getCount fixes the count at four. Change all three together when a tab is added or moved.
 */
package com.talnevel.tgb.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

import com.talnevel.tgb.ui.main.income.IncomeStatisticsProgressFragment;

public final class IncomeStatisticsAdapter extends FragmentPagerAdapter {

    @Override
    public CharSequence getPageTitle(int position) {
        switch(position) {
            case 3:
                return "商户统计";
            case 2:
                return "终端统计";
            case 1:
                return "伙伴统计";
            case 0:
                return "交易额";
            default:
                return "";
        }
    }

    @Override
    public Fragment getItem(int position) {
        // Every page passes "01" as the first argument and its own position as the second, so each
        // fragment receives the tab index it serves. Any position outside 0 to 3 throws.
        switch(position) {
            case 0:
                IncomeStatisticsProgressFragment.Companion companion = IncomeStatisticsProgressFragment.Companion;
                return companion.newInstance("01", 0);

            case 1:
                IncomeStatisticsProgressFragment.Companion companion1 = IncomeStatisticsProgressFragment.Companion;
                return companion1.newInstance("01", 1);
            case 2:
                IncomeStatisticsProgressFragment.Companion companion2 = IncomeStatisticsProgressFragment.Companion;
                return companion2.newInstance("01", 2);
            case 3:
                IncomeStatisticsProgressFragment.Companion companion3 = IncomeStatisticsProgressFragment.Companion;
                return companion3.newInstance("01", 3);
            default:
                throw new RuntimeException("fragment position error!");
        }
    }

    @Override
    public int getCount() {
        return 4;
    }

    protected IncomeStatisticsAdapter() {
        super(null);
    }
}
