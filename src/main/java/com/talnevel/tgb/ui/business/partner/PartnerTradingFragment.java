/*
 * Shows a partner trading-volume page as a lazily created fragment. Factory.newInstance packs a
 * page index and a lazy-load flag into the arguments, and onCreate reads the index back.
 * onCreateViewLazy inflates the layout and then runs the view, data and listener setup in that
 * order. The find-view cache is cleared each time the view is destroyed.
 */
package com.talnevel.tgb.ui.business.partner;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.common.log.Logger;
import com.talnevel.tgb.R;
import com.talnevel.tgb.core.base.LazyFragment;
import com.talnevel.tgb.util.view.ImageViewExtKt;

import java.util.HashMap;

/**
 * 伙伴交易量
 */
public final class PartnerTradingFragment extends LazyFragment {

    /**
     * Page marker read from the "index" argument in onCreate; it stays 0 when the fragment was
     * created without arguments.
     */
    private Integer index=0;//标记下不同页面

    private void initListener() {

    }

    private void initData() {

    }

    private void initView() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        index = args != null ? args.getInt("index") : 0;
        Logger.debug("PartnerTradingFragment", "onCreate flag:" + index);
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        FragmentActivity activity = getActivity();
        // Inflation needs the host activity, so a detached fragment gets a null content view
        // instead of an inflated layout.
        setContentView(activity != null ? ImageViewExtKt.inflateView((Context) activity, R.layout.business_fragment_partner_trading) : null);
        // The setup steps run after setContentView, so the inflated layout is already in place
        // when they run.
        initView();
        initData();
        initListener();
    }


    @Override
    protected void onFragmentStartLazy() {
        super.onFragmentStartLazy();
    }

    public static final class Factory {
        private Factory() {
        }

        /**
         * @param index      区分不同页面
         * @param lazyLoad   true 调用懒加载
         */
        public final PartnerTradingFragment newInstance(int index, boolean lazyLoad) {
            Bundle bundle = new Bundle();
            bundle.putInt("index", index);
            // The lazy-load flag is stored under intent_boolean_lazyLoad; this class never reads
            // that key itself.
            bundle.putBoolean("intent_boolean_lazyLoad", lazyLoad);
            PartnerTradingFragment partnerTradingFragment = new PartnerTradingFragment();
            partnerTradingFragment.setArguments(bundle);
            return partnerTradingFragment;
        }

    }

    private HashMap _$_findViewCache;

    public void _$_clearFindViewByIdCache() {
        if (_$_findViewCache != null) _$_findViewCache.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cached lookups belong to the view that was just destroyed, so they are dropped after
        // super.onDestroyView.
        _$_clearFindViewByIdCache();
    }

    /**
     * Shared factory instance; because Factory's constructor is private, this field is the way
     * callers reach newInstance.
     */
    public static final PartnerTradingFragment.Factory factory = new Factory();

}
