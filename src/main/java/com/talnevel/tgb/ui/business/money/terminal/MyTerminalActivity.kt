/*
 * Shows a paged, pull-to-refresh list of terminals for the organisation taken from the cached user
 * info, with search by device number and a dropdown filter by bound status. Every query goes
 * through the presenter with the current devNo, devStatus and relationType, and the answer returns
 * through showTerminalList or onLoadError together with the page that was asked for. Comparing
 * that page with loadType decides whether the list is replaced or extended, and whether the
 * refresh or the load-more indicator is finished. The page info kept from the last reply decides
 * whether load-more asks for another page.
 */
package com.talnevel.tgb.ui.business.money.terminal

import android.support.v7.widget.LinearLayoutManager
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.talnevel.tgb.R
import com.talnevel.tgb.adapter.MyTerminalAdapter
import com.talnevel.tgb.entity.common.CommonResponse
import com.talnevel.tgb.entity.common.ResponsePage
import com.talnevel.tgb.entity.request.TerminalListRequest
import com.talnevel.tgb.entity.response.TerminalInfo
import com.talnevel.tgb.entity.response.TerminalInfoResponse
import com.talnevel.tgb.service.account.UserInfoCache
import com.talnevel.tgb.ui.base.UenBaseActivity
import com.talnevel.tgb.util.view.hide
import com.talnevel.tgb.util.view.hideSoftInput
import com.talnevel.tgb.util.view.inflateView
import com.talnevel.tgb.util.view.show
import com.talnevel.tgb.widget.dialog.dropdown.DropdownDialog
import kotlinx.android.synthetic.main.money_activity_terminal_my_terminal.*

