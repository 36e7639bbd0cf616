/*
 * Shows a paged list of official messages for the cached user. The first lazy view creation and
 * each pull-to-refresh load page startPage, and load-more fetches the page after the last one
 * received. Every request goes through loadMessages; a success reaches handlePageResponse, which
 * replaces the list for the start page or appends for any other page, and an error ends the
 * spinner as failed. Tapping a row opens the detail page with request code 100, and its result
 * sets that row's read state. When the view is destroyed after a message was opened, an all-read
 * event is posted unless the detail page reported has_msg.
 */
package com.talnevel.tgb.ui.business.user.message.tab

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.talnevel.tgb.R
import com.talnevel.tgb.adapter.OfficialMessageAdapter
import com.talnevel.tgb.constant.EventCode
import com.talnevel.tgb.core.base.LazyFragment
import com.talnevel.tgb.entity.common.CommonResponse
import com.talnevel.tgb.entity.common.ResponsePage
import com.talnevel.tgb.entity.eventbus.CommonEvent
import com.talnevel.tgb.entity.response.OfficialMessageResponse
import com.talnevel.tgb.service.account.UserInfoCache
import com.talnevel.tgb.service.api.MessageService
import com.talnevel.tgb.service.api.MessageServiceImpl
import com.talnevel.tgb.ui.business.user.message.MessageDetailsActivity
import com.talnevel.tgb.util.view.getFragmentString
import com.talnevel.tgb.util.view.inflateView
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.support.v4.startActivityForResult

class OfficialMessageFragment : LazyFragment(), BaseQuickAdapter.OnItemClickListener, OnRefreshLoadMoreListener {

    private var refreshLayout: SmartRefreshLayout? = null
    /**
     * Set from the detail page's has_msg result and read only in onDestroyViewLazy.
     */
    private var hasMsg = false
    private var recyclerView: RecyclerView? = null
    /**
     * Set on any row tap, even if the detail page returns no result.
     */
    private var hasClickedMessage = false
    private var adapter: OfficialMessageAdapter? = null
    /**
     * Paging info from the last successful response; while it is null, load-more stops at once.
     */
    private var page: ResponsePage? = null
    /**
     * Loads requested for this index count as a refresh, and any other index counts as load-more.
     */
    private var startPage = 0
    /**
     * onItemClick and onActivityResult index into this list by row position.
     */
    private var messages: ArrayList<OfficialMessageResponse>? = ArrayList()
    /**
     * Read once when the fragment is built; if it is null, no request is ever made and the list
     * stays empty.
     */
    private val userId: String? = UserInfoCache.getCachedUserInfo()?.result?.userId
    private val messageModel: MessageService by lazy {
        MessageServiceImpl(this)
    }

