/*
 * Lets the user pick terminal devices from the logged-in organisation's stock and transfer them to
 * a partner whose org id and name arrive in the launching intent. The list runs in one of two
 * modes held in queryType. Free query (1) pages through terminals with pull-to-refresh and
 * load-more. Batch (2) replaces the list with the result of a model-and-serial-range search and
 * preselects every row. The presenter answers through the show* callbacks. Rows are chosen by the
 * isChecked flag on each TerminalInfo, and the confirm button opens a dialog whose callback
 * submits the checked device numbers.
 */
package com.talnevel.tgb.ui.business.money.terminal.transfer

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v7.widget.AppCompatCheckBox
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.common.log.Logger
import com.talnevel.tgb.R
import com.talnevel.tgb.R.id as ViewIds
import com.talnevel.tgb.adapter.TerminalSelectAdapter
import com.talnevel.tgb.constant.EventCode
import com.talnevel.tgb.entity.common.CommonResponse
import com.talnevel.tgb.entity.common.ResponsePage
import com.talnevel.tgb.entity.eventbus.CommonEvent
import com.talnevel.tgb.entity.response.OwnTerminalType
import com.talnevel.tgb.entity.response.TerminalInfo
import com.talnevel.tgb.entity.response.TransferTerminalResponse
import com.talnevel.tgb.service.account.UserInfoCache
import com.talnevel.tgb.ui.base.UenBaseActivity
import com.talnevel.tgb.util.common.ReflectUtil
import com.talnevel.tgb.util.common.StringUtils
import com.talnevel.tgb.util.view.getColorCompat
import com.talnevel.tgb.util.view.setVisible
import com.talnevel.tgb.widget.dialog.TerminalTransferDialog
import com.talnevel.tgb.widget.dialog.dropdown.DropdownDialog
import com.talnevel.zxing.client.android.DefaultCaptureActivity
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.dip
import org.jetbrains.anko.internals.AnkoInternals
import org.jetbrains.anko.selector
import java.util.regex.Pattern

/**
 * 机具调拨-选择机具
 *
 */
class TransferTerminalActivity : UenBaseActivity(), TabLayout.OnTabSelectedListener, View.OnClickListener, TerminalTransferContract.TerminalTransferView {

    override fun onTabReselected(tab: TabLayout.Tab?) {

    }

