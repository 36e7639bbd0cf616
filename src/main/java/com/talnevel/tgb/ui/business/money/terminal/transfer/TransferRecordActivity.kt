/*
 * Shows the transfer history records of the organization in the cached user info, 25 records per
 * page, in a pull-to-refresh list with a search box. Every load goes through the presenter's
 * getTransferRecords, which answers through showTransferRecords or onLoadFailed with the page
 * index it fetched. That index is compared with pageNumber to decide two things: whether the
 * result replaces the list and ends a refresh, or is appended and ends a load-more. The paging
 * info from the last response is kept in responsePage and decides whether load-more asks for
 * another page.
 */
package com.talnevel.tgb.ui.business.money.terminal.transfer

import android.os.Build
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.talnevel.tgb.R
import com.talnevel.tgb.adapter.TransferRecordAdapter
import com.talnevel.tgb.entity.common.CommonResponse
import com.talnevel.tgb.entity.common.ResponsePage
import com.talnevel.tgb.entity.response.TransferHistoryInfo
import com.talnevel.tgb.service.account.UserInfoCache
import com.talnevel.tgb.ui.base.UenBaseActivity
import kotlinx.android.synthetic.main.money_activity_transfer_record.*
import org.jetbrains.anko.startActivity

class TransferRecordActivity : UenBaseActivity(), View.OnClickListener, TransferRecordContract.TransferRecordView {

