package com.talnevel.tgb.ui.business.home.activity;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import b.f_2;

import com.talnevel.tgb.R;
import com.talnevel.tgb.ResourceIds;
import com.talnevel.tgb.adapter.ChooseAgentPageAdapter;
import com.talnevel.tgb.ui.base.UenBaseActivity;
import com.talnevel.tgb.ui.webview.CommonWebActivity;
import com.talnevel.tgb.ui.webview.WebViewFunction;
import com.talnevel.tgb.util.common.ReflectUtil;
import com.talnevel.tgb.util.view.ViewUtilsKt;
import com.talnevel.tgb.widget.UenViewPager;

import org.b.a.l;

/**
 * Screen for choosing an agent from tabbed pages. The right title-bar view acts as a help button
 * that opens a web page.
 */
public final class ChooseAgentActivity extends UenBaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.home_activity_my_agent;
    }

    @Override
    public void readIntentExtras() {
    }

    @Override
    public void initViews() {
        TextView textView = (TextView) findViewById(ResourceIds.ViewIds.tvRight);
        if (textView != null) {
            // The right title-bar view shows only this icon. Its click handler is attached in
            // initListeners.
            ViewUtilsKt.setDrawable(textView, R.drawable.ic_agent_activity_help);
        }
        TextView textView2 = (TextView) findViewById(ResourceIds.ViewIds.tvCenter);
        if (textView2 != null) {
            textView2.setText("选择代理商");
        }
        UenViewPager uenViewPager = (UenViewPager) findViewById(ResourceIds.ViewIds.uvpChooseAgent);
        if (uenViewPager != null) {
            uenViewPager.setAdapter(new ChooseAgentPageAdapter(getSupportFragmentManager()));
        }
        UenViewPager uenViewPager2 = (UenViewPager) findViewById(ResourceIds.ViewIds.uvpChooseAgent);
        if (uenViewPager2 != null) {
            // Keeps up to two pages on each side of the current one alive.
            uenViewPager2.setOffscreenPageLimit(2);
        }
        TabLayout tabLayout = (TabLayout) findViewById(ResourceIds.ViewIds.tlChooseAgent);
        if (tabLayout != null) {
            // Runs after the adapter is set, because the tabs are built from that adapter's pages.
            tabLayout.setupWithViewPager((UenViewPager) findViewById(ResourceIds.ViewIds.uvpChooseAgent));
        }
        ReflectUtil.setTabIndicatorPadding((TabLayout) findViewById(ResourceIds.ViewIds.tlChooseAgent), l.j(this, 20), l.j(this, 20));
    }

    @Override
    public void initListeners() {
        TextView textView = (TextView) findViewById(ResourceIds.ViewIds.tvRight);
        if (textView != null) {
            textView.setOnClickListener(new View.OnClickListener() {

                @Override
                public final void onClick(View view) {
                    // Opens CommonWebActivity with the help page passed under the "url" extra.
                    org.b.a.b.a_2.b(ChooseAgentActivity.this, CommonWebActivity.class, new f_2[]{b.h.f("url", WebViewFunction.AGENT_ACTIVITY_HELP)});
                }
            });
        }
    }
}