    /**
     * Tab 0 is the MPOS tab added first in initViews, and every other position maps to "02".
     * Switching tabs always reloads the page for the new relationType, leaving batch mode first if
     * it is active.
     */
    @SuppressLint("SetTextI18n")
    override fun onTabSelected(tab: TabLayout.Tab?) {
        if (tab?.position == 0) {
            relationType = "01"
        } else {
            relationType = "02"
        }
        //批量调拨下切换类型时回到自由查询
        if (queryType == 2) {
            backToFreeQuery()
            findViewById<TextView>(ViewIds.tvTerminalCheckedNumByFree).text = "0"
        }
        //清除筛选条件
        if (filterPopup != null) {
            tvTerminalModel?.text = ""
            etRangeEnd?.setText("")
            etRangeStart?.setText("")
        }
        // No request is made when there is no cached user or the cached orgId is null.
        UserInfoCache.getCachedUserInfo()?.let {
            if (it.result?.orgId != null) {
                orgId = it.result?.orgId
                presenter?.requestTerminalPage(orgId!!, devNo, devStatus, relationType, currentPage, PAGE_SIZE)
            }
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {

    }

    /**
     * Callers use these keys to put the partner org id and name into the launching intent, and
     * readIntentExtras reads them back.
     */
    companion object {
        private var orgIdExtraKey = "org_id"
        private var nameExtraKey = "name"

        fun getOrgIdExtraKey(): String {
            return orgIdExtraKey
        }

        fun getNameExtraKey(): String {
            return nameExtraKey
        }
    }

    /**
     * Created lazily on the first search click and reused afterwards. Other code treats a non-null
     * value as meaning that the filter fields below have been inflated.
     */
    private var filterPopup: DropdownDialog? = null
    private var presenter: TerminalTransferContract.TerminalTransferPresenter? = null
    /**
     * Snapshot of the checked device numbers, taken in doTerminalTransfer and sent later by
     * submitTransfer once the dialog is confirmed.
     */
    private var selectedDevNos: ArrayList<String>? = null
    private var adapter: TerminalSelectAdapter? = null
    private var tvReset: TextView? = null
    private var tvConfirm: TextView? = null
    private var tvTerminalModel: TextView? = null
    private var etRangeEnd: EditText? = null
    private var etRangeStart: EditText? = null
    //商户伙伴号
    private var partnerOrgId: String? = null
    //商户伙伴姓名
    private var partnerName: String? = null
    /**
     * Models returned by the presenter for the filter picker. selectedTypeIndex indexes into this
     * list, both in the picker and in trimTerminalPrefix.
     */
    private var ownTerminalTypes: ArrayList<OwnTerminalType>? = null
    private var transferDialog: TerminalTransferDialog? = null
    /**
     * The two request codes let onActivityResult tell which range field a scan result belongs to.
     */
    private val scanStartRequestCode = 102
    //扫描结束区间机具号code
    private val scanEndRequestCode = 103

    /**
     * Either value is null when the caller did not supply it. doTerminalTransfer and
     * submitTransfer check for this before any transfer.
     */
    override fun readIntentExtras() {
        intent?.let {
            partnerOrgId = it.getStringExtra(getOrgIdExtraKey())
            partnerName = it.getStringExtra(getNameExtraKey())
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.money_activity_terminal_transfer
    }

    /**
     * On API 23 and above the status-bar flag is set before super.onCreate runs. The
     * light-status-bar setting is applied after it on every version.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setStatusBarEnabled(false)
        }
        super.onCreate(savedInstanceState)
        setLightStatusBar(false)
    }


    /**机具状态*/
    private var devStatus = 0
    /**代理机构id*/
    private var orgId: String? = null
    /**页码*/
    private var responsePage: ResponsePage? = null
    /**首页页码*/
    private var firstPage = 0
    /**分页请求当前页*/
    private var currentPage = firstPage
    /**每页25条*/
    private val PAGE_SIZE = 25
    /**机具数据*/
    private var terminalList: ArrayList<TerminalInfo>? = arrayListOf()
    /**机具序列号*/
    private var devNo = ""
    /**
     * Starts the screen in free-query mode and binds the adapter to terminalList. It sends the
     * first page request, wires refresh and load-more, and adds the two type tabs.
     */
    override fun initViews() {
        findViewById<TextView>(ViewIds.tvCenter).text = "机具调拨-选择机具"
        setVisible(findViewById<TextView>(ViewIds.tvRight))
        findViewById<TextView>(ViewIds.tvRight).text = "搜索"
        findViewById<TextView>(ViewIds.tvRight).setTextColor(getColorCompat(this, R.color.white))
        //设置搜索查询类型为自由查询
        queryType = 1
        // Stays disabled until refreshCheckedCount or a batch result finds at least one checked
        // row.
        findViewById<TextView>(ViewIds.btnConfirm).isEnabled = false
        findViewById<RecyclerView>(ViewIds.rcvTerminal).layoutManager = LinearLayoutManager(this)
        // The adapter is created over the same list object. Later results reassign terminalList
        // and pass it to the adapter through setNewData.
        adapter = TerminalSelectAdapter(terminalList!!)
        adapter?.run {
            setEmptyView(R.layout.common_view_empty, findViewById<RecyclerView>(ViewIds.rcvTerminal)?.parent as ViewGroup?)
        }
        findViewById<RecyclerView>(ViewIds.rcvTerminal).adapter = adapter

        presenter = TerminalTransferPresenter(this, this)
        UserInfoCache.getCachedUserInfo()?.let {
            if (it.result?.orgId != null) {
                orgId = it.result?.orgId
                presenter?.requestTerminalPage(orgId!!, devNo, devStatus, relationType, currentPage, PAGE_SIZE)
            }
        }
        //SmartRefreshLayout实现下拉刷新，上拉加载
        findViewById<SmartRefreshLayout>(ViewIds.refreshLayout).setOnRefreshListener(object : OnRefreshListener {
            // Free mode resets the checked counter and reloads from firstPage. showTerminalRecords
            // treats a response whose page equals currentPage as a refresh that replaces the list.
            override fun onRefresh(refreshLayout: RefreshLayout) {
                //下
                //自由查询
                if (queryType == 1) {
                    findViewById<TextView>(ViewIds.tvTerminalCheckedNumByFree).text = "0"
                    currentPage = firstPage
                    presenter?.requestTerminalPage(orgId!!, devNo, devStatus, relationType, currentPage, PAGE_SIZE)
                }
                //批量调拨
                if (queryType == 2) {
                    presenter?.run {
                        queryTerminalsByBatch(orgId!!,
                                tvTerminalModel?.text.toString(),
                                StringUtils.normalizeNumber(etRangeStart?.text?.toString()?.trim()!!, 1),
                                StringUtils.normalizeNumber(etRangeEnd?.text?.toString()?.trim(), 1),
                                relationType)
                    }
                }
            }
        })

        findViewById<SmartRefreshLayout>(ViewIds.refreshLayout).setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                //上
                if (queryType == 1) {
                    // Load-more only runs in free query mode. With no page info yet, or once
                    // the last page (pageNumber + 1 == totalPages) is shown, no request is made.
                    if (responsePage == null) {
                        findViewById<SmartRefreshLayout>(ViewIds.refreshLayout).finishLoadMore()
                    } else {
                        // For example, totalPages 4 and pageNumber 2 still request page 3;
                        // pageNumber 3 stops.
                        if (responsePage!!.totalPages!! > responsePage?.pageNumber!! + 1) {
                            presenter?.requestTerminalPage(orgId!!, devNo, devStatus, relationType, responsePage?.pageNumber!! + 1, PAGE_SIZE)
                        } else {
                            findViewById<SmartRefreshLayout>(ViewIds.refreshLayout).finishLoadMore()
                        }
                    }
                }
            }
        })
        // The MPOS tab is selected while it is added, before the listener is attached. So
        // onTabSelected does not fire for it, and the first load comes from the request made
        // above.
        findViewById<TabLayout>(ViewIds.tabLayout).addTab(findViewById<TabLayout>(ViewIds.tabLayout).newTab().setText("MPOS"), true)
        findViewById<TabLayout>(ViewIds.tabLayout).addTab(findViewById<TabLayout>(ViewIds.tabLayout).newTab().setText("大POS"))
        findViewById<TabLayout>(ViewIds.tabLayout).addOnTabSelectedListener(this)
        //调节tabLayout指示线的宽度
        ReflectUtil.setTabIndicatorPadding(findViewById<TabLayout>(ViewIds.tabLayout), dip(40), dip(40))
    }

