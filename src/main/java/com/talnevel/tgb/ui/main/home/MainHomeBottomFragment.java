/*
 * Builds the lower part of the home screen: a two-column grid of terminal shops and a vertical
 * list of activities, each in a RecyclerView with nested scrolling turned off. The shop grid is
 * filled with four copies of one locally built sample item, while the activity list is given no
 * data. Item taps in either list only toast the tapped position. The fragment registers with
 * EventBus when its view is created lazily and unregisters when that view is destroyed. Its
 * HomeView callbacks have empty bodies.
 */
package com.talnevel.tgb.ui.main.home;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnevel.tgb.R;
import com.talnevel.tgb.adapter.HomeActivityAdapter;
import com.talnevel.tgb.adapter.HomeTerminalShopAdapter;
import com.talnevel.tgb.entity.eventbus.CommonEvent;
import com.talnevel.tgb.entity.response.BannerAdvertisingResponse;
import com.talnevel.tgb.entity.response.BaoShiJieInstitutionsResponse;
import com.talnevel.tgb.entity.response.HeadlinesResponse;
import com.talnevel.tgb.entity.response.HomeTerminalShopInfo;
import com.talnevel.tgb.ui.base.UenBaseFragment;
import com.talnevel.tgb.util.view.ViewUtil;
import com.talnevel.tgb.widget.verticalslide.HomeLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 首页底部fragment
 */
public final class MainHomeBottomFragment extends UenBaseFragment implements HomeInfoContract.HomeView {
    /**
     * Static holder with no members, built through the constructor that takes a marker argument.
     */
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    private RecyclerView shopRecyclerView;
    private RecyclerView activityRecyclerView;
    private HomeTerminalShopAdapter terminalShopAdapter;
    private HomeActivityAdapter activityAdapter;
    private GridLayoutManager gridLayoutManager;
    private LinearLayoutManager linearLayoutManager;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMessageEvent(CommonEvent event) {
        Intrinsics.checkParameterIsNotNull(event, "event");
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        FragmentActivity activity = getActivity();
        // Inflation needs the activity as context; with no activity the content view is set to
        // null.
        this.setContentView(activity != null ? ViewUtil.inflateView((Context) activity, R.layout.main_fragment_home_bottom) : null);
        EventBus eventBus = EventBus.getDefault();
        // This registration is balanced by the unregister in onDestroyViewLazy.
        eventBus.register((Object) this);
        this.initView();
    }

    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        EventBus eventBus = EventBus.getDefault();
        eventBus.unregister((Object) this);
    }

    private final void initView() {
        this.shopRecyclerView = (RecyclerView) this.getContentView().findViewById(R.id.rv_main_home_shop);
        this.activityRecyclerView = (RecyclerView) this.getContentView().findViewById(R.id.rv_main_home_activity);
        this.gridLayoutManager = new GridLayoutManager((Context) this.getActivity(), 2);
        // Orientation 1 with reverseLayout false gives a vertical list laid out from top to
        // bottom.
        this.linearLayoutManager = (LinearLayoutManager) (new HomeLinearLayoutManager((Context) this.getActivity(), 1, false));
        HomeTerminalShopInfo shop = new HomeTerminalShopInfo(1, "押金机具（KS02）", (double) 100, 321, "0", "1");
        // The same shop object is added four times, so the grid shows four identical items in two
        // rows of two.
        ArrayList shopList = CollectionsKt.arrayListOf(new HomeTerminalShopInfo[]{shop, shop, shop, shop});
        this.terminalShopAdapter = new HomeTerminalShopAdapter(shopList);
        HomeTerminalShopAdapter shopAdapter = this.terminalShopAdapter;
        if (shopAdapter != null) {
            shopAdapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) (new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public final void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                    String message = position + " is click";
                    // A duration of 0 equals Toast.LENGTH_SHORT; for example, a tap on the third
                    // item shows "2 is click" because positions start at 0.
                    byte duration = 0;
                    Toast.makeText((Context) MainHomeBottomFragment.this.getActivity(), message, duration).show();
                }
            }));
        }

        this.activityAdapter = new HomeActivityAdapter(null);
        HomeActivityAdapter activityItemsAdapter = this.activityAdapter;
        if (activityItemsAdapter != null) {
            // Activity taps are handled the same way as shop taps.
            activityItemsAdapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) (new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public final void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                    String message = position + " is click";
                    byte duration = 0;
                    Toast.makeText((Context) MainHomeBottomFragment.this.getActivity(), message, duration).show();
                }
            }));
        }

        RecyclerView shopList1 = this.shopRecyclerView;
        if (shopList1 != null) {
            // The shop grid gets its layout manager first. Nested scrolling is then switched off
            // so the grid does not run its own nested scroll inside a scrolling parent, and the
            // adapter is attached last.
            shopList1.setLayoutManager((RecyclerView.LayoutManager) this.gridLayoutManager);
        }

        shopList1 = this.shopRecyclerView;
        if (shopList1 != null) {
            shopList1.setNestedScrollingEnabled(false);
        }

        shopList1 = this.shopRecyclerView;
        if (shopList1 != null) {
            shopList1.setAdapter((RecyclerView.Adapter) this.terminalShopAdapter);
        }

        RecyclerView activityList = this.activityRecyclerView;
        if (activityList != null) {
            // The activity list repeats this setup with the vertical manager, attaching the
            // adapter before disabling nested scrolling; each step re-reads the field and skips
            // when the view is missing.
            activityList.setLayoutManager((RecyclerView.LayoutManager) this.linearLayoutManager);
        }

        activityList = this.activityRecyclerView;
        if (activityList != null) {
            activityList.setAdapter((RecyclerView.Adapter) this.activityAdapter);
        }

        activityList = this.activityRecyclerView;
        if (activityList != null) {
            activityList.setNestedScrollingEnabled(false);
        }

    }

    /**
     * The HomeView callbacks from here on have empty bodies, so headlines, institutions, banners,
     * loading state, toasts and refresh state sent to this fragment change nothing.
     */
    @Override
    public void showHeadlines(List<HeadlinesResponse> data) {
    }

    @Override
    public void showInstitutions(BaoShiJieInstitutionsResponse response) {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void closeLoading() {
    }

    @Override
    public void showToast(String toast) {
    }

    @Override
    public void setRefreshing(boolean refreshing) {
    }

    @Override
    public void showBanners(List<BannerAdvertisingResponse> data) {
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
