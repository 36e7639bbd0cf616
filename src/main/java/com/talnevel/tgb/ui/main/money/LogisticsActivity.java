/*
 * Shows logistics trajectory records passed in through the intent as swipeable fragment pages
 * inside a pager sized to 70% of the screen height, with a row of dot indicators. readIntentExtras
 * fills the shared data field, and initViews turns it into the shared fragments list, so the data
 * must be read first. The close icon finishes the activity. The "all orders" link opens a web page
 * for the cached user's organization.
 */
package com.talnevel.tgb.ui.main.money;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.talnevel.tgb.R;
import com.talnevel.tgb.adapter.LogisticsPagerAdapter;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.request.UserInfo;
import com.talnevel.tgb.entity.response.LogisticsTrajectoryResponse;
import com.talnevel.tgb.service.account.UserInfoCache;
import com.talnevel.tgb.ui.base.UenBaseActivity;
import com.talnevel.tgb.ui.webview.CommonWebActivity;
import com.talnevel.tgb.ui.webview.H5UrlProvider;
import com.talnevel.tgb.ui.webview.WebViewFunction;
import com.talnevel.tgb.widget.UenViewPager;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.anko.DimensionsKt;
import org.jetbrains.anko.internals.AnkoInternals;
import com.common.log.Logger;

public final class LogisticsActivity extends UenBaseActivity implements View.OnClickListener{

    /**
     * Intent extra key for the parcelable list of trajectory responses. Other classes reach it
     * through LogisticsExtras.getKeyData, since the constant itself is private.
     */
    private static final String KEY_DATA = "info";
    /**
     * The null argument only selects the public constructor of the holder.
     */
    public static final LogisticsExtras extras = new LogisticsExtras(null);
    /**
     * Stays null when there is no intent or the extra is absent, and initViews then builds no
     * pages.
     */
    private List<LogisticsTrajectoryResponse> data;
    /**
     * One page per shown record, in record order. Its size sets the offscreen limit and the dot
     * count used by the page listener.
     */
    private final List<Fragment> fragments = (List<Fragment>)new ArrayList();

    @Override
    protected int getLayoutId() {
        return R.layout.money_activity_logistics;
    }

    /**
     * Static accessor used by the page-change listener in initViews to get the current page count.
     */
    public static final List getFragments(LogisticsActivity $this) {
        return $this.fragments;
    }

    /**
     * Lets the listener redraw the dots for the newly selected page.
     */
    public static final void selectIndicator(LogisticsActivity $this, int position, int count) {
        $this.drawIndicators(position, count);
    }

    public static final String accessKeyData() {
        return KEY_DATA;
    }

    /**
     * Sets the pager height to 70% of the screen height in pixels, truncated. For example, a 2340
     * px screen gives 1638 px. If the pager or its layout params are missing, nothing changes.
     */
    private final void resizePager() {
        ViewGroup.LayoutParams viewPagerLp = null;
        final UenViewPager vp = (UenViewPager) findViewById(R.id.vp);
        if (vp != null) {
            viewPagerLp = vp.getLayoutParams();
        }
        if (viewPagerLp != null) {
            Resources resources = this.getResources();
            Intrinsics.checkExpressionValueIsNotNull(resources, "resources");
            viewPagerLp.height = (int) ((double) resources.getDisplayMetrics().heightPixels * 0.7d);
        }
        {
            final UenViewPager vp1 = (UenViewPager) findViewById(R.id.vp);
            if (vp1 != null) {
                // Reassigning the params makes the view request a new layout; changing the height
                // field alone would not.
                vp1.setLayoutParams(viewPagerLp);
            }
        }
    }

    @Override
    public void readIntentExtras() {
        this.resizePager();
        Intent intent = this.getIntent();
        if (intent != null) {
             data = (List) intent.getParcelableArrayListExtra(extras.getKeyData());
            Logger.debug("LogisticsActivity","data="+data);
        }

    }