    override fun initListeners() {
        findViewById<TextView>(ViewIds.tvRight).setOnClickListener(this)
        findViewById<TextView>(ViewIds.btnConfirm).setOnClickListener(this)
        // Each checkbox change in a row recounts the selection and updates the counters and
        // confirm button.
        adapter?.setOnCheckChangedListener(object : TerminalSelectAdapter.OnCheckChangedListener {
            override fun onCheckChanged() {
                refreshCheckedCount()
            }
        })
        adapter?.setOnDevNoClickListener(object : TerminalSelectAdapter.OnDevNoClickListener {
            override fun onDevNoClick(serialNo: String?) {
                // Copying the serial only happens in free mode, so the number can be pasted into
                // the search filter. In batch mode a tap on the number does nothing here.
                if (queryType == 1) {
                    //获取剪贴板管理器：
                    val cm = this@TransferTerminalActivity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    //创建普通字符型ClipData
                    val mClipData = ClipData.newPlainText("text", serialNo)
                    //将ClipData内容放到系统剪贴板里。
                    cm.setPrimaryClip(mClipData)
                    val msg = "机身号：$serialNo" + "已复制，搜索时可粘贴"
                    val toast = Toast.makeText(this@TransferTerminalActivity, msg, Toast.LENGTH_SHORT)
                    toast.show()
                }
            }
        })

        // Select-all only acts in batch mode. Checking it marks every row and shows terminalList's
        // size as the count, for example 40. Unchecking clears them all, shows 0 and disables
        // confirm.
        findViewById<AppCompatCheckBox>(ViewIds.cbTerminalAllCheck).setOnClickListener {
            val cbCheck = findViewById<AppCompatCheckBox>(ViewIds.cbTerminalAllCheck)
            val isCheck = cbCheck.isChecked
            //批量全选
            if (queryType == 2) {
                if (isCheck) {
                    adapter?.setAllChecked(isCheck)
                    findViewById<TextView>(ViewIds.btnConfirm).isEnabled = true
                    findViewById<TextView>(ViewIds.tvTerminalCheckedNumByBatch).text = terminalList?.size.toString()
                } else {
                    adapter?.setAllChecked(isCheck)
                    findViewById<TextView>(ViewIds.btnConfirm).isEnabled = false
                    findViewById<TextView>(ViewIds.tvTerminalCheckedNumByBatch).text = "0"
                }
            }
        }
    }

