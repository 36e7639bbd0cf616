/*
 * Gives a ViewPager one MerchantTurnoverFragment per OrgLevelInfo, passing each page its index and
 * its list entry.
 */
package com.talnevel.tgb.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.talnevel.tgb.entity.response.OrgLevelInfo;
import com.talnevel.tgb.ui.business.user.MerchantTurnoverFragment;

import java.util.List;

public final class MerchantTurnoverPagerAdapter extends FragmentPagerAdapter {

    /**
     * Held by reference, so it must not be null. A change to its size needs notifyDataSetChanged
     * on this adapter before the pager sees it.
     */
    private final List<OrgLevelInfo> orgLevels;

    public MerchantTurnoverPagerAdapter(FragmentManager fm, List<OrgLevelInfo> list) {
        super(fm);
        this.orgLevels = list;
    }

    @Override
    public Fragment getItem(int position) {
        return MerchantTurnoverFragment.Companion.newInstance(position, false, orgLevels.get(position));
    }

    @Override
    public int getCount() {
        return this.orgLevels.size();
    }
}
