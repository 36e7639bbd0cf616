/*
 * Supplies a two-tab pager of ShareQRCodeFragment pages, labelled MPOS and 大POS (large POS).
 * Position 0 creates its fragment with type code "01" and false, and position 1 with "02" and
 * true. getCount limits positions to these two.
 */
package com.talnevel.tgb.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.talnevel.tgb.ui.account.invitation.ShareQRCodeFragment;

public final class ShareTypeAdapter extends FragmentPagerAdapter {
    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        switch (position) {
            case 0:
                // The code "01" goes with the MPOS tab, the same value PhaseStandardDetailsAdapter
                // shows with the MPOS icon.
                fragment = (Fragment)ShareQRCodeFragment.Companion.newInstance("01", false);
                break;
            case 1:
                fragment = (Fragment)ShareQRCodeFragment.Companion.newInstance("02", true);
                break;
            default:
                // Out-of-range positions throw rather than return null, while getPageTitle falls
                // back to an empty title for them.
                throw new RuntimeException("fragment position error!");
        }

        return (Fragment)fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        CharSequence charSequence;
        switch (position) {
            case 0:
                charSequence = "MPOS";
                break;
            case 1:
                charSequence = "大POS";
                break;
            default:
                charSequence = "";
        }
        return charSequence;
    }

    @Override
    public int getCount() {
        return 2;
    }

    public ShareTypeAdapter(FragmentManager fm) {
        super(fm);
    }
}
