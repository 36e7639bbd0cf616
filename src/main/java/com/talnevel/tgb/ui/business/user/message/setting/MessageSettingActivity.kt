/*
 * Shows the cached user's push-message settings as a paged list, with a switch on each row.
 * initViews builds the adapter and asks the presenter for page startPage with size 20.
 * Pull-to-refresh requests that first page again, and load-more requests pageNumber + 1 while the
 * last response says more pages remain. showPushQueryResult replaces the list for the first page
 * and appends for later pages, ending the matching refresh or load-more animation. Tapping a row's
 * switch sends its pushMessageManagerId and new state to the presenter, and a false result redraws
 * that row.
 */
package com.talnevel.tgb.ui.business.user.message.setting

import android.os.Build
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SwitchCompat
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.talnevel.tgb.R
import com.talnevel.tgb.adapter.MessageSettingAdapter
import com.talnevel.tgb.entity.common.CommonResponse
import com.talnevel.tgb.entity.common.ResponsePage
import com.talnevel.tgb.entity.response.PushQueryResponse
import com.talnevel.tgb.service.account.UserInfoCache
import com.talnevel.tgb.ui.base.UenBaseActivity
import com.common.log.Logger

/**
 * 消息设置
 */
class MessageSettingActivity: UenBaseActivity(),MessageSettingContract.MessageSettingView ,BaseQuickAdapter.OnItemChildClickListener,OnRefreshListener,OnRefreshLoadMoreListener{

    companion object

    private var adapter: MessageSettingAdapter? = null
    private var presenter: MessageSettingPresenter? = null
    /**
     * The row whose switch was tapped most recently; it supplies the id for changePushStatus.
     */
    private var selectedItem: PushQueryResponse? = null
    /**
     * Paging info from the latest successful query; it stays null until the first result arrives,
     * so load-more ends at once before then.
     */
    private var page: ResponsePage? = null
    /**
     * Index of the first page; any response whose page equals it is handled as a refresh, and any
     * other as a load-more.
     */
    private var startPage = 0
    /**
     * Read from the cached user info; while it is null, no query is sent.
     */
    private var userId: String? = null

    private var items = arrayListOf<PushQueryResponse>()
    /**
     * Stays -1 until a switch is tapped; updatePushStatusResults skips the redraw in that case.
     */
    private var mPosition = -1

    override fun readIntentExtras() {
    }

    override fun getLayoutId(): Int {
        return R.layout.user_activity_message_setting
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setStatusBarEnabled(false)
        }
        super.onCreate(savedInstanceState)
        setLightStatusBar(false)
    }

    override fun initViews() {
        findViewById<TextView?>(R.id.tvCenter)?.text = "消息设置"
        presenter = MessageSettingPresenter(this, this)
        findViewById<RecyclerView?>(R.id.rlBeingPushed)?.layoutManager = LinearLayoutManager(this)
        adapter = MessageSettingAdapter(items)
        // The empty view goes into the RecyclerView's parent and shows while the list has no
        // items.
        adapter?.setEmptyView(R.layout.common_view_empty, findViewById<RecyclerView?>(R.id.rlBeingPushed)?.parent as ViewGroup?)
        (findViewById<RecyclerView?>(R.id.rlBeingPushed))?.adapter = adapter
        userId = UserInfoCache.getCachedUserInfo()?.result?.userId
        userId?.let {
            presenter?.queryPushMessages(it, startPage, 20)
        }
    }

    override fun initListeners() {
        findViewById<SmartRefreshLayout?>(R.id.msFreshLayout)?.setOnRefreshLoadMoreListener(this)
        adapter?.onItemChildClickListener = this
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        if (view?.id == R.id.svPush) {
            mPosition = position
            Logger.debug("MessageSettingActivity", "onItemChildClick mPosition = $mPosition")
            // The switch's checked state is read after the click has toggled it.
            val compat = adapter?.getViewByPosition(findViewById<RecyclerView?>(R.id.rlBeingPushed), position, R.id.svPush) as SwitchCompat
            selectedItem = adapter?.getItem(position) as PushQueryResponse?
            selectedItem?.let {
                // "1" is sent when the switch is now on and "0" when it is off.
                presenter?.changePushStatus(it.pushMessageManagerId, if (compat.isChecked) "1" else "0")
            }
        }
    }

    override fun onRefresh(refreshlayout: RefreshLayout?) {
        startPage = 0
        userId?.let {
            presenter?.queryPushMessages(it, startPage, 20)
        }
    }

    override fun onLoadMore(refreshlayout: RefreshLayout?) {
        // No response has arrived yet, so there is nothing to page from.
        if (page == null) {
            refreshlayout?.finishLoadMore()
            return
        }
        // Only asks for more while totalPages exceeds pageNumber + 1; e.g. pageNumber 1 of 3
        // requests page 2 with size 20.
        if (page != null && page!!.totalPages!! > page!!.pageNumber!! + 1) {
                userId?.let {
                    presenter?.let {
                        presenter -> presenter.queryPushMessages(it, page!!.pageNumber!! + 1, 20)
                    }
                }

        } else {
            refreshlayout?.finishLoadMore()
        }
    }



    override fun showLoading() {
        showLoadingDialog()
    }

    override fun closeLoading() {
        dismissLoadingDialog()
    }

    override fun showPushQueryResult(data: CommonResponse<java.util.ArrayList<PushQueryResponse>>?, page: Int) {
        // The returned page index tells which animation to end: refresh for the first page,
        // load-more otherwise.
        if (page == startPage) {
            findViewById<SmartRefreshLayout?>(R.id.msFreshLayout)?.finishRefresh()
        } else {
            findViewById<SmartRefreshLayout?>(R.id.msFreshLayout)?.finishLoadMore()
        }
        data?.let {
            this.page = it.page
            if (page ==startPage) {
                // A null result becomes an empty list, which clears the rows and lets the empty
                // view show.
                items = it.result ?: arrayListOf()
                adapter?.setNewData(items)
            } else {
                (it.result as java.util.ArrayList<PushQueryResponse>?)?.let { result -> adapter?.addData(result) }
            }
        }
    }

    override fun onPushQueryFailed(page: Int) {
        if (page == startPage) {
            // Passing false ends the animation in its failed state, and the list is left
            // unchanged.
            findViewById<SmartRefreshLayout>(R.id.msFreshLayout)?.finishRefresh(false)
        } else {
            findViewById<SmartRefreshLayout>(R.id.msFreshLayout)?.finishLoadMore(false)
        }
    }

    override fun updatePushStatusResults(result: Boolean) {
        Logger.debug("MessageSettingActivity", "results $result")
        // On failure, notifyItemChanged rebinds the tapped row from its item; nothing in this
        // class updates that item after a toggle.
        if (!result) {
            if (mPosition == -1) {
                return
            }
            adapter?.notifyItemChanged(mPosition)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // A refresh that is still running when the activity is destroyed is finished here.
        if (findViewById<SmartRefreshLayout>(R.id.msFreshLayout)?.isRefreshing == true)
            findViewById<SmartRefreshLayout?>(R.id.msFreshLayout)?.finishRefresh()
    }

    override fun showToast(msg: String?) {
        // Null messages are ignored, so no empty toast is shown.
        msg?.let {
            Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
        }
    }

}
