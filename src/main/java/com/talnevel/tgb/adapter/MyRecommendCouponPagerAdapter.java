/*
 * Backs a three-page coupon ViewPager titled 有效 (valid), 已使用 (used) and 已过期 (expired), with each
 * page a MyRecommendCouponFragment.
 */
package com.talnevel.tgb.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.talnevel.tgb.ui.account.recommend.MyRecommendCouponFragment;

public final class MyRecommendCouponPagerAdapter extends FragmentPagerAdapter {

    public MyRecommendCouponPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        final CharSequence title;
        switch (position) {
            case 0:
                title = "有效";
                break;
            case 1:
                title = "已使用";
                break;
            case 2:
                title = "已过期";
                break;
            default:
                title = "";
                break;
        }
        return title;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0 :
                // The page position itself is the fragment's first argument, so pages 0, 1 and 2
                // get 0, 1 and 2. The second argument is false for the first page and true for the
                // other two.
                return MyRecommendCouponFragment.Companion.newInstance(position,false);
            case 1:
                return MyRecommendCouponFragment.Companion.newInstance(position,true);
            case 2 :
                return MyRecommendCouponFragment.Companion.newInstance(position,true);
                default:
                    // Positions past 2 throw here; getCount returns 3, which keeps the pager
                    // within them.
                    throw new RuntimeException("fragment position error!");
        }
    }

    @Override
    public int getCount() {
        return 3;
    }
}