    /**
     * 刷新机具选择数目
     */
    private fun refreshCheckedCount() {
        // Counts checked rows across everything loaded into the adapter, including rows appended
        // by load-more.
        var checkedCount = 0
        adapter?.data?.forEach {
            if (it.isChecked) {
                checkedCount++
            }
        }
        //自由查询下
        if (queryType == 1) {
            findViewById<TextView>(ViewIds.tvTerminalCheckedNumByFree).text = checkedCount.toString()
            // In free mode confirm is enabled once at least one row is checked. For example, 3
            // checked rows show "3" and enable it, and 0 disables it.
            findViewById<TextView>(ViewIds.btnConfirm).isEnabled = checkedCount != 0
        }
        //批量调拨下
        if (queryType == 2) {
            //当显示的条件都选上时，全选按钮自动选上
            findViewById<AppCompatCheckBox>(ViewIds.cbTerminalAllCheck).isChecked = adapter?.data != null && (checkedCount == adapter?.data?.size)
            findViewById<TextView>(ViewIds.tvTerminalCheckedNumByBatch).text = checkedCount.toString()
            findViewById<TextView>(ViewIds.btnConfirm).isEnabled = checkedCount != 0
        }
    }

    //机具查询条件类型  1：自由查询 2：批量调拨
    private var queryType = -1

