/*
 * Backs a two-page message ViewPager: page 0 is a TimelyMessageFragment titled 即时消息 (instant
 * messages), and page 1 is an OfficialMessageFragment titled 官方公告 (official announcements).
 */
package com.talnevel.tgb.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.talnevel.tgb.ui.business.user.message.tab.OfficialMessageFragment;
import com.talnevel.tgb.ui.business.user.message.tab.TimelyMessageFragment;

public final class MessagePagerAdapter extends FragmentPagerAdapter {

    public MessagePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0 :
                // The first page gets false and the second gets true. FragmentPagerAdapter calls
                // getItem only when the fragment for that position is not already attached.
                return TimelyMessageFragment.Companion.newInstance(false);
            case 1 :
                return OfficialMessageFragment.Companion.newInstance(true);
                default:
                    // Any position past the two counted by getCount throws instead of returning
                    // null.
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
                title = "即时消息";
                break;
            case 1:
                title = "官方公告";
                break;
            default:
                title = "";
                break;
        }
        return title;
    }
}
