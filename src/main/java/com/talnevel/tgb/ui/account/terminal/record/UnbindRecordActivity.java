/*
 * Sets up a screen that lists unbind records in a vertical RecyclerView and reports loading and
 * messages through UnbindRecordContract.View2. initViews sets the header title, creates the
 * presenter and then builds the list. The adapter starts with an empty ArrayList, and a shared
 * empty layout is attached to it. This class adds no rows itself.
 */
package com.talnevel.tgb.ui.account.terminal.record;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.talnevel.tgb.R;
import com.talnevel.tgb.adapter.UnbindRecordAdapter;
import com.talnevel.tgb.ui.base.UenBaseActivity;

import java.util.ArrayList;

/**
 * 解绑记录界面
 */
public final class UnbindRecordActivity
extends UenBaseActivity
implements UnbindRecordContract.View2 {
    private UnbindRecordAdapter adapter;
    private UnbindRecordContract.Presenter presenter;

    @Override
    protected void onCreate(Bundle bundle) {
        // Status bar handling is switched off only on API 23 and above, and before super.onCreate
        // runs. Lower API levels keep the base class setting.
        if (Build.VERSION.SDK_INT >= 23) {
            this.setStatusBarEnabled(false);
        }
        super.onCreate(bundle);
        this.setLightStatusBar(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_unbind_record;
    }

    @Override
    public void readIntentExtras() {
    }

    @Override
    public void initViews() {
        TextView titleView = (TextView) this.findViewById(R.id.tvCenter);
        if (!(titleView == null)) {
            titleView.setText("解绑记录");
        }
        // The activity is passed twice: once as the view contract and once as the host activity
        // the presenter works with.
        this.presenter = new UnbindRecordPresenterImpl(this, this);
        this.initRecyclerView();
    }

    @Override
    public void initListeners() {
    }

    private final void initRecyclerView() {
        // rvList is looked up again at each step, and every lookup is null-checked, so a layout
        // without rvList still opens without a crash.
        RecyclerView listView = (RecyclerView) this.findViewById(R.id.rvList);
        if (!(listView == null)) {
            listView.setLayoutManager(new LinearLayoutManager((Context)this));
        }
        // The adapter is built with a new, empty list, so the empty layout below is what shows
        // until the adapter gets data.
        this.adapter = new UnbindRecordAdapter(new ArrayList<>());
        UnbindRecordAdapter recordAdapter = this.adapter;
        if (!(recordAdapter == null)) {
            RecyclerView emptyParentView = (RecyclerView) this.findViewById(R.id.rvList);
            // The empty layout is inflated against the list's parent. If rvList is missing, null
            // is passed as the parent.
            recordAdapter.setEmptyView(R.layout.common_view_empty, (ViewGroup)(emptyParentView != null ? emptyParentView.getParent() : null));
        }
        RecyclerView adapterView = (RecyclerView) this.findViewById(R.id.rvList);
        if (!(adapterView == null)) {
            adapterView.setAdapter(this.adapter);
        }
    }

    @Override
    public void showLoading() {
        // 1 = use the default for the message argument
        showLoadingDialog();
    }

    @Override
    public void closeLoading() {
        this.dismissLoadingDialog();
    }

    @Override
    public void showToast(String message) {
        // A null message is dropped silently instead of raising a toast.
        if (message == null) return;
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
