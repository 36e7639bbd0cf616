/*
 * Backs a two-page ViewPager of MerchantsCertificationDetailsFragment: page 0 is titled 已认证
 * (certified) and page 1 未认证 (not certified).
 */
package com.talnevel.tgb.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.talnevel.tgb.ui.business.income.MerchantsCertificationDetailsFragment;

public final class MerchantsCertificationDetailsPagerAdapter extends FragmentPagerAdapter {

    public MerchantsCertificationDetailsPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0 :
                // Each page gets a type string and a flag. The not-certified page receives "1",
                // the same certType value for which MerchantsCertificationDetailsAdapter hides the
                // device number and date.
                return MerchantsCertificationDetailsFragment.Companion.newInstance("2",false);
            case 1:
                return MerchantsCertificationDetailsFragment.Companion.newInstance("1",true);
             default:
                 // Positions other than 0 and 1 throw here; getCount keeps the pager within them.
                 throw new RuntimeException("fragment position error!");
        }
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        CharSequence title;
        switch (position) {
            case 0:
                title = "已认证";
                break;
            case 1:
                title = "未认证";
                break;
            default:
                title = "";
                break;
        }

        return title;
    }
}
