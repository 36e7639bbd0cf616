/*
 * Shows a pull-to-refresh list of integral detail records for the organisation of the cached user.
 * initViews builds the adapter on the shared records list and asks IntegralDetailPresenter for the
 * first load, with the loading dialog. A pull calls onRefresh, which empties the list and reloads
 * with isPulling true. The presenter answers through showList, which appends to records, and
 * through closeLoading or hideRefreshing, which end the matching indicator. Nothing loads when no
 * user is cached.
 */
package com.talnevel.tgb.ui.account.integral;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import kotlin.jvm.internal.Intrinsics;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.talnevel.tgb.R;
import com.talnevel.tgb.adapter.IntegralDetailAdapter;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.request.UserInfo;
import com.talnevel.tgb.entity.response.IntegralDetailResponse;
import com.talnevel.tgb.service.account.UserInfoCache;
import com.talnevel.tgb.ui.base.UenBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc:积分明细
 *
 */
public final class IntegralDetailActivity extends UenBaseActivity implements OnRefreshListener, IntegralDetailContract.View2 {

    private IntegralDetailAdapter adapter;
    private IntegralDetailContract.Presenter presenter;
    /**
     * Backing list the adapter is built on in initViews. showList appends to it and onRefresh
     * clears it, so the adapter must be notified after each change.
     */
    private ArrayList<IntegralDetailResponse> records = new ArrayList<>();

    @Override
    public void initViews() {
        TextView tvTitle = (TextView) findViewById(R.id.tvCenter);
        Intrinsics.checkExpressionValueIsNotNull(tvTitle, "tvCenter");
        tvTitle.setText("");
        presenter = new IntegralDetailPresenter(this, this);
        adapter = new IntegralDetailAdapter(records);
        IntegralDetailAdapter adapter = this.adapter;
        if (adapter != null) {
            RecyclerView rvList = (RecyclerView) findViewById(R.id.rlIntegralDetailList);
            // The empty view is attached to the RecyclerView's parent, so it shows whenever
            // records is empty, including just after a refresh clears it.
            adapter.setEmptyView(R.layout.common_view_empty, (ViewGroup) (rvList != null ? rvList.getParent() : null));
        }
        RecyclerView rvList = (RecyclerView) findViewById(R.id.rlIntegralDetailList);
        if (rvList != null) {
            rvList.setAdapter(this.adapter);
        }
        RecyclerView rvList1 = (RecyclerView) findViewById(R.id.rlIntegralDetailList);
        if (rvList1 != null) {
            rvList1.setLayoutManager(new LinearLayoutManager(this));
        }
        // Loads only when a cached user with a result exists; otherwise the list stays empty and
        // the empty view shows. isPulling false makes the presenter use the loading dialog rather
        // than the refresh indicator.
        if (UserInfoCache.INSTANCE.getCachedUserInfo() != null) {
            CommonResponse<UserInfo> cachedUserInfo = UserInfoCache.INSTANCE.getCachedUserInfo();
            UserInfo result = cachedUserInfo != null ? cachedUserInfo.getResult() : null;
            if (result != null) {
                IntegralDetailContract.Presenter presenter = this.presenter;
                if (presenter != null) {
                    presenter.loadDetails(result.getOrgId(), false);
                }
            }
        }
    }

    @Override
    public void initListeners() {
        SmartRefreshLayout refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        if (refreshLayout != null) {
            // Pulling down calls onRefresh on this activity.
            refreshLayout.setOnRefreshListener((OnRefreshListener) this);
        }
        SmartRefreshLayout refreshLayout1 = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        if (refreshLayout1 != null) {
            // Load more is turned off, and loadDetails takes no page argument, so each load
            // returns the whole list.
            refreshLayout1.setEnableLoadMore(false);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.account_activity_integral_detail;
    }

    @Override
    public void readIntentExtras() {
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Clearing before the reload is needed because showList appends. Without it, a list of 5
        // records would hold 10 after a pull that returns the same 5.
        if (records.size() > 0) {
            records.clear();
            if (adapter != null) adapter.notifyDataSetChanged();
        }
        if (UserInfoCache.INSTANCE.getCachedUserInfo() != null) {
            CommonResponse<UserInfo> cachedUserInfo = UserInfoCache.INSTANCE.getCachedUserInfo();
            UserInfo result = cachedUserInfo != null ? cachedUserInfo.getResult() : null;
            if (result != null) {
                IntegralDetailContract.Presenter presenter = this.presenter;
                if (presenter != null) {
                    // true tells the presenter to skip the loading dialog and to end the pull
                    // indicator through hideRefreshing instead.
                    presenter.loadDetails(result.getOrgId(), true);
                }
            }
        }
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void closeLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void showList(List<IntegralDetailResponse> list) {
        // Called on success. A null result leaves the list as it is.
        if (list != null) {
            records.addAll(list);
            IntegralDetailAdapter adapter = this.adapter;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void hideRefreshing() {
        SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        // Throws if the layout has no refreshLayout view. finishRefresh runs only while a pull is
        // in progress.
        Intrinsics.checkExpressionValueIsNotNull(smartRefreshLayout, "refreshLayout");
        if (smartRefreshLayout.isRefreshing())
            ((SmartRefreshLayout) findViewById(R.id.refreshLayout)).finishRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties the shared list when the screen is destroyed.
        if (records.size() > 0)
            records.clear();
    }

    @Override
    public void showToast(String message) {
        // A null message shows no toast.
        if (message != null) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

}
