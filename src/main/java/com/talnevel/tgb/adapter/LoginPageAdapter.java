/*
 * Supplies the two pages of the login screen: position 0 is the login fragment titled 登录, and
 * position 1 is the registration fragment titled 注册. getItem, getPageTitle and getCount share
 * these positions and must stay in step.
 */
package com.talnevel.tgb.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

import com.talnevel.tgb.ui.account.login.LoginFragment;
import com.talnevel.tgb.ui.account.register.RegisterAccountNewFragment;

/**
 * 登录页面适配器
 */
public final class LoginPageAdapter extends FragmentPagerAdapter {

    @Override
    public Fragment getItem(int position) {
        // A new fragment is built on each call. FragmentPagerAdapter calls getItem only when no
        // fragment for that position is already attached.
        switch(position) {
            case 0:
                LoginFragment.Factory companion = LoginFragment.Factory;
                return companion.createInstance();

            case 1:
                RegisterAccountNewFragment.Companion companion1 = RegisterAccountNewFragment.Companion;
                return companion1.newInstance();

            default:
                throw new RuntimeException("fragment position error!");
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch(position) {
            case 0:
                return "登录";
            case 1:
                return "注册";
            default:
                return "";
        }
    }

    @Override
    public int getCount() {
        return 2;
    }

    protected LoginPageAdapter() {
        super(null);
    }
}
