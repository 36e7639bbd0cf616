/*
 * Shows timely messages as a paged list with pull-to-refresh and load-more, 25 items per page.
 * initViews sets up the list and asks the presenter for page 0. Results come back through
 * onTimelyMessagesLoaded or onTimelyMessagesFailed. These treat a response whose requested index
 * equals pageIndex as a refresh, and any other index as a later page. No user id is needed to
 * load. Tapping an item opens MessageDetailsActivity with type "0" and does not wait for a result.
 */
package com.talnevel.tgb.ui.business.user.message

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.talnevel.tgb.R
import com.talnevel.tgb.adapter.TimelyMessageAdapter
import com.talnevel.tgb.entity.common.CommonResponse
import com.talnevel.tgb.entity.common.ResponsePage
import com.talnevel.tgb.entity.response.TimelyMessageResponse
import com.talnevel.tgb.ui.base.UenBaseActivity
import com.talnevel.tgb.util.view.getStringRes
import org.jetbrains.anko.startActivity

class TimelyMessageActivity : UenBaseActivity(), BaseQuickAdapter.OnItemClickListener, OnRefreshLoadMoreListener, TimelyMessageContract.View2 {

    /**
     * No extras are read; the screen needs nothing from its caller.
     */
    override fun readIntentExtras() {
    }

    override fun getLayoutId(): Int {
        return R.layout.user_activity_timely_message
    }

    override fun initViews() {

        findViewById<TextView?>(R.id.tvCenter)?.text = ""
        presenter = TimelyMessagePresenter(this, this)
        findViewById<RecyclerView?>(R.id.rlTimelyMessageList)?.layoutManager = LinearLayoutManager(this)
        // The adapter starts on the empty list held by messages.
        adapter = TimelyMessageAdapter(messages!!)
        // The empty-message layout shows while the adapter holds no items.
        adapter?.setEmptyView(R.layout.common_view_empty_message, findViewById<RecyclerView?>(R.id.rlTimelyMessageList)?.parent as ViewGroup?)
        findViewById<RecyclerView?>(R.id.rlTimelyMessageList)?.adapter = adapter
        // The first request always asks for page 0, because pageIndex starts at 0.
        presenter?.loadTimelyMessages(getStringRes(this@TimelyMessageActivity, R.string.odName), pageIndex, 25)
    }

    override fun initListeners() {
        adapter?.onItemClickListener = this
        findViewById<SmartRefreshLayout?>(R.id.refreshLayout)?.setOnRefreshLoadMoreListener(this)

    }

    override fun onLoadMore(refreshLayout: RefreshLayout?) {
        // Before any response, page is null, so load-more only stops the spinner.
        if (page == null) {
            refreshLayout?.finishLoadMore()
            return
        }
        // Example: totalPages 4 and pageNumber 3 gives 4 > 4, which is false, so no request is
        // sent and loading ends.
        if(page?.totalPages!!>page?.pageNumber!! + 1){
            presenter?.loadTimelyMessages(getStringRes(this@TimelyMessageActivity, R.string.odName), page?.pageNumber!!.plus(1), 25)
        }else{
            refreshLayout?.finishLoadMore()
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout?) {
        // Resets to 0 so the response is recognised as a refresh; load-more requests use
        // pageNumber+1, which is never 0.
        pageIndex = 0
        presenter?.loadTimelyMessages(getStringRes(this@TimelyMessageActivity, R.string.odName), pageIndex, 25)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        messages?.let {
            // The tapped row's pushMessageLogId is sent as the detail id.
            startActivity<MessageDetailsActivity>("id" to it[position].pushMessageLogId, "type" to "0")
        }
    }

    override fun closeLoading() {
        dismissLoadingDialog()
    }

    override fun showLoading() {
        showLoadingDialog()
    }

    override fun onTimelyMessagesLoaded(response: CommonResponse<ArrayList<TimelyMessageResponse>?>?,
                                        requestPageIndex: Int) {
        // The requested index decides which indicator to stop; both are stopped as successful,
        // even when response is null.
        if (requestPageIndex == pageIndex) {
            findViewById<SmartRefreshLayout?>(R.id.refreshLayout)?.finishRefresh()
        } else {
            findViewById<SmartRefreshLayout?>(R.id.refreshLayout)?.finishLoadMore()
        }
        response?.let {
            page = response.page
            if (requestPageIndex == pageIndex) {
                // A refresh replaces both the held list and the adapter data.
                messages = response.result
                adapter?.setNewData(messages)
            } else {
                // Later pages are appended only when result is non-null.
                response.result?.let { adapter?.addData(it) }
            }
        }
    }

    override fun onTimelyMessagesFailed(requestPageIndex: Int) {
        // A matching index means the refresh failed; otherwise load-more failed.
        if (requestPageIndex == pageIndex) {
            findViewById<SmartRefreshLayout?>(R.id.refreshLayout)?.finishRefresh(false)
        } else {
            findViewById<SmartRefreshLayout?>(R.id.refreshLayout)?.finishLoadMore(false)
        }
    }

    override fun showToast(message: String?) {
        message?.let {
            Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
        }
    }

    companion object {
    }

    private var presenter: TimelyMessageContract.Presenter? = null

    private var adapter: TimelyMessageAdapter? = null

    private var page: ResponsePage? = null

    private var pageIndex: Int = 0

    private var messages: ArrayList<TimelyMessageResponse>? = ArrayList()

}
