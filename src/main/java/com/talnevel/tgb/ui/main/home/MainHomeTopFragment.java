/*
 * Builds the upper part of the home screen: a paged grid of ten feature icons, a banner carousel
 * and a one-line broadcast text. After inflating its view lazily and registering with EventBus, it
 * creates a MainHomePresenter with itself as the view. It asks that presenter for headlines and
 * then banners, both keyed by the odName string resource. showHeadlines fills the broadcast text
 * from the first headline. showBanners shows the given banners with tap-to-open links, or two
 * built-in images when the list is null or empty.
 */
package com.talnevel.tgb.ui.main.home;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import org.jetbrains.anko.internals.AnkoInternals;
import com.youth.banner.listener.OnBannerClickListener;
import com.youth.banner.loader.ImageLoaderInterface;

import com.talnevel.tgb.R;
import com.talnevel.tgb.entity.eventbus.CommonEvent;
import com.talnevel.tgb.entity.response.BannerAdvertisingResponse;
import com.talnevel.tgb.entity.response.BaoShiJieInstitutionsResponse;
import com.talnevel.tgb.entity.response.HeadlinesResponse;
import com.talnevel.tgb.ui.base.UenBaseFragment;
import com.talnevel.tgb.ui.webview.CommonWebActivity;
import com.talnevel.tgb.util.image.BannerImageLoader;
import com.talnevel.tgb.util.view.ViewUtil;
import com.talnevel.tgb.widget.gridviewpager.GridViewPager;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 首页显示顶部 fragment
 */