class MyTerminalActivity : UenBaseActivity(), View.OnClickListener, RadioGroup.OnCheckedChangeListener,
        TerminalListContract.TerminalListView {

    // Built over terminalList in initViews; later replies either swap its data or append to it.
    private var adapter: MyTerminalAdapter? = null

    private var presenter: TerminalListContract.TerminalListQuery? = null

    private var mode: Int = 0

    // 默认机构ID
    private var orgId: String? = null

    // Page info from the latest reply that had a body; while it is null, load-more ends at once
    // without a request.
    private var responsePage: ResponsePage? = null

    // Page index that marks a refresh: requests default to this page, and replies or errors that
    // carry it finish the refresh instead of the load-more. Every assignment in this class sets it
    // to 0.
    private var loadType: Int = 0

    private var terminalList: ArrayList<TerminalInfo>? = arrayListOf()

    companion object

    // 查询条件
    private var devNo: String = ""
    // -1 means all, 1 bound and 0 unbound, as set by onCheckedChanged; confirmFilter turns the
    // same values into the filter label.
    private var devStatus: Int = -1
    // Passed unchanged into every request; nothing in this class assigns it.
    private var relationType: String = "01"

    override fun initViews() {
        // 默认隐藏搜索框光标
        etSearch.isCursorVisible = false

        rcvTerminal.layoutManager = LinearLayoutManager(this)
        adapter = MyTerminalAdapter(terminalList!!)

        // The empty view is attached to the RecyclerView's parent so it can stand in for the list
        // while the adapter has no items.
        adapter?.setEmptyView(R.layout.common_view_empty, rcvTerminal?.parent as ViewGroup?)

        rcvTerminal.adapter = adapter

        // The activity is passed as both constructor arguments; results come back through the view
        // callbacks below.
        presenter = TerminalListPresenter(this, this)

        // 获取OrgID,默认查询全部的终端
        val userInfoResponse = UserInfoCache.getCachedUserInfo()
        // Only when the cached info has a result with a non-null orgId is orgId stored and the
        // first query made with the loading dialog. Otherwise refresh just ends, and cancel,
        // search and confirm send nothing, because each of them checks orgId.
        userInfoResponse?.let {
            userInfoResponse?.result?.let { info ->
                info.orgId?.let {
                    orgId = it
                    requestTerminals(orgId!!, devNo, devStatus, relationType, true)
                }
            }
        }

        refreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                loadType = 0
                // This relies on orgId having been set from the cached user info; otherwise the
                // refresh just ends.
                orgId?.let { requestTerminals(it, devNo, devStatus, relationType, false) }
                        ?: refreshLayout.finishRefresh()
            }
        })

        refreshLayout.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(layout: RefreshLayout) {
                if (null == responsePage) {
                    refreshLayout.finishLoadMore()
                    return
                }

                // Another page is requested only while totalPages exceeds pageNumber + 1 (pages count
                // from 0). For example, with 3 total pages at page 1 it loads again, but at page 2
                // it just ends the load-more.
                if (responsePage?.totalPages!! > responsePage?.pageNumber!! + 1) {
                    // Asks for the next page without the loading dialog; since that page differs
                    // from loadType, showTerminalList appends the reply.
                    requestTerminals(orgId!!, devNo, devStatus, relationType, false, responsePage?.pageNumber!! + 1)
                } else {
                    refreshLayout.finishLoadMore()
                }
            }

        })

    }

    // 搜索过滤框相关
    private var filterDialog: DropdownDialog? = null
    // The filter view and the radio references below are filled only on the first
    // toggleFilterDialog call. Until then, calls on them through ?. in resetFilter and
    // switchSearchMode do nothing.
    private var filterView: View? = null

    private var rbTypeAll: RadioButton? = null
    private var rbTypeBind: RadioButton? = null
    private var rbTypeUnbind: RadioButton? = null
    private var rgStatus: RadioGroup? = null

    /**
     * 请求终端
     */
    private fun requestTerminals(orgId: String, devSn: String, devStatus: Int, relationType: String, showDialog: Boolean, page: Int = loadType) {
        // The fourth and fifth request fields are always an empty string and 0 here; only orgId,
        // device number, status and relation type vary.
        val request = TerminalListRequest(orgId, devSn, devStatus, "", 0, relationType)
        // Every query asks for 20 items of the given page (the first page, loadType, unless a
        // load-more asks for the next); showTerminalList and onLoadError compare the page with
        // loadType to tell a refresh from an append.
        presenter?.queryTerminals(request, page, 20, showDialog)
    }

    override fun showTerminalList(response: CommonResponse<ArrayList<TerminalInfo>>?, type: Int) {
        // The indicator is finished before the null check, so a null response still stops the
        // spinner.
        if (type == loadType) {
            refreshLayout.finishRefresh()
        } else {
            refreshLayout.finishLoadMore()
        }
        response?.let { response ->
            responsePage = response.page
            if (type == loadType) {
                // The list reference is replaced by the reply's result and the adapter's data is
                // swapped, not merged.
                terminalList = response.result
                adapter?.setNewData(terminalList)
            } else {
                // Only a non-null result is appended; responsePage was already updated above, so
                // the next load-more counts from this page.
                response.result?.let { adapter?.addData(it) }
            }
        }
    }

    override fun showTerminalInfo(response: TerminalInfoResponse) {}

    override fun onLoadError(type: Int) {
        if (type == loadType) {
            // Passing false marks the refresh or load-more as failed; items already shown are left
            // as they are.
            refreshLayout.finishRefresh(false)
        } else {
            refreshLayout.finishLoadMore(false)
        }
    }

    override fun initListeners() {
        // 搜索框，点击展开搜索布局
        etSearch.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                // Only ACTION_DOWN switches to search mode. Returning false leaves the event to
                // the EditText, so it still takes focus and shows its cursor.
                if (event.action == MotionEvent.ACTION_DOWN) {
                    switchSearchMode(1)
                }
                return false
            }
        })
        tvCancel.setOnClickListener(this)
        tvSearch.setOnClickListener(this)
        tvFilter.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // 取消查询
            R.id.tvCancel -> {
                // Leaving search mode clears devNo, and devStatus was set to -1 on entering it, so
                // this re-query lists every terminal from page 0.
                switchSearchMode(0)
                loadType = 0
                orgId?.let { requestTerminals(it, devNo, devStatus, relationType, true) }
            }
            // 按终端号搜索
            R.id.tvSearch -> {
                // The trimmed text becomes devNo; the request uses the default page loadType, so
                // search results replace the list.
                devNo = etSearch.text.trim().toString()
                orgId?.let { requestTerminals(it, devNo, devStatus, relationType, true) }
            }
            R.id.tvFilter -> {
                toggleFilterDialog()
            }
            // 重置筛选条件
            R.id.tvReset -> {
                resetFilter()
            }
            // 确认筛选条件
            R.id.tvConfirm -> {
                // The dialog is closed before the filter is applied, so the new query runs with
                // the dropdown hidden.
                if (filterDialog?.isShow() == true) {
                    filterDialog?.hide()
                }
                confirmFilter()
            }
        }
    }

    override fun readIntentExtras() {}

    override fun getLayoutId(): Int {
        return R.layout.money_activity_terminal_my_terminal
    }

    /**
     * 筛选
     */
    private fun toggleFilterDialog() {
        if (filterDialog == null) {
            filterView = inflateView(this, R.layout.widget_dialog_filter_terminal)
            bindFilterViews(filterView)
            // Created once and reused; later calls only show or hide it below the title bar.
            filterDialog = DropdownDialog(this, filterView!!)
        }
        if (filterDialog?.isShow() == true) {
            filterDialog?.hide()
        } else {
            filterDialog?.showAsDropDown(titleBar)
        }
    }

    /**
     * 绑定筛选View
     */
    private fun bindFilterViews(view: View?) {
        // Confirm and Reset are routed to onClick and radio changes to onCheckedChanged. So
        // devStatus follows the user's picks at once, but it reaches the server only on confirm.
        view?.let { (it.findViewById(R.id.tvConfirm) as TextView).setOnClickListener(this) }
        view?.let { (it.findViewById(R.id.tvReset) as TextView).setOnClickListener(this) }
        rbTypeAll = view?.let { it.findViewById(R.id.rbTypeAll) as RadioButton }
        rbTypeBind = view?.let { it.findViewById(R.id.rbTypeBind) as RadioButton }
        rbTypeUnbind = view?.let { it.findViewById(R.id.rbTypeUnbind) as RadioButton }
        rgStatus = view?.let { it.findViewById(R.id.rgStatus) as RadioGroup }
        rgStatus?.setOnCheckedChangeListener(this)
    }

    /**
     * 重置筛选条件
     */
    private fun resetFilter() {
        // Reset only changes local state and sends no query; the shown list stays until Confirm is
        // pressed.
        rbTypeAll?.isChecked = true
        devStatus = -1
    }

    /**
     * 确认筛选状态
     */
    private fun confirmFilter() {
        // For example, picking rbTypeBind sets devStatus to 1, so confirming labels the button
        // "已绑定" and queries page 0 with status 1.
        tvFilter.text = when (devStatus) {
                    -1 -> "全部"
                    0 -> "未绑定"
                    1 -> "已绑定"
                    else -> "筛选"
                }
        loadType = 0
        orgId?.let { requestTerminals(it, devNo, devStatus, relationType, true) }
    }

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        // Any other checked id leaves devStatus unchanged.
        when(checkedId) {
            R.id.rbTypeAll -> {
                devStatus = -1
            }
            R.id.rbTypeBind -> {
                devStatus = 1
            }
            R.id.rbTypeUnbind -> {
                devStatus = 0
            }
        }
    }

    override fun showToast(s: String?) {
        // Null messages are dropped without a toast.
        s?.let {
            Toast.makeText(this, s, Toast.LENGTH_SHORT).show()
        }
    }

    override fun showLoading() {
        showLoadingDialog()
    }

    override fun closeLoading() {
        dismissLoadingDialog()
    }

    // 切换搜索模式：1 为搜索模式，其他为普通模式
    private fun switchSearchMode(mode: Int) {
        this.mode = mode
        if (mode == 1) {
            etSearch.isCursorVisible = true
            tvSearchLabel.hide()
            etSearch.hint = "搜索..."
            llSearchConfirm.show()
            tvFilter.hide()
            filterDialog?.let {
                if (it.isShow()) {
                    it.hide()
                }
            }
            // Entering search mode drops the status filter: the label, the All radio and devStatus
            // are reset, so a search by number covers all statuses.
            if (devStatus != -1) {
                tvFilter.text = "全部"
            }
            rbTypeAll?.isChecked = true
            devStatus = -1
        } else {
            etSearch.isCursorVisible = false
            tvSearchLabel.show()
            etSearch.hint = ""
            llSearchConfirm.hide()
            tvFilter.show()
            // Leaving search mode hides the keyboard and clears both devNo and the field, so the
            // next query is not narrowed by an old number.
            hideSoftInput(this)
            devNo = ""
            etSearch.setText("")
        }
    }
}
