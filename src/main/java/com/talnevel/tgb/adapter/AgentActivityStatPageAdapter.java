/*
 * Provides four tab pages, each a new AgentActivityStatFragment. Position 0 is unfiltered, and
 * positions 1 to 3 pass the filter codes "02", "00" and "01". getPageTitle returns a title for
 * each position, and these match the badge labels AgentActivityStatAdapter shows for the same
 * codes.
 */
package com.talnevel.tgb.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.talnevel.tgb.ui.business.home.activity.AgentActivityStatFragment;

public final class AgentActivityStatPageAdapter extends FragmentPagerAdapter {
    @Override
    public int getCount() {
        // Must match the cases in getItem, since any position from 4 upward reaches the throw
        // there.
        return 4;
    }

    @Override
    public Fragment getItem(int i) {
        switch (i) {
            case 0:
                // The false flag and null code build the unfiltered page.
                return AgentActivityStatFragment.Companion.newInstance(false, null);
            case 1:
                return AgentActivityStatFragment.Companion.newInstance(true, "02");
            case 2:
                return AgentActivityStatFragment.Companion.newInstance(true, "00");
            case 3:
                return AgentActivityStatFragment.Companion.newInstance(true, "01");
            default:
                // Thrown for any position outside 0 to 3.
                throw new RuntimeException("fragment position error!");
        }
    }

    @Override
    public CharSequence getPageTitle(int i) {
        switch (i) {
            case 0:
                return "全部";
            case 1:
                return "进行中";
            case 2:
                return "挑战成功";
            case 3:
                return "挑战失败";
            default:
                return "";
        }
    }

    public AgentActivityStatPageAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }
}
