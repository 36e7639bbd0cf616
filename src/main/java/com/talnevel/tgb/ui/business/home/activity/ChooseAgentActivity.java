/*
 * Builds the agent selection screen: a tabbed pager backed by ChooseAgentPageAdapter, with the tab
 * strip bound to the pager and its indicator padded 20 dp on each side. The right-hand title view
 * shows a help icon, and tapping it opens CommonWebActivity with the help page address from
 * H5UrlProvider as its "url" extra. No intent extras are read.
 */
package com.talnevel.tgb.ui.business.home.activity;

import kotlin.Pair;
import kotlin.TuplesKt;
import org.jetbrains.anko.internals.AnkoInternals;

import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;


import com.talnevel.tgb.R;
import com.talnevel.tgb.adapter.ChooseAgentPageAdapter;
import com.talnevel.tgb.ui.base.UenBaseActivity;
import com.talnevel.tgb.ui.webview.CommonWebActivity;
import com.talnevel.tgb.ui.webview.H5UrlProvider;
import com.talnevel.tgb.ui.webview.WebViewFunction;
import com.talnevel.tgb.util.common.ReflectUtil;
import com.talnevel.tgb.util.view.ViewUtilsKt;
import com.talnevel.tgb.widget.UenViewPager;

import org.jetbrains.anko.DimensionsKt;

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
        TextView textView = (TextView) findViewById(R.id.tvRight);
        if (textView != null) {
            // The help icon is set on tvRight here in initViews, while its click handler is
            // attached in initListeners; both look up the same view by id.
            ViewUtilsKt.setDrawable(textView, ContextCompat.getDrawable(this, R.drawable.ic_agent_activity_help));
        }
        TextView textView2 = (TextView) findViewById(R.id.tvCenter);
        if (textView2 != null) {
            textView2.setText("选择代理商");
        }
        UenViewPager uenViewPager = (UenViewPager) findViewById(R.id.uvpChooseAgent);
        if (uenViewPager != null) {
            uenViewPager.setAdapter(new ChooseAgentPageAdapter(getSupportFragmentManager()));
        }
        UenViewPager uenViewPager2 = (UenViewPager) findViewById(R.id.uvpChooseAgent);
        if (uenViewPager2 != null) {
            // Keeps two pages on each side of the current one in memory, so nearby tabs keep their
            // fragment state when the user swipes.
            uenViewPager2.setOffscreenPageLimit(2);
        }
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tlChooseAgent);
        if (tabLayout != null) {
            tabLayout.setupWithViewPager((UenViewPager) findViewById(R.id.uvpChooseAgent));
        }
        // Both paddings are 20 dp turned into pixels for the screen density, e.g. 40 px at density
        // 2.0.
        ReflectUtil.setTabIndicatorPadding((TabLayout) findViewById(R.id.tlChooseAgent), DimensionsKt.dip(this, 20), DimensionsKt.dip(this, 20));
    }

    @Override
    public void initListeners() {
        // If the layout has no tvRight view, no help link is attached and the rest of the screen
        // still works.
        TextView textView = (TextView) findViewById(R.id.tvRight);
        if (textView != null) {
            textView.setOnClickListener(new View.OnClickListener() {

                @Override
                public final void onClick(View view) {
                    // Anko starts CommonWebActivity with an Intent that carries each pair as an
                    // extra, so the web screen receives the help address under the key "url".
                    AnkoInternals.internalStartActivity(ChooseAgentActivity.this, CommonWebActivity.class, new Pair[]{TuplesKt.to("url", H5UrlProvider.INSTANCE.getUrl(WebViewFunction.AGENT_ACTIVITY_HELP))});
                }
            });
        }
    }
}