    companion object {
        /**
         * Passes the lazy-load flag to the fragment through its arguments bundle.
         */
        fun newInstance(isLazyLoad: Boolean): OfficialMessageFragment {
            val bundle = Bundle()
            bundle.putBoolean("intent_boolean_lazyLoad", isLazyLoad)
            val fragment = OfficialMessageFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Views and adapter are created before the first request is sent, so its result has an adapter
     * to fill.
     */
    override fun onCreateViewLazy(savedInstanceState: Bundle?) {
        super.onCreateViewLazy(savedInstanceState)
        setContentView(activity?.inflateView(R.layout.user_fragment_official_message))
        initView()
        loadInitialData()
        initListener()
    }


    private fun initView() {
        refreshLayout = contentView?.let { it.findViewById<View>(R.id.refreshLayout) as SmartRefreshLayout }
        recyclerView = contentView?.let { it.findViewById<View>(R.id.rlOfficialMessageTab) as RecyclerView }
        recyclerView?.layoutManager = LinearLayoutManager(activity)
        adapter = OfficialMessageAdapter(messages!!)
        // The empty view is attached to the RecyclerView's parent and shows while the list has no
        // items.
        adapter?.setEmptyView(R.layout.common_view_empty_message, recyclerView?.parent as ViewGroup)
        recyclerView?.adapter = adapter
    }

    private fun loadInitialData() {
        userId?.let {
            loadMessages(
                getFragmentString(R.string.odName),
                it,
                startPage,
                20
            )
        }
    }

    private fun initListener() {
        refreshLayout?.setOnRefreshLoadMoreListener(this)
        adapter?.setOnItemClickListener(this)
    }


    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        messages?.let {
            // A readStatus of "1" means read, and it is passed so the detail page knows the
            // current state.
            val isRead = it[position].readStatus == "1"
            // 100: request code of the message detail page, handled in onActivityResult
            startActivityForResult<MessageDetailsActivity>(
                100, "id" to it[position].msgId, "type" to "1", "is_read" to isRead, "position" to position
            )
            hasClickedMessage = true
        }
    }

    // Load more
    override fun onLoadMore(layout: RefreshLayout?) {
        // Copied into a local so that the null check and the reads below use the same value.
        val p = page
        if (p == null) {
            layout?.finishLoadMore()
            return
        }
        // Another page is requested only while totalPages exceeds pageNumber + 1. For example,
        // totalPages 3 and pageNumber 1 fetch page 2, and at page 2 nothing more is fetched. Both
        // fields must be non-null here.
        if (p.totalPages!! > p.pageNumber!! + 1) {
            userId?.let {
                loadMessages(
                    getFragmentString(R.string.odName),
                    it,
                    p.pageNumber!! + 1,
                    20
                )
            }
        } else {
            layout?.finishLoadMore()
        }
    }

    // Refresh
    override fun onRefresh(layout: RefreshLayout?) {
        // A refresh always restarts at page 0 and replaces the list instead of appending to it.
        startPage = 0
        userId?.let {
            loadMessages(
                getFragmentString(R.string.odName),
                it,
                startPage,
                20
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results from the detail page opened in onItemClick, and only those that carry data,
        // are handled.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK && data != null) {
            val position = data.getIntExtra("position", -1)
            val isRead = data.getBooleanExtra("is_read", false)
            hasMsg = data.getBooleanExtra("has_msg", false)
            // -1 is the default when no position comes back, and the size checks skip a position
            // past the end of the current list.
            if (position != -1) {
                if (messages?.size!! > 0 && messages?.size!! > position) {
                    messages?.get(position)?.readStatus = if (isRead) "1" else "0"
                    adapter?.notifyItemChanged(position)
                }
            }
        }
    }

    /**
     * pageNumber is passed on to both callbacks so each can tell a refresh from a load-more and
     * close the matching spinner.
     */
    private fun loadMessages(type: String, userId: String, pageNumber: Int, pageSize: Int) {
        messageModel.getOfficialMessages(type, userId, pageNumber, pageSize) {
            it.onStart {}
            it.onSuccess {
                handlePageResponse(it, pageNumber)
            }
            it.onError {
                showToast(it?.toString())
                finishRefreshOrLoadMore(pageNumber)
            }
        }
    }

    private fun handlePageResponse(response: CommonResponse<out List<OfficialMessageResponse>>?, pageNumber: Int) {
        // For example, pageNumber 0 finishes the refresh and pageNumber 2 finishes load-more.
        if (pageNumber == startPage) {
            refreshLayout?.finishRefresh()
        } else {
            refreshLayout?.finishLoadMore()
        }

        response?.let {
            // Stored before the result is checked, so paging advances even when the result is
            // null.
            page = it.page
            if (pageNumber == startPage) {
                // A start-page result replaces the list and the adapter data, while later pages
                // are appended through the adapter only.
                messages = it.result as ArrayList<OfficialMessageResponse>?
                adapter?.setNewData(messages)
            } else {
                it.result?.let { adapter?.addData(it) }
            }
        }
    }

    private fun finishRefreshOrLoadMore(pageNumber: Int) {
        if (pageNumber == startPage) {
            // Passing false ends the spinner in its failed state.
            refreshLayout?.finishRefresh(false)
        } else {
            refreshLayout?.finishLoadMore(false)
        }
    }

    override fun onDestroyViewLazy() {
        super.onDestroyViewLazy()
        // Posts the all-read event once a message was opened, unless the detail page returned has_msg
        if (!hasMsg && hasClickedMessage) {
            EventBus.getDefault().post(CommonEvent(EventCode.CODE_HOME_MSG_ALL_READ))
        }
    }

    /**
     * A null message shows no toast.
     */
    private fun showToast(str: String?) {
        str?.let {
            val toast = Toast.makeText(activity, it, Toast.LENGTH_SHORT)
            toast.show()
        }
    }
}
