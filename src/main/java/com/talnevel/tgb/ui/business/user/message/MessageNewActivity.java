/*
 * Shows the tabbed message screen: a UenViewPager filled by MessagePagerAdapter and linked to a
 * TabLayout. A settings icon in the title bar opens MessageSettingActivity. Nothing is read from
 * the launch intent.
 */
package com.talnevel.tgb.ui.business.user.message;

import kotlin.Pair;
import org.jetbrains.anko.internals.AnkoInternals;

import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;


import com.talnevel.tgb.R;
import com.talnevel.tgb.adapter.MessagePagerAdapter;
import com.talnevel.tgb.ui.base.UenBaseActivity;
import com.talnevel.tgb.ui.business.user.message.setting.MessageSettingActivity;
import com.talnevel.tgb.widget.UenViewPager;

public final class MessageNewActivity extends UenBaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.user_activity_message_new;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // On API 23 and above, setStatusBarEnabled(false) runs before super.onCreate.
        // setLightStatusBar(false) runs after it on every API level.
        if (Build.VERSION.SDK_INT >= 23) {
            setStatusBarEnabled(false);
        }
        super.onCreate(savedInstanceState);
        setLightStatusBar(false);
    }

    @Override
    public void readIntentExtras() {

    }

    @Override
    public void initViews() {
        TextView textView = (TextView) findViewById(R.id.tvCenter);
        if (textView != null) {
            textView.setText("");
        }
        ImageView imageView = (ImageView) findViewById(R.id.ivRight);
        if (imageView != null) {
            imageView.setImageResource(R.drawable.icon_message_setting);
        }
        UenViewPager uenViewPager = (UenViewPager) findViewById(R.id.messageViewPager);
        if (uenViewPager != null) {
            // The adapter is given the support fragment manager to host its pages.
            uenViewPager.setAdapter(new MessagePagerAdapter(getSupportFragmentManager()));
        }
        uenViewPager = (UenViewPager) findViewById(R.id.messageViewPager);
        if (uenViewPager != null) {
            // An offscreen limit of 2 keeps up to two pages on each side of the current one alive,
            // so switching tabs does not recreate them.
            uenViewPager.setOffscreenPageLimit(2);
        }
        TabLayout tabLayout = (TabLayout) findViewById(R.id.messageTabLayout);
        if (tabLayout != null) {
            // Must run after the adapter is set, since setupWithViewPager builds the tabs from the
            // adapter's pages and titles.
            tabLayout.setupWithViewPager((UenViewPager) findViewById(R.id.messageViewPager));
        }
    }

    @Override
    public void initListeners() {
        ImageView imageView = (ImageView) findViewById(R.id.ivRight);
        if (imageView != null) {
            imageView.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View it) {
                    // Opens the settings screen without expecting a result.
                    AnkoInternals.internalStartActivity(MessageNewActivity.this, MessageSettingActivity.class, new Pair[0]);
                }
            });
        }
    }
}
