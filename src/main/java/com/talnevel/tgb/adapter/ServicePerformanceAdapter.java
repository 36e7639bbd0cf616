/*
 * Provides a four-tab pager of StatisticalTradingFragment pages, each built with its position as
 * the index. Only page 0 passes false as the second argument; pages 1 to 3 pass true. getCount
 * bounds positions to 0 through 3. Beyond that, getItem throws and getPageTitle returns an empty
 * title. Titles and fragments must keep the same position order, or a tab would show another
 * page's label.
 */
package com.talnevel.tgb.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.talnevel.tgb.entity.response.ServeInfoResponse;
import com.talnevel.tgb.ui.main.service.StatisticalTradingFragment;

public final class ServicePerformanceAdapter extends FragmentPagerAdapter {
    private final ServeInfoResponse serveInfo;

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        switch (position) {
            case 0:
                fragment = (Fragment) StatisticalTradingFragment.Companion.newInstance(0, false);
                break;
            case 1:
                fragment = (Fragment) StatisticalTradingFragment.Companion.newInstance(1, true);
                break;
            case 2:
                fragment = (Fragment) StatisticalTradingFragment.Companion.newInstance(2, true);
                break;
            case 3:
                fragment = (Fragment) StatisticalTradingFragment.Companion.newInstance(3, true);
                break;
            default:
                // FragmentPagerAdapter asks only for positions below getCount, so this is reached
                // only if the count and the cases fall out of step.
                throw new RuntimeException("fragment position error!");
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        CharSequence charSequence;
        switch (position) {
            case 0:
                // Tab titles in position order: trading volume, partner statistics, terminal
                // statistics, merchant statistics.
                charSequence = "交易额";
                break;
            case 1:
                charSequence = "伙伴统计";
                break;
            case 2:
                charSequence = "终端统计";
                break;
            case 3:
                charSequence = "商户统计";
                break;
            default:
                charSequence = "";
                break;
        }
        return charSequence;
    }

    @Override
    public int getCount() {
        return 4;
    }

    public ServicePerformanceAdapter(FragmentManager fm, ServeInfoResponse serveInfo) {
        super(fm);
        this.serveInfo = serveInfo;
    }
}