    @Override
    public void initViews() {
        // For one or two records, builds one page per record. For any other positive count, builds
        // exactly three pages, so only the first three records of a longer list are shown. Empty
        // data leaves the pager with no adapter.
        if (this.data != null) {
            Integer count = null;
            List<LogisticsTrajectoryResponse> list = data;
            Integer size;
            if (list != null) {
                size = list.size();
            } else {
                size = null;
            }
            if (size == null) {
                Intrinsics.throwNpe();
            }
            if (size.intValue() > 0) {
                list = data;
                if (list != null) {
                    count = list.size();
                }
                // Reaching here with a positive size that is neither 1 nor 2 means at least three
                // records, so get(2) is in range.
                if (count == null || count.intValue() != 1) {
             if (count == null || count.intValue() != 2) {
            // Starts with the first dot highlighted, matching setCurrentItem(0) below.
            this.drawIndicators(0, 3);
            LogisticsFragment.Companion companion = LogisticsFragment.Companion;
            List<LogisticsTrajectoryResponse> items = this.data;
            if (items == null) {
                Intrinsics.throwNpe();
            }

            this.fragments.add(companion.newInstance(0, items.get(0), false));
            companion = LogisticsFragment.Companion;
            items = this.data;
            if (items == null) {
                Intrinsics.throwNpe();
            }

            this.fragments.add(companion.newInstance(1, items.get(1), false));
            companion = LogisticsFragment.Companion;
            items = this.data;
            if (items == null) {
                Intrinsics.throwNpe();
            }

            this.fragments.add(companion.newInstance(2, items.get(2), false));
             }
             else {
            // Exactly two records give two dots and two pages.
            this.drawIndicators(0, 2);
            LogisticsFragment.Companion companion = LogisticsFragment.Companion;
            List<LogisticsTrajectoryResponse> items = this.data;
            if (items == null) {
                Intrinsics.throwNpe();
            }

            this.fragments.add(companion.newInstance(0, items.get(0), false));
            companion = LogisticsFragment.Companion;
            items = this.data;
            if (items == null) {
                Intrinsics.throwNpe();
            }

            this.fragments.add(companion.newInstance(1, items.get(1), false));
             }
                }
                else {
            // A single record gets one page and no dots.
            LogisticsFragment.Companion companion = LogisticsFragment.Companion;
            List<LogisticsTrajectoryResponse> items = this.data;
            if (items == null) {
                Intrinsics.throwNpe();
            }

            this.fragments.add(companion.newInstance(0, items.get(0), false));
                }
                UenViewPager vp = (UenViewPager) this.findViewById(R.id.vp);
                if (vp != null) {
            FragmentManager fragmentManager = this.getSupportFragmentManager();
            Intrinsics.checkExpressionValueIsNotNull(fragmentManager, "supportFragmentManager");
            List<Fragment> pages = this.fragments;
            vp.setAdapter((PagerAdapter) (new LogisticsPagerAdapter(fragmentManager, pages)));
                }
                {
                    UenViewPager vp1 = (UenViewPager) this.findViewById(R.id.vp);
                    if (vp1 != null) {
                        // The limit equals the page count, at most 3, so every page stays alive
                        // and swiping never recreates a fragment.
                        vp1.setOffscreenPageLimit(this.fragments.size());
                    }
                }
                {
                    UenViewPager vp1 = (UenViewPager) this.findViewById(R.id.vp);
                    if (vp1 != null) {
                            vp1.setCurrentItem(0);
                    }
                }

                // A single page has no indicator to update, so no listener is attached.
                if (this.fragments.size() != 1) {
                    {
                        UenViewPager vp2 = (UenViewPager) this.findViewById(R.id.vp);
                        if (vp2 != null) {
                            vp2.addOnPageChangeListener((ViewPager.OnPageChangeListener) (new ViewPager.OnPageChangeListener() {
                                @Override
                                public void onPageScrollStateChanged(int state) {
                                }

                                @Override
                                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                                }

                                @Override
                                public void onPageSelected(int position) {
                                    // Redraws all dots with the new selection. For example,
                                    // selecting page 1 of 3 highlights the middle dot.
                                    LogisticsActivity.selectIndicator(LogisticsActivity.this, position, LogisticsActivity.getFragments(LogisticsActivity.this).size());
                                }
                            }));
                        }
                    }

                }
            }
        }

    }

    @Override
    public void initListeners() {
        TextView allOrder = (TextView) this.findViewById(R.id.tvAllOrder);
        if (allOrder != null) {
            allOrder.setOnClickListener((View.OnClickListener) this);
        }

        ImageView close = (ImageView) this.findViewById(R.id.ivLogisticsClose);
        if (close != null) {
            close.setOnClickListener((View.OnClickListener) this);
        }

    }

    @Override
    public void onClick(View v) {
        // Identifies the tapped view by comparing it with each view looked up by id.
        if (Intrinsics.areEqual(v,(ImageView) this.findViewById(R.id.ivLogisticsClose))) {
            this.finish();
        } else if (Intrinsics.areEqual(v, (TextView) this.findViewById(R.id.tvAllOrder))) {
            // The page opens only if there is a cached user response with a result and an org id;
            // otherwise the tap does nothing.
            final CommonResponse<UserInfo> response = UserInfoCache.getCachedUserInfo();
            if (response != null) {
                UserInfo userInfo = response.getResult();
                if (userInfo != null) {
                    String orgId = userInfo.getOrgId();
                    if (orgId != null) {
                        String url = H5UrlProvider.INSTANCE.getUrl(WebViewFunction.ALL_LOGISTICS_ORDERS);
                        // Passed as the "url" extra, with the org id appended as a query
                        // parameter. For example, org id 42 gives the base URL followed by
                        // ?orderType=2&orgId=42.
                        Pair[] params = new Pair[]{TuplesKt.to("url", url + "?orderType=2&orgId=" + orgId)};
                        AnkoInternals.internalStartActivity(this, CommonWebActivity.class, params);
                    }
                }
            }
        }
    }

    /**
     * Clears the container and adds count square 10dp dots, each with 5dp margins on both sides,
     * so each dot takes 20dp of width. Only the dot at position gets the selected drawable; a
     * position outside 0..count-1 highlights none.
     */
    private final void drawIndicators(int position, int count) {
        LinearLayout indicator = (LinearLayout) this.findViewById(R.id.indicatorLogistics);
        if (indicator != null) {
            indicator.removeAllViews();
        }
        for (int i = 0; i < count; ++i) {
            View dot = new View((Context) this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DimensionsKt.dip(this, 10), DimensionsKt.dip(this, 10));
            if (i == position) {
                dot.setBackgroundResource(R.drawable.indicator_selected);
            } else {
                dot.setBackgroundResource(R.drawable.indicator_default);
            }
            lp.leftMargin = DimensionsKt.dip(this, 5);
            lp.rightMargin = DimensionsKt.dip(this, 5);
            dot.setLayoutParams((ViewGroup.LayoutParams) lp);
            LinearLayout indicator1 = (LinearLayout) this.findViewById(R.id.indicatorLogistics);
            if (indicator1 != null) {
                indicator1.addView(dot);
            }
        }

    }


    /**
     * Static holder exposing the intent key to callers that start this activity.
     */
    public static final class LogisticsExtras {


        private LogisticsExtras() {
        }

        public LogisticsExtras(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        public final String getKeyData() {
            return LogisticsActivity.accessKeyData();
        }
    }
}