    /**
     * Index of the first page. The initial load, refresh and cancel all request this page, so
     * pages are counted from zero.
     */
    private var initPage = 0
    private var adapter: TransferRecordAdapter? = null
    private var presenter: TransferRecordContract.TransferRecordPresenter? = null
    private var orgId: String? = null
    /**
     * Paging info from the latest successful response. It is null until one arrives, and load-more
     * ends at once while it is null.
     */
    private var responsePage: ResponsePage? = null
    private val pageSize = 25
    /**
     * Only ever assigned initPage in this class, so it marks the first page: a response whose page
     * index equals it is treated as a fresh list rather than an extra page.
     */
    private var pageNumber = initPage
    private var historyList: ArrayList<TransferHistoryInfo>? = arrayListOf()
    private var searchKey = ""
    private var isAll = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setStatusBarEnabled(false)
        }
        super.onCreate(savedInstanceState)
        setLightStatusBar(false)
    }

    override fun getLayoutId(): Int {
        return R.layout.money_activity_transfer_record
    }

    override fun readIntentExtras() {
    }

    override fun initViews() {
        presenter = TransferRecordPresenterImpl(this, this)
        rcvTerminal.layoutManager = LinearLayoutManager(this)
        adapter = TransferRecordAdapter(historyList!!)
        adapter?.setEmptyView(R.layout.common_view_empty, rcvTerminal?.parent as ViewGroup?)
        rcvTerminal.adapter = adapter

        var userInfo = UserInfoCache.getCachedUserInfo()
        // Without an orgId no initial request is made, and the refresh callback then ends at once
        // as failed.
        if (userInfo != null && userInfo.result != null && userInfo.result?.orgId != null) {
            this.orgId = userInfo.result?.orgId
            presenter?.getTransferRecords(this.orgId!!, searchKey, isAll, pageNumber, pageSize, true)
        }
        refreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(p0: RefreshLayout) {
                // 刷新数据
                pageNumber = initPage
                val id = this@TransferRecordActivity.orgId
                if (id == null) {
                    refreshLayout.finishRefresh(false)
                    return
                }
                presenter?.getTransferRecords(id, searchKey, isAll, pageNumber, pageSize, false)
            }
        })

        refreshLayout.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(p0: RefreshLayout) {
                // 加载更多
                if (responsePage == null) {
                    refreshLayout.finishLoadMore()
                    return
                }
                responsePage?.let { page ->
                    val pages = page.totalPages!!
                    val currentPage = page.pageNumber!!
                    // Page indexes start at zero. With totalPages 3 and pageNumber 0 this asks for
                    // page 1, while at pageNumber 2 it stops because 3 > 3 is false.
                    if (pages > currentPage + 1) {
                        // 加载下一页
                        presenter?.getTransferRecords(this@TransferRecordActivity.orgId!!, searchKey, isAll, currentPage + 1, pageSize, false)
                    } else {
                        refreshLayout.finishLoadMore()
                    }
                } ?: run { refreshLayout.finishLoadMore() }
            }
        })

        etSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                searchKey = s.toString()
                // Runs on every edit, including the clearing done by applySearchMode, and asks for
                // the first page with the key as typed.
                this@TransferRecordActivity.orgId?.let { presenter?.getTransferRecords(it, searchKey, isAll, pageNumber, pageSize, true) }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
    }

    override fun initListeners() {
        ivFilterSearch.setOnClickListener(this)
        tvCancel.setOnClickListener(this)
        etSearch.setOnTouchListener { _, event ->
            if (event?.action == MotionEvent.ACTION_DOWN) {
                applySearchMode(true)
            }
            // Returning false leaves the touch unconsumed, so the field still takes focus and
            // handles the touch normally after the cursor is shown.
            false
        }

        adapter?.setOnItemClickListener { ap, _, position ->
            var data = ap.getItem(position) as TransferHistoryInfo
            // Opens the detail screen for the tapped record and passes its allotBatch under that
            // key.
            startActivity<TransferRecordDetailActivity>("allotBatch" to data?.allotBatch)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvCancel -> {
                applySearchMode(false)
                // applySearchMode has already emptied the key, so this reloads the first page
                // without a filter.
                pageNumber = initPage
                this@TransferRecordActivity.orgId?.let { presenter?.getTransferRecords(it, searchKey, isAll, pageNumber, pageSize, true) }
            }
            R.id.ivFilterSearch -> {
                // Trims the typed text before using it as the key, unlike the text watcher, which
                // uses the text as typed.
                searchKey = etSearch.text.trim().toString()
                this@TransferRecordActivity.orgId?.let { presenter?.getTransferRecords(it, searchKey, isAll, pageNumber, pageSize, true) }
            }
        }
    }


    override fun showTransferRecords(data: CommonResponse<ArrayList<TransferHistoryInfo>>?, loadPage: Int) {
        // Example: the first load returns loadPage 0, which equals pageNumber, so the refresh
        // indicator ends and the list is replaced. A load-more for page 1 ends the load-more
        // indicator and appends instead.
        if (loadPage == pageNumber) {
            refreshLayout.finishRefresh()
        } else {
            refreshLayout.finishLoadMore()
        }
        if (data != null) {
            responsePage = data.page
            if (loadPage == pageNumber) {
                historyList = data.result
                adapter?.let {
                    it.setNewData(historyList)
                }
            } else {
                adapter?.let {
                    data.result?.let { r -> it.addData(r) }
                }
            }
        }
    }

    override fun onLoadFailed(loadPage: Int) {
        // Uses the same page comparison to end the matching indicator in a failed state.
        if (loadPage == pageNumber) {
            refreshLayout.finishRefresh(false)
        } else {
            refreshLayout.finishLoadMore(false)
        }
    }

    /**
     * 控制搜索模式的显示和隐藏
     * @param isShow true:显示搜索模式；false:隐藏搜索模式
     */
    private fun applySearchMode(isShow: Boolean) {
        if (isShow) {
            etSearch.isCursorVisible = true
        } else {
            etSearch.isCursorVisible = false
            etSearch.hint = ""
            // setText also fires the search box's text watcher, which reloads using the now empty
            // field.
            etSearch.setText("")
            searchKey = ""
        }
    }

    override fun showToast(message: String?) {
        // Null messages are ignored and show nothing.
        message?.run {
            val toast = Toast.makeText(this@TransferRecordActivity, message, Toast.LENGTH_SHORT)
            toast.show()
        }
    }

    override fun showLoading() {
        showLoadingDialog()
    }

    override fun closeLoading() {
        dismissLoadingDialog()
    }
}