public final class MainHomeTopFragment extends UenBaseFragment implements HomeInfoContract.HomeView, GridViewPager.OnItemClickListener {
    /**
     * Static holder with no members.
     */
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    private GridViewPager gridViewPager;
    private TextView broadcastView;
    private Banner bannerView;
    private MainHomePresenter presenter;
    /**
     * Starts empty and takes the URL of the first headline when showHeadlines gets a non-empty
     * list.
     */
    private String headlineUrl = "";

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMessageEvent(CommonEvent event) {
        Intrinsics.checkParameterIsNotNull(event, "event");
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        FragmentActivity activity = getActivity();
        this.setContentView(activity != null ? ViewUtil.inflateView((Context) activity, R.layout.main_fragment_home_top) : null);
        EventBus eventBus = EventBus.getDefault();
        eventBus.register((Object) this);
        // initView runs before the presenter exists, so the banner and broadcast views are already
        // looked up when loaded data is shown.
        this.initView();
        this.presenter = new MainHomePresenter((HomeInfoContract.HomeView) this, (UenBaseFragment) this);
        MainHomePresenter homePresenter = this.presenter;
        if (homePresenter != null) {
            // The odName resource is read separately for each request; a null string throws before
            // the request is made.
            String odName = this.getResources().getString(R.string.odName);
            if (odName == null) {
                Intrinsics.throwNpe();
            }

            homePresenter.loadHeadlines(odName);
        }

        homePresenter = this.presenter;
        if (homePresenter != null) {
            String odName = this.getResources().getString(R.string.odName);
            if (odName == null) {
                Intrinsics.throwNpe();
            }

            // Banners are requested after headlines, with the same odName.
            homePresenter.loadBanners(odName);
        }

    }

    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        EventBus eventBus = EventBus.getDefault();
        eventBus.unregister((Object) this);
    }

    private final void initView() {
        this.gridViewPager = (GridViewPager) this.getContentView().findViewById(R.id.gvp_main_home_top);
        ArrayList<HashMap<String, String>> dataList = new ArrayList<>();
        // Each item map uses key iv for the icon and tv for the label, matched by position to the
        // ivIcon and tvName views of the item layout.
        String[] keyList = new String[]{"iv", "tv"};
        int[] colId = new int[]{R.id.ivIcon, R.id.tvName};

        for (int index = 1; index <= 10; index++) {
            HashMap<String, String> iconMap = new HashMap<>();
            // icon resource id, passed as text
            iconMap.put(keyList[0], "2131492864");
            // Labels run from "test 1" to "test 10", one per loop pass.
            iconMap.put(keyList[1], "test " + index);
            dataList.add(iconMap);
        }

        GridViewPager pager = this.gridViewPager;
        if (pager != null) {
            // Taps on grid items go to onClick in this fragment.
            pager.setupPages(this.getFragmentManager(), dataList, R.layout.item_main_money_features, keyList, colId, (GridViewPager.OnItemClickListener) this);
        }

        this.bannerView = (Banner) this.getContentView().findViewById(R.id.banner_home_top);
        this.broadcastView = (TextView) this.getContentView().findViewById(R.id.tvBroadcast);
    }

    @Override
    public void showBanners(final List<BannerAdvertisingResponse> data) {
        Banner banner = this.bannerView;
        if (banner != null) {
            banner.setIndicatorGravity(7);
        }

        banner = this.bannerView;
        if (banner != null) {
            // The indicator and image loader are set on every call, before the images.
            banner.setImageLoader((ImageLoaderInterface) (new BannerImageLoader()));
        }

        // A null or empty list falls back to the two drawable images below, which get no click
        // listener.
        if (data != null && !data.isEmpty()) {
            banner = this.bannerView;
            if (banner != null) {
                banner.setImages(data);
            }

            banner = this.bannerView;
            if (banner != null) {
                banner.setOnBannerClickListener((OnBannerClickListener) (new OnBannerClickListener() {
                    @Override
                    public final void OnBannerClick(int position) {
                        // The position is treated as one-based: with three banners, a tap on
                        // position 2 gives index 1, and that banner's link opens only if it is
                        // present and not blank.
                        int index = position - 1;
                        if (data.size() > index && data.get(index).getLinkUrl() != null) {
                            String linkUrl = data.get(index).getLinkUrl();
                            Boolean notBlank;
                            if (linkUrl != null) {
                                notBlank = !StringsKt.isBlank(linkUrl);
                            } else {
                                notBlank = null;
                            }

                            if (notBlank == null) {
                                Intrinsics.throwNpe();
                            }

                            if (notBlank) {
                                String url = data.get(index).getLinkUrl();
                                if (url == null) {
                                    Intrinsics.throwNpe();
                                }

                                // The link is passed to CommonWebActivity as the extra named url,
                                // started from the fragment's activity.
                                Pair[] params = new Pair[]{TuplesKt.to("url", url)};
                                FragmentActivity activity = MainHomeTopFragment.this.getActivity();
                                Intrinsics.checkExpressionValueIsNotNull(activity, "activity");
                                AnkoInternals.internalStartActivity((Context) activity, CommonWebActivity.class, params);
                            }
                        }
                    }
                }));
            }
        } else {
            ArrayList defaultImages = new ArrayList();
            defaultImages.add(Integer.valueOf(R.drawable.bg_banner_money));
            defaultImages.add(Integer.valueOf(R.drawable.bg_banner_money_1));
            banner = this.bannerView;
            if (banner != null) {
                banner.setImages((List) defaultImages);
            }
        }

        banner = this.bannerView;
        if (banner != null) {
            // start runs last, after the loader, the images and any click listener are in place.
            banner.start();
        }

    }

    @Override
    public void showHeadlines(List<HeadlinesResponse> data) {
        // Only the first headline is used: its text replaces the broadcast only when not blank,
        // while its URL is stored either way. A null or empty list changes nothing.
        if (data != null && !data.isEmpty()) {
            if (!StringsKt.isBlank(data.get(0).getMsgContent())) {
                TextView broadcast = this.broadcastView;
                if (broadcast != null) {
                    broadcast.setText(data.get(0).getMsgContent());
                }
            }

            this.headlineUrl = data.get(0).getUrl();
        }

    }

    /**
     * The remaining HomeView callbacks and the grid click handler have empty bodies, so calls to
     * them change nothing on screen.
     */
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
    public void setRefreshing(boolean refreshing) {
    }

    @Override
    public void showToast(String toast) {
    }

    @Override
    public void onClick(int index) {
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
