/*
 * Supplies the two pages of a partner detail pager, a performance page and a personal info page,
 * each built from the values stored at construction. getCount fixes the count at two, so getItem
 * and getPageTitle only see positions 0 and 1. Any other position throws in getItem and gets an
 * empty title.
 */
package com.talnevel.tgb.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.talnevel.tgb.entity.response.PartnerDetailInfo;
import com.talnevel.tgb.ui.business.service.partner.PartnerPerformanceDetailFragment;
import com.talnevel.tgb.ui.business.service.partner.PartnerPersonalInfoFragment;

public final class PartnerDetailAdapter extends FragmentPagerAdapter {

    private final int pageType;

    private final PartnerDetailInfo detailInfo;

    private final String id;

    private final String userId;

    private final String posType;

    public PartnerDetailAdapter(FragmentManager fm, int pageType, PartnerDetailInfo detailInfo, String id, String userId, String userPosType) {
        super(fm);
        this.pageType = pageType;
        this.detailInfo = detailInfo;
        this.id = id;
        this.userId = userId;
        this.posType = userPosType;
    }

    /**
     * FragmentPagerAdapter calls this only when the FragmentManager holds no fragment for the
     * position, so each page is normally built once and then reused.
     */
    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        switch (position) {
            case 0:
                fragment = PartnerPerformanceDetailFragment.Factory.newInstance(pageType, detailInfo, id, userId, posType);
                break;
            case 1:
                // The info page gets no id or userId; only the performance page receives them.
                fragment = PartnerPersonalInfoFragment.Factory.newInstance(pageType, detailInfo, posType);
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
                title = "业绩详情";
                break;
            case 1:
                title = "基本信息";
                break;
        }
        return title;
    }

    @Override
    public int getCount() {
        return 2;
    }

}
