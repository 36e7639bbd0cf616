/*
 * A lazily created page that lists merchant trade amounts in a RecyclerView. Factory.newInstance
 * packs two strings and a lazy-load flag into the arguments. onCreate reads the strings back.
 * onCreateViewLazy inflates the layout, stores it as the content view and then builds the list
 * from it. onAttach requires the host to implement OnFragmentInteractionListener, and onDetach
 * drops that reference.
 */
package com.talnevel.tgb.ui.business.money.merchants;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.talnevel.tgb.R;
import com.talnevel.tgb.adapter.MerchantTradeAmountListAdapter;
import com.talnevel.tgb.ui.base.UenBaseFragment;
import com.talnevel.tgb.util.view.ImageViewExtKt;

/**
 * A simple fragment subclass.
 * Use the {@link Factory#newInstance} factory method to
 * create an instance of this fragment.
 */
public final class MerchantTradeAmountFragment extends UenBaseFragment {

    /**
     * A single shared factory instance; callers use FACTORY.newInstance rather than the
     * constructor.
     */
    public static final Factory FACTORY = new Factory(null);

    private RecyclerView recyclerView;
    private MerchantTradeAmountListAdapter listAdapter;

    private String firstParam;
    private String secondParam;

    private OnFragmentInteractionListener listener;

    public interface OnFragmentInteractionListener {
    }


    @Override
    public void onCreate(Bundle interState) {

        super.onCreate(interState);

        Bundle arguments = getArguments();
        if (arguments != null) {
            // Both keys match those written by Factory.newInstance; without arguments these fields
            // stay null.
            firstParam = arguments.getString("param1");
            secondParam = arguments.getString("param2");
        }
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);

        FragmentActivity activity = getActivity();
        View contentView = activity != null
                ? ImageViewExtKt.inflateView(activity, R.layout.money_fragment_merchant_trade_amount)
                : null;

        // The content view must be set before initView runs, because initView looks up
        // rcvTradeAmount through getContentView.
        setContentView(contentView);

        initView();

        initListeners();

    }

    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
    }

    private void initView() {

        recyclerView = (RecyclerView) getContentView().findViewById(R.id.rcvTradeAmount);
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        }

        // The adapter is created even when the RecyclerView is missing, and it is attached only if
        // that view was found.
        listAdapter = new MerchantTradeAmountListAdapter(CollectionsKt.arrayListOf("", "", "", "", "", ""));
        if (recyclerView != null) {
            recyclerView.setAdapter(listAdapter);
        }

    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        super.onAttach(context);
        // Hosting this fragment in an activity that does not implement the interface fails at once
        // with a RuntimeException that names the context.
        if (!(context instanceof OnFragmentInteractionListener)) {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
        this.listener = (OnFragmentInteractionListener) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the reference stops the fragment from holding the activity after it is
        // detached.
        this.listener = (OnFragmentInteractionListener) null;
    }

    private void initListeners() {

    }

    public static final class Factory {

        private Factory() {

        }

        /**
         * This public constructor takes a marker it ignores and delegates to the private one,
         * which is how FACTORY is created.
         */
        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        public final MerchantTradeAmountFragment newInstance(boolean lazyLoad, String param1, String param2) {
            Intrinsics.checkParameterIsNotNull(param1, "param1");
            Intrinsics.checkParameterIsNotNull(param2, "param2");
            Bundle args = new Bundle();

            args.putString("param1", param1);
            args.putString("param2", param2);
            // The lazy-load flag goes under its own key, which this class does not read itself.
            args.putBoolean("intent_boolean_lazyLoad", lazyLoad);

            MerchantTradeAmountFragment fragment = new MerchantTradeAmountFragment();
            fragment.setArguments(args);
            return fragment;
        }

    }

}