    /**
     * The title-bar button builds or toggles the filter popup, and btnConfirm starts the transfer
     * flow.
     */
    override fun onClick(v: View?) {
        //查询条件弹窗
        if (v === findViewById<TextView>(ViewIds.tvRight)) {
            if (filterPopup == null) {
                //初始化查询布局
                val queryView = LayoutInflater.from(this).inflate(R.layout.widget_dialog_filter_terminal_transfer, null)
                //机具型号
                tvTerminalModel = queryView.findViewById<View>(R.id.tvTerminalModel) as TextView
                queryView.findViewById<RelativeLayout>(R.id.rlTerminalModel).setOnClickListener {

                    // Fetches the models for the current org and relationType. The answer arrives
                    // in showOwnTerminalTypes, which opens the picker.
                    orgId?.let { presenter?.queryTerminalStatus(it, relationType) }
                }
                queryView.findViewById<ImageView>(R.id.ivRangeStart).setOnClickListener {
                    //扫描
                    AnkoInternals.internalStartActivityForResult(this, DefaultCaptureActivity::class.java, scanStartRequestCode, arrayOf())
                }
                queryView.findViewById<ImageView>(R.id.ivRangeEnd).setOnClickListener {
                    //扫描
                    AnkoInternals.internalStartActivityForResult(this, DefaultCaptureActivity::class.java, scanEndRequestCode, arrayOf())
                }
                etRangeEnd = queryView.findViewById<View>(R.id.etRangeEnd) as EditText
                etRangeStart = queryView.findViewById<View>(R.id.etRangeStart) as EditText
                tvReset = queryView.findViewById<View>(R.id.tvReset) as TextView
                tvConfirm = queryView.findViewById<View>(R.id.tvConfirm) as TextView
                // Stays off until updateConfirmEnabled sees a model and both range ends filled in.
                tvConfirm?.isEnabled = false
                // Clearing the two EditTexts fires their text watchers, which turns the confirm
                // button off again.
                tvReset?.setOnClickListener {
                    tvTerminalModel?.text = ""
                    etRangeEnd?.setText("")
                    etRangeStart?.setText("")
                }
                etRangeStart?.addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {
                        updateConfirmEnabled()
                    }

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    }
                })
                etRangeEnd?.addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {
                        updateConfirmEnabled()
                    }

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    }
                })

                // Validates the filter before the batch query. A model must be chosen, and MPOS
                // numbers are stripped by trimTerminalPrefix, with null meaning the number is
                // rejected. Both ends must parse as Long with start not greater than end.
                tvConfirm?.setOnClickListener {
                    if (selectedTypeIndex == -1) {
                        Toast.makeText(this, "请选择机具型号", Toast.LENGTH_SHORT).show()
                        return@setOnClickListener
                    }
                    rangeStartValue = etRangeStart?.text?.toString()?.trim()
                    rangeEndValue = etRangeEnd?.text?.toString()?.trim()

                    var startNo = rangeStartValue
                    if (startNo != null) {
                        //MPOS机具号去掉型号前缀及补位的0
                        if (relationType == "01") {
                            startNo = trimTerminalPrefix(startNo)
                        }
                        if (startNo.isNullOrEmpty()) {
                            Toast.makeText(this, "开始区间机具类型不符或格式错误", Toast.LENGTH_SHORT).show()
                            return@setOnClickListener
                        }
                    }
                    var endNo: String? = null
                    val rawEndNo = rangeEndValue
                    if (rawEndNo != null) {
                        endNo = if (relationType == "01") {
                            trimTerminalPrefix(rawEndNo)
                        } else {
                            rawEndNo
                        }
                        if (endNo.isNullOrEmpty()) {
                            Toast.makeText(this, "结束区间机具类型不符或格式错误", Toast.LENGTH_SHORT).show()
                            return@setOnClickListener
                        }
                    }
                    // Compares as numbers, not strings. "1234" to "999" is rejected because 1234 >
                    // 999, though the string "1234" sorts first. Non-digit text throws
                    // NumberFormatException and lands in the catch.
                    try {
                        var start = startNo?.toLong() ?: 0L
                        var end = endNo?.toLong() ?: 0L
                        if (start > end) {
                            showToast("结束区间必须大于开始区间")
                            return@setOnClickListener
                        }
                    } catch (e: Exception) {
                        Logger.debug("TransferTerminalActivity", e.toString())
                        showToast("机具号格式错误")
                        return@setOnClickListener
                    }
                    // The result comes back in showTerminalList, which switches the screen to
                    // batch mode when anything is found.
                    presenter?.run {
                        queryTerminalsByBatch(orgId!!,
                                //机具型号
                                tvTerminalModel?.text.toString(),
                                //开始区间
                                startNo!!,
                                //结束区间
                                endNo!!,
                                //机具类型
                                relationType)
                    }
                }

                // The popup is made focusable and updated so that its EditTexts can take keyboard
                // input.
                filterPopup = DropdownDialog(this@TransferTerminalActivity, queryView)
                filterPopup?.showAsDropDown(findViewById(ViewIds.titleBar))
                filterPopup?.popupWindow?.isFocusable = true
                filterPopup?.popupWindow?.update()
            } else {
                // A second click on the search button while the popup is showing hides it instead
                // of reopening it.
                if (filterPopup?.isShow() == true) {
                    filterPopup?.hide()
                    return
                }
                filterPopup?.showAsDropDown(findViewById(ViewIds.titleBar))
            }
        } else {
            if (v === findViewById<TextView>(ViewIds.btnConfirm)) {
                doTerminalTransfer()
            }
        }

    }

    /**
     * 扫码后回填机具号
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only 16-character scan results are accepted. Shorter or longer codes and missing extras
        // show a failure toast. Setting the text fires the watcher, which re-evaluates the confirm
        // button.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == scanStartRequestCode && data != null) {
                val code = data.getStringExtra("result_scan_code")
                if (code == null || code.length != 16) {
                    showToast("扫描失败！")
                    return
                }
                etRangeStart?.setText(code)
            } else if (requestCode == scanEndRequestCode && data != null) {
                val code = data.getStringExtra("result_scan_code")
                if (code == null || code.length != 16) {
                    showToast("扫描失败！")
                    return
                }
                etRangeEnd?.setText(code)
            }

        }
    }

    //选中的机具型号索引

    private var selectedTypeIndex = -1
    //选则的机具范围开始
    private var rangeStartValue: String? = ""
    //选则的机具范围结束
    private var rangeEndValue: String? = ""

    /**
     * currentPage is only ever set to firstPage. So a response for that page counts as a refresh
     * or first load, and any other page counts as load-more. For example, page 0 replaces the list
     * and page 1 is appended. responsePage is kept for the next load-more decision.
     */
    override fun showTerminalRecords(it: CommonResponse<out ArrayList<TerminalInfo>>?, requestPage: Int) {
        //自由查询
        if (requestPage == currentPage) {
            findViewById<SmartRefreshLayout>(ViewIds.refreshLayout).finishRefresh()
        } else {
            findViewById<SmartRefreshLayout>(ViewIds.refreshLayout).finishLoadMore()
        }
        if (it != null) {
            responsePage = it.page
            //首次加载和下拉加载
            if (requestPage == currentPage) {
                terminalList = it.result
                adapter?.setNewData(terminalList)

            } else {
                //加载更多
                it.result?.let { adapter?.addData(it) }
            }
        }

    }

    /**
     * Stops whichever indicator matches the failed request and passes false, so the layout shows
     * the refresh or load-more as failed.
     */
    override fun showPageFailure(requestPage: Int) {
        if (requestPage == currentPage) {
            findViewById<SmartRefreshLayout>(ViewIds.refreshLayout).finishRefresh(false)
        } else {
            findViewById<SmartRefreshLayout>(ViewIds.refreshLayout).finishLoadMore(false)
        }
    }

    /**
     * After a successful transfer it notifies other screens through EventBus and sets RESULT_OK
     * for the opening screen. It then reloads page 0 in batch mode, or removes the transferred
     * rows locally in free mode.
     */
    override fun showTransferTerminal(transferTerminalResponse: TransferTerminalResponse?) {
        Logger.debug("TransferTerminalActivity", "showTerminalTransferResult")
        //通知机具调拨记录更新
        EventBus.getDefault().post(CommonEvent(EventCode.CODE_TERMINAL_RECORD_SUCCESS))
        //提示调拨成功
        showToast("调拨成功")
        // the partner pickers that opened this screen (request 101) finish on it
        setResult(Activity.RESULT_OK)
        //操作成功后刷新页面数据
        if (queryType == 2) {
            backToFreeQuery()
            presenter?.requestTerminalPage(orgId!!, devNo, devStatus, relationType, currentPage, PAGE_SIZE)
        } else {
            //删除列表将已调拨成功的数据项
            //通过迭代器遍历list
            if (terminalList!!.isNotEmpty()) {
                // Removing through the iterator allows deleting during traversal without a
                // ConcurrentModificationException. Only rows still checked, meaning the ones just
                // transferred, are dropped.
                val iterator = terminalList!!.iterator()
                while (iterator.hasNext()) {
                    val item = iterator.next()
                    if (item.isChecked) {
                        iterator.remove()
                    }
                }
                adapter?.setNewData(terminalList)
            }
        }
        findViewById<TextView>(ViewIds.tvTerminalCheckedNumByFree).text = "0"
    }

    /**
     * An empty list only shows a toast. A non-empty one opens the model picker.
     */
    override fun showOwnTerminalTypes(data: ArrayList<OwnTerminalType>) {
        this.ownTerminalTypes = data
        if (this.ownTerminalTypes == null || this.ownTerminalTypes!!.isEmpty()) {
            Toast.makeText(this, "未查询到任何机具型号", Toast.LENGTH_SHORT).show()
        } else {
            showTypePicker(data)
        }
    }

    /**
     * An empty result leaves the screen in its current mode. A non-empty one enters batch mode:
     * refresh and load-more are disabled, the popup and search button are hidden, and every row
     * starts checked. The total and checked counters both start at the result size, for example 12
     * and 12.
     */
    override fun showTerminalList(response: ArrayList<TerminalInfo>?) {
        if (response!!.isEmpty()) {
            Toast.makeText(this, "暂未搜索到机具", Toast.LENGTH_SHORT).show()
        } else {
            findViewById<SmartRefreshLayout>(ViewIds.refreshLayout).setEnableRefresh(false)
            findViewById<SmartRefreshLayout>(ViewIds.refreshLayout).setEnableLoadMore(false)
            if (filterPopup!!.isShow()) {
                filterPopup?.hide()
            }

            //设置查询条件为批量查询
            findViewById<TextView>(ViewIds.tvRight).visibility = View.INVISIBLE
            findViewById<TextView>(ViewIds.btnConfirm).isEnabled = true
            queryType = 2
            updateTerminalNumLayout()
            findViewById<AppCompatCheckBox>(ViewIds.cbTerminalAllCheck).isChecked = true
            //默认全选
            terminalList = response
            terminalList!!.forEach { it.isChecked = true }
            adapter?.setNewData(terminalList)
            findViewById<TextView>(ViewIds.tvTerminalCheckedNumByBatchTotal).text = terminalList?.size.toString()
            findViewById<TextView>(ViewIds.tvTerminalCheckedNumByBatch).text = terminalList?.size.toString()
        }
    }

    override fun onRefreshComplete() {
        findViewById<SmartRefreshLayout>(ViewIds.refreshLayout).finishRefresh()
    }

    override fun showLoading() {
        showLoadingDialog()
    }

    override fun closeLoading() {
        dismissLoadingDialog()
    }


    /**
     * 显示机具型号选择器
     */
    private fun showTypePicker(list: ArrayList<OwnTerminalType>) {
        val choice = list.map { it.terminalAbbre ?: "" }
        selector("选择起始机具号", choice) { _, index ->
            selectedTypeIndex = index
            tvTerminalModel?.let { it.text = this@TransferTerminalActivity.ownTerminalTypes?.get(selectedTypeIndex)?.terminalAbbre }
            updateConfirmEnabled()
        }
    }

    /**
     * 联动更新筛选弹窗确认按钮的可用状态
     */
    private fun updateConfirmEnabled() {
        // Enables confirm only when the start, end and model label are all non-empty after
        // trimming. Nothing happens before the popup exists, because tvConfirm is still null.
        tvConfirm?.let {
            val start = etRangeStart?.text?.toString()?.trim()
            val end = etRangeEnd?.text?.toString()?.trim()
            val type = tvTerminalModel?.text
            it.isEnabled = !start.isNullOrEmpty() && !end.isNullOrEmpty() && !type.isNullOrEmpty()
        }
    }

    /**
     * 更新机具查询标签布局
     */
    private fun updateTerminalNumLayout() {
        // INVISIBLE keeps each counter row's space, so the layout does not shift when modes swap.
        // With queryType -1 neither row changes.
        if (queryType == 1) {
            findViewById<LinearLayout>(ViewIds.llTerminalNumByFree).visibility = View.VISIBLE
            findViewById<LinearLayout>(ViewIds.llTerminalNumByBatch).visibility = View.INVISIBLE
        } else if (queryType == 2) {
            findViewById<LinearLayout>(ViewIds.llTerminalNumByFree).visibility = View.INVISIBLE
            findViewById<LinearLayout>(ViewIds.llTerminalNumByBatch).visibility = View.VISIBLE
        }
    }

    /** Leaves batch mode for free query: refresh and load-more on, the title button shown, page one current, confirm off. */
    private fun backToFreeQuery() {
        // This does not reload the list. Each caller follows it with its own requestTerminalPage
        // call.
        findViewById<SmartRefreshLayout>(ViewIds.refreshLayout).setEnableRefresh(true)
        findViewById<SmartRefreshLayout>(ViewIds.refreshLayout).setEnableLoadMore(true)
        findViewById<TextView>(ViewIds.tvRight).visibility = View.VISIBLE
        queryType = 1
        currentPage = firstPage
        updateTerminalNumLayout()
        findViewById<TextView>(ViewIds.btnConfirm).isEnabled = false
    }

    /**
     * Back in batch mode returns to the free list and reloads it instead of closing the screen.
     */
    override fun back(view: View) {
        //批量调拨下返回自由查询并刷新页面数据
        if (queryType == 2) {
            backToFreeQuery()
            presenter?.requestTerminalPage(orgId!!, devNo, devStatus, relationType, currentPage, PAGE_SIZE)
        } else {
            super.back(view)
        }
    }

    /**
     * System back goes through back, so it also leaves batch mode before closing the activity.
     */
    override fun onBackPressed() {
        back(findViewById<ImageView>(ViewIds.ivRight))
    }

    //机具类型：01 MPOS，02 大POS
    private var relationType = "01"

    /**
     * 确认调拨所选机具
     */
    private fun doTerminalTransfer() {
        // The device numbers come from the checked rows of terminalList. The partner must be
        // present. An empty selection stops here, and a null list skips only the emptiness check.
        val devNos = terminalList?.filter { terminalInfo -> terminalInfo.isChecked }?.map { terminalInfo -> terminalInfo.devNo }
        if (partnerOrgId.isNullOrEmpty()) {
            showToast("请选择需要调拨的伙伴")
            return
        }
        if (devNos != null && devNos.isEmpty()) {
            showToast("请选择需要调拨的机具")
            return
        }
        selectedDevNos = devNos as ArrayList<String>?
        transferDialog = TerminalTransferDialog.newInstance(devNos?.size!!, partnerName!!)
        // The dialog cannot be dismissed by outside touch or back. Only its own buttons close it,
        // and the confirm callback goes to TransferConfirmListener.
        transferDialog?.setCancelable(false)
        transferDialog?.setConfirmCallback(TransferConfirmListener())

        transferDialog?.show(this.supportFragmentManager, "TransferTerminalActivity")
    }

    /**
     * Dismisses the dialog while allowing state loss, so it also works after the activity's state
     * has been saved. It then submits the transfer.
     */
    inner class TransferConfirmListener : TerminalTransferDialog.ConfirmCallback {
        override fun onClick() {
            Logger.debug("TransferTerminalActivity", "MyOnConfirmListener onClick--->")
            transferDialog?.dismissAllowingStateLoss()
            submitTransfer()
        }
    }

    /**
     * 提交伙伴调拨
     */
    fun submitTransfer() {
        // Repeats the partner and selection checks on the snapshot taken in doTerminalTransfer
        // before sending. The outcome returns through showTransferTerminal.
        if (partnerOrgId.isNullOrEmpty() || partnerName.isNullOrEmpty()) {
            showToast("请选择需要调拨的伙伴")
            return
        }
        if (selectedDevNos != null && selectedDevNos!!.isEmpty()) {
            showToast("请选择需要调拨的机具")
            return
        }
        presenter?.run {
            submitTransferTerminals(orgId!!, partnerOrgId!!, partnerName!!,
                    selectedDevNos!!, relationType)
        }
    }

    /**
     * 去掉机具号中的型号前缀及补位的0，无法处理时返回null
     */
    private fun trimTerminalPrefix(devNo: String): String? {
        // A 16-character number must match the chosen model's abbreviation followed by at least
        // one 0 and then digits. It is then cut at the first non-'0' character from index 3 on.
        // For example, "ABC" + "000000" + "1234567" gives "1234567".
        if (devNo.length == 16) {
            //判断是否存在已选中的机具类型
            if (this.selectedTypeIndex != -1 && ownTerminalTypes != null && ownTerminalTypes!!.isNotEmpty()) {

                val terminalAbbre = ownTerminalTypes?.get(selectedTypeIndex)?.terminalAbbre
                //判断选择的机具类型与已扫描的序列号是否匹配，不匹配时返回null
                val regex = "^$terminalAbbre[0]+\\d+$"
                if (terminalAbbre != null && Pattern.matches(regex, devNo)) {
                    //获取机具编号首位
                    var numberFirst: Char
                    //从第4位起截取第一个非0数字
                    var splitIndex = -1
                    for ((index, number) in devNo.withIndex()) {
                        numberFirst = number
                        //截取已完成，停止循环查询
                        if (index > 2 && numberFirst.toString() != "0") {
                            splitIndex = index
                            break
                        }
                    }
                    return if (splitIndex != -1) {
                        devNo.substring(splitIndex)
                    } else {
                        null
                    }
                }
            }
        } else if (devNo.length <= 13) {
            //不含型号前缀时，直接从第一个非0数字开始截取
            val regexNotType = "^[0]*\\d+$"
            if (Pattern.matches(regexNotType, devNo)) {
                //获取机具编号首位
                var numberFirst: Char
                //截取第一个非0数字
                var splitIndex = -1
                for ((index, number) in devNo.withIndex()) {
                    numberFirst = number
                    if (numberFirst.toString() != "0") {
                        splitIndex = index
                        break
                    }
                }
                return if (splitIndex != -1) {
                    devNo.substring(splitIndex)
                } else {
                    null
                }
            }
        }
        return null
    }

    /**
     * A null message shows nothing.
     */
    override fun showToast(msg: String?) {
        msg?.let {
            val toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT)
            toast.show()
        }

    }
}
