/*
 * Supplies a three-tab pager of StandardFragment pages for the reached, in-progress and expired
 * lists. Each position passes its own index as the second argument of createInstance, and only
 * position 0 passes false as the first. The argument order here is flag first, index second, the
 * reverse of the other pager adapters. getCount is 3; past that, getItem throws and getPageTitle
 * returns an empty title.
 */
package com.talnevel.tgb.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.talnevel.tgb.ui.business.income.StandardFragment;

public final class StandardDetailsPagerAdapter extends FragmentPagerAdapter {
      @Override
      public Fragment getItem(int position) {
            Fragment fragment;
            switch (position) {
                  case 0:
                        // Index 0 goes with the reached tab; indices 1 and 2 follow the titles
                        // below in the same order.
                        fragment = (Fragment) StandardFragment.Companion.createInstance(false, 0);
                        break;
                  case 1:
                        fragment = (Fragment) StandardFragment.Companion.createInstance(true, 1);
                        break;
                  case 2:
                        fragment = (Fragment) StandardFragment.Companion.createInstance(true, 2);
                        break;
                  default:
                        throw new RuntimeException("fragment position error!");
            }
            return fragment;
      }

      @Override
      public CharSequence getPageTitle(int position) {
            CharSequence charSequence;
            switch (position) {
                  case 0:
                        // The titles line up with PhaseStandardDetailsAdapter's status labels,
                        // where "0" is reached, "1" in progress and "2" expired. They match the
                        // index passed to createInstance for each position.
                        charSequence = "已达标";
                        break;
                  case 1:
                        charSequence = "达标中";
                        break;
                  case 2:
                        charSequence = "已失效";
                        break;
                  default:
                        charSequence = "";
            }
            return charSequence;
      }

      @Override
      public int getCount() {
            return 3;
      }

      public StandardDetailsPagerAdapter(FragmentManager fm) {
            super(fm);
      }
}
