/*
 * Supplies a ViewPager with MerchantListFragment pages for the INCOMPLETE, COMPLETE and FREEZE
 * auth statuses, in that order. The page count and tab titles both come from titleList, so the
 * list must match those pages: titles at index 0 to 2 label them in order.
 */
package com.talnevel.tgb.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.talnevel.tgb.entity.enums.MerchantAuthStatus;
import com.talnevel.tgb.ui.business.home.merchant.MerchantListFragment;

import java.util.ArrayList;

public final class MerchantStatAdapter extends FragmentPagerAdapter {

    /**
     * Its size is the page count. It must hold at most three titles, since getItem throws
     * NullPointerException for position 3 or higher.
     */
    private ArrayList<String> titleList;

    public MerchantStatAdapter(FragmentManager fm, ArrayList<String> titleList) {
        super(fm);

        this.titleList = titleList;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment mFragment = null;
        switch (position) {
            case 0:
                mFragment = MerchantListFragment.Companion.newInstance(MerchantAuthStatus.INCOMPLETE);
                break;
            case 1:
                mFragment = MerchantListFragment.Companion.newInstance(MerchantAuthStatus.COMPLETE);
                break;
            case 2:
                mFragment = MerchantListFragment.Companion.newInstance(MerchantAuthStatus.FREEZE);
                break;
        }
        // Reached for any position outside 0 to 2, for example when titleList has more than three
        // entries.
        if (mFragment == null) {
            throw new NullPointerException();
        }
        return mFragment;
    }

    @Override
    public int getCount() {
        return titleList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        CharSequence title;
        switch (position) {
            case 0:
                title = titleList.get(0);
                break;
            case 1:
                title = titleList.get(1);
                break;
            case 2:
                title = titleList.get(2);
                break;
            default:
                title = "";
                break;
        }

        return title;
    }

}
