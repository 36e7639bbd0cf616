/*
 * An Android screen that lists an organization's income records page by page, filtered by a date
 * range (by day or by month) and by a service template. Pull-to-refresh and load-more call
 * loadPage, which sends the current filter to the presenter. Results come back through
 * showOrgIncomeList or showIncomeError, which stop the matching refresh animation and then replace
 * or append adapter data. Both filter dropdowns are built on first open. The time filter edits
 * working fields (queryDateType, startTime, endTime) that are copied into the saved fields only on
 * Confirm, and collapsing the time selector restores the working fields from the saved ones.
 */
package com.talnevel.tgb.ui.business.service.income

import android.app.DatePickerDialog
import android.os.Build
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.talnevel.tgb.R
import com.talnevel.tgb.adapter.OrgIncomeAdapter
import com.talnevel.tgb.adapter.ServiceTemplateAdapter
import com.talnevel.tgb.entity.common.CommonOrgIdReq
import com.talnevel.tgb.entity.common.CommonResponse
import com.talnevel.tgb.entity.common.RequestPage
import com.talnevel.tgb.entity.common.ResponsePage
import com.talnevel.tgb.entity.request.OrgIncomeRequest
import com.talnevel.tgb.entity.response.OrgIncomeInfo
import com.talnevel.tgb.entity.response.ServiceTemplateInfo
import com.talnevel.tgb.service.account.UserInfoCache
import com.talnevel.tgb.ui.base.UenBaseActivity
import com.talnevel.tgb.util.common.DateUtils
import com.talnevel.tgb.util.common.ScreenUtil
import com.talnevel.tgb.util.common.ViewSizeUtil
import com.talnevel.tgb.util.view.DrawableUtils
import com.talnevel.tgb.util.view.getColorCompat
import com.talnevel.tgb.util.view.inflateView
import com.talnevel.tgb.widget.dialog.dropdown.DropdownDialog
import com.talnevel.tgb.widget.dialog.monthYearPicker.MonthYearPickerDialog
import com.common.log.Logger

import java.util.ArrayList
import java.util.Calendar

/**
 * 功能描述:
 * 服务机构收益明细
 */
class IncomeDetailActivity : UenBaseActivity(), View.OnClickListener, RadioGroup.OnCheckedChangeListener, OnRefreshLoadMoreListener, OrgIncomeContract.OrgIncomeView {

    private var timeDialog: DropdownDialog? = null
    private var resetButton: TextView? = null
    private var confirmButton: TextView? = null
    private var endTimeView: TextView? = null
    private var startTimeView: TextView? = null
    private var queryTypeGroup: RadioGroup? = null
    private lateinit var incomeAdapter: OrgIncomeAdapter
    private lateinit var presenter: OrgIncomeContract.OrgIncomePresenter
    private var templateDialog: DropdownDialog? = null

    /**
     * Toggle passed to setSelectorState on each tap of tvSelectTime; setSelectorState stores its
     * negation, so taps alternate between the expanded (up arrow) and collapsed (down arrow) look.
     */
    private var timeExpanded = true
    private var templateExpanded = true
    /**
     * Paging data from the last non-null response; it stays null until one arrives, and while it
     * is null load-more just stops its animation.
     */
    private var page: ResponsePage? = null
    /**
     * Page numbers are zero-based; page 0 is requested on refresh and on any filter change, and
     * its response replaces the list instead of appending to it.
     */
    private val firstPage = 0
    /**
     * Set from the chosen template entry; it is null at start and after picking the first ("全部")
     * entry, whose id is null.
     */
    private var templateId: String? = null
    private var orgId: String = ""
    /**
     * Working filter values: "D" means by day and "M" by month, as set in onCheckedChanged;
     * loadPage sends these, not the saved copies.
     */
    private var queryDateType = "D"
    private var startTime: String = ""
    private var endTime: String = ""
    /**
     * Filter last committed by Confirm; resetData copies these back into the working fields
     * whenever the time selector state is set.
     */
    private var savedQueryDateType = "D"
    private var savedStartTime: String = ""
    private var savedEndTime: String = ""

    /**
     * The first entry, with a null id, is always present and showServiceTemplates appends after
     * it, so a size of 1 means no templates have loaded.
     */
    private val templates= arrayListOf<ServiceTemplateInfo>().apply { add(ServiceTemplateInfo(null,"全部")) }

    override fun onCreate(savedInstanceState: Bundle?) {
        // On API 23 and above the status bar setting is changed before the base onCreate runs; the
        // light status bar flag is set after it.
        if (Build.VERSION.SDK_INT >= 23){
            setStatusBarEnabled(false)
        }
        super.onCreate(savedInstanceState)
        setLightStatusBar(false)
    }

    override fun readIntentExtras() {
        // Falls back to an empty org id when no user info is cached, and that empty id is still
        // sent in every request.
        orgId = UserInfoCache.getCachedUserInfo()?.result?.orgId ?: ""
    }

    override fun initViews() {
        val titleView = findViewById<TextView>(R.id.tvCenter)
        titleView?.text = "收益明细"
        // The presenter is lateinit and must exist before the template load and the first page
        // load below.
        presenter = OrgIncomePresenterImpl(this, this)
        initRecyclerView()
        presenter.loadServiceTemplates(CommonOrgIdReq(orgId))
        loadPage(firstPage)
    }

    private fun initRecyclerView() {
        findViewById<RecyclerView>(R.id.rcvIncomeDetail)?.layoutManager = LinearLayoutManager(this)
        incomeAdapter = OrgIncomeAdapter(arrayListOf())
        // The empty placeholder is attached to the RecyclerView's parent; the safe cast yields
        // null if that parent is missing.
        incomeAdapter?.setEmptyView(R.layout.common_view_empty, findViewById<RecyclerView>(R.id.rcvIncomeDetail)?.parent as ViewGroup?)
        findViewById<RecyclerView>(R.id.rcvIncomeDetail)?.adapter = incomeAdapter
    }

    override fun getLayoutId(): Int {
        return R.layout.service_activity_income_detail
    }

    override fun initListeners() {
        findViewById<TextView>(R.id.tvSelectTime)?.setOnClickListener(this)
        findViewById<TextView>(R.id.tvSelectTemplate)?.setOnClickListener(this)
        findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setOnRefreshLoadMoreListener(this)
    }

    /**
     * Asks for the next page only while pages remain: with totalPages 3 and pageNumber 1, page 2
     * is loaded; at pageNumber 2 the animation is just finished.
     */
    override fun onLoadMore(h1: RefreshLayout) {
        if (page == null) {
            findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore()
        } else if (page != null && page!!.totalPages!! > page!!.pageNumber!! + 1) {
            loadPage(page!!.pageNumber!! + 1)
        } else {
            findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore()
        }
    }

    override fun onRefresh(h1: RefreshLayout) {
        loadPage(firstPage)
    }

    private fun loadPage(pageNumber: Int) {
        // Page size is fixed at 25; the request is built from the working filter fields and the
        // current templateId.
        presenter.loadOrgIncomeList(OrgIncomeRequest(orgId, queryDateType, startTime, endTime, templateId), RequestPage(pageNumber, 25))
    }

    private fun showTimeDialog() {
        if (timeDialog == null) {
            // The dropdown is offset by the combined heights of the title bar, the selector row
            // and the divider, so it opens under them; any of these views missing throws here.
            val dialogOffset = findViewById<FrameLayout>(R.id.flTitle)!!.height + findViewById<LinearLayout>(R.id.llSelect)!!.height + findViewById<View>(R.id.vLine)!!.height
            val filterView = inflateView(this, R.layout.widget_dialog_filter_income)
            bindFilterViews(filterView)
            timeDialog = DropdownDialog(this, filterView, dialogOffset)
        }
        // A second call while the dropdown is showing hides it instead of showing it again.
        if (timeDialog?.isShow == true){
            timeDialog?.hide()
        }else{
            timeDialog?.showAsDropDown(findViewById<View>(R.id.vLine))
        }
        // The listener is set again on every call; on dismiss the time selector is collapsed, and
        // through setSelectorState that also restores the working filter from the saved one.
        timeDialog?.setOnDismissListener {
            hideDialog(timeDialog)
            setSelectorState(findViewById<TextView>(R.id.tvSelectTime), false)
        }
    }

    /** 绑定筛选类型按钮 **/
    private fun bindFilterViews(view: View?) {
        // With a null view every field stays null; if the view exists but lacks one of these ids,
        // the cast throws.
        queryTypeGroup = view?.let { it.findViewById<View>(R.id.rgQuery) as RadioGroup }
        startTimeView = view?.let { it.findViewById<View>(R.id.tvStartTime) as TextView }
        endTimeView = view?.let { it.findViewById<View>(R.id.tvEndTime) as TextView }
        confirmButton = view?.let { it.findViewById<View>(R.id.tvConfirm) as TextView }
        resetButton = view?.let { it.findViewById<View>(R.id.tvReset) as TextView }
        queryTypeGroup?.setOnCheckedChangeListener(this)
        startTimeView?.setOnClickListener(this)
        endTimeView?.setOnClickListener(this)
        confirmButton?.setOnClickListener(this)
        resetButton?.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        when (view) {
            findViewById<TextView>(R.id.tvSelectTime) -> {
                // Tapping one selector while the other's dropdown is open only closes that
                // dropdown; this one opens on the next tap.
                if (templateDialog?.isShow == true){
                    templateDialog?.hide()
                    setSelectorState(findViewById<TextView>(R.id.tvSelectTemplate),false)
                }else{
                    setSelectorState(findViewById<TextView>(R.id.tvSelectTime), timeExpanded)
                    showTimeDialog()
                }

            }
            findViewById<TextView>(R.id.tvSelectTemplate) -> {
                if (timeDialog?.isShow == true) {
                    timeDialog?.hide()
                    setSelectorState(findViewById<TextView>(R.id.tvSelectTime), false)
                }else{
                    // Only the "全部" entry is present, meaning the template list has not been
                    // delivered, so the dropdown is not opened.
                    if (templates.size<=1){
                        showToast("未获取到模板信息")
                        return
                    }
                    setSelectorState(findViewById<TextView>(R.id.tvSelectTemplate), templateExpanded)
                    showTemplateDialog()
                }
            }
            startTimeView -> {
                // In day mode a full date picker is shown, in month mode a month-year picker.
                showDatePicker(view, queryDateType == "D")
            }
            endTimeView -> {
                showDatePicker(view, queryDateType == "D")
            }
            confirmButton -> {
                // The working values are committed before setSelectorState runs, because that call
                // runs resetData, which would otherwise overwrite them with the old saved values
                // before loadPage reads them.
                savedQueryDateType = queryDateType
                savedStartTime = startTime
                savedEndTime = endTime
                hideDialog(timeDialog)
                setSelectorState(findViewById<TextView>(R.id.tvSelectTime), false)
                loadPage(firstPage)
            }
            resetButton -> {
                // Resets only the working values; the saved filter is unchanged until Confirm, so
                // closing the dropdown without confirming restores it.
                resetFilter()
            }
        }
    }

    private fun showTemplateDialog() {
        if (templateDialog == null) {
            //对话框弹出位置
            val dialogOffset = findViewById<FrameLayout>(R.id.flTitle)!!.height + findViewById<LinearLayout>(R.id.llSelect)!!.height + findViewById<View>(R.id.vLine)!!.height
            //收益筛选对话框
            val templateView = inflateView(this, R.layout.widget_dialog_filter_income_template)
            bindTemplateViews(templateView)
            templateDialog = DropdownDialog(this, templateView, dialogOffset)
        }
        if (templateDialog?.isShow == true){
            templateDialog?.hide()
        }else{
            templateDialog?.showAsDropDown(findViewById<View>(R.id.vLine))
        }
        // As with the time dropdown, dismissing it resets the template selector to its collapsed
        // look.
        templateDialog?.setOnDismissListener {
            hideDialog(templateDialog)
            setSelectorState(findViewById<TextView>(R.id.tvSelectTemplate), false)
        }
    }

    /**绑定服务模板**/
    private fun bindTemplateViews(view: View?) {
        val rcvServiceTemplates = view?.let { it.findViewById<View>(R.id.rvServiceTemplate) as RecyclerView }
        rcvServiceTemplates?.layoutManager = LinearLayoutManager(this)
        val adapter = ServiceTemplateAdapter(templates)
        rcvServiceTemplates?.adapter = adapter
        // Picking an entry sets templateId (null for "全部"), closes the dropdown, shows the
        // template name on the selector, marks the row and reloads from page 0.
        adapter.setOnItemClickListener { _, _, i2 ->
            val info = adapter.getItem(i2)
            if (info != null) {
                templateId = info.templateId
                hideDialog(templateDialog)
                setSelectorState(findViewById<TextView>(R.id.tvSelectTemplate), false, info.templateName)
                adapter.setSelectedPosition(i2)
                loadPage(firstPage)
            }
        }
        // If the measured list is taller than a third of the screen it is capped there, e.g. a
        // 1920 px screen caps it at 640 px; otherwise the layout's own params stay.
        val rvHeight = ViewSizeUtil.getViewHeight(rcvServiceTemplates)
        val screenHeight = ScreenUtil.getScreenHeight(this) / 3
        Logger.debug("IncomeDetailActivity", "rvHeight = $rvHeight")
        Logger.debug("IncomeDetailActivity", "screenHeight = $screenHeight")
        val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        if (rvHeight > screenHeight) {
            layoutParams.height = screenHeight
            rcvServiceTemplates?.layoutParams = layoutParams
        }
    }

    /** 筛选类型（按月/按日）切换响应 **/
    override fun onCheckedChanged(group: RadioGroup?, i1: Int) {
        // Switching between day and month clears both dates and their labels, since the two modes
        // use different formats ("yyyy-MM-dd" and "yyyy-MM").
        when (i1) {
            R.id.rbDay -> {
                queryDateType = "D"
                startTimeView?.text = "开始时间"
                endTimeView?.text = "结束时间"
                startTime = ""
                endTime = ""
            }
            R.id.rbMonth -> {
                queryDateType = "M"
                startTimeView?.text = "开始时间"
                endTimeView?.text = "结束时间"
                startTime = ""
                endTime = ""
            }
        }
    }

    /** 选择月份日期 **/
    private fun showDatePicker(v: View?, z: Boolean) {
        // The calendar starts at the current time, so each picker opens on today rather than on
        // the date already chosen.
        val mCalendar = Calendar.getInstance()
        if (z) {
            val listener = DatePickerDialog.OnDateSetListener { _, i1, i2, i3 ->
                mCalendar.set(Calendar.YEAR, i1)
                mCalendar.set(Calendar.MONTH, i2)
                mCalendar.set(Calendar.DAY_OF_MONTH, i3)
                // The tapped view's id decides whether the start or the end date is updated; the
                // two dates are not checked against each other.
                if (v?.id == R.id.tvStartTime) {
                    startTime = DateUtils.date2String(mCalendar.time, "yyyy-MM-dd")
                    startTimeView?.text = startTime
                } else if (v?.id == R.id.tvEndTime) {
                    endTime = DateUtils.date2String(mCalendar.time, "yyyy-MM-dd")
                    endTimeView?.text = endTime
                }
            }
            DatePickerDialog(mContext, listener, mCalendar[Calendar.YEAR], mCalendar[Calendar.MONTH], mCalendar[Calendar.DAY_OF_MONTH]).show()
        } else {
            // Only the year and month are set here; the day of month stays at today's day but is
            // dropped by the "yyyy-MM" format.
            MonthYearPickerDialog(mContext, mCalendar, MonthYearPickerDialog.OnMonthYearSetListener { i1, i2 ->
                mCalendar.set(Calendar.YEAR, i1)
                mCalendar.set(Calendar.MONTH, i2)
                if (v?.id == R.id.tvStartTime) {
                    startTime = DateUtils.date2String(mCalendar.time, "yyyy-MM")
                    startTimeView?.text = startTime
                } else if (v?.id == R.id.tvEndTime) {
                    endTime = DateUtils.date2String(mCalendar.time, "yyyy-MM")
                    endTimeView?.text = endTime
                }
            }
            ).show()
        }
    }

    /**
     * When z is true the arrow points up and the text uses the accent color, otherwise the arrow
     * points down with dark text. The stored expanded flag is the negation of z. For the time
     * selector every call also runs resetData; for the template selector a non-null s replaces the
     * label.
     */
    private fun setSelectorState(view: TextView?, z: Boolean, s: String? = null) {
        if (z) {
            view?.let { DrawableUtils.setCompoundDrawable(it, DrawableUtils.getDrawableCompat(this, R.drawable.income_up))}
            view?.setTextColor(getColorCompat(this, R.color.colorAccent))
        } else {
            view?.let { DrawableUtils.setCompoundDrawable(it, DrawableUtils.getDrawableCompat(this, R.drawable.income_down))}
            view?.setTextColor(getColorCompat(this, R.color.color_333333))
        }
        when (view) {
            findViewById<TextView>(R.id.tvSelectTime) -> {
                timeExpanded = !z
                resetData()
            }
            findViewById<TextView>(R.id.tvSelectTemplate) -> {
              templateExpanded = !z
              if (s!=null&&view!=null)view.text = s
            }
        }
    }

    /** 重置筛选条件选项 **/
    private fun resetFilter() {
        // Checking rbDay fires onCheckedChanged when the selection changes, which clears the same
        // fields as the lines below.
        queryTypeGroup?.check(R.id.rbDay)
        queryDateType = "D"
        startTimeView?.text = "开始时间"
        endTimeView?.text = "结束时间"
        startTime = ""
        endTime = ""
    }

    private fun hideDialog(dialog: DropdownDialog?) {
        if (dialog != null && dialog.isShow) {
            dialog.hide()
        }
    }

    /** 收起收益列表筛选框，数据选择重置 **/
    private fun resetData() {
        // Restores the radio selection from the saved type; any value other than "D" selects the
        // month button.
        if (savedQueryDateType == "D") {
            queryTypeGroup?.check(R.id.rbDay)
        } else {
            queryTypeGroup?.check(R.id.rbMonth)
        }
        // Empty saved dates show the placeholder labels instead of an empty string.
        startTimeView?.text = if (savedStartTime.isEmpty()) "开始时间" else savedStartTime
        endTimeView?.text = if (savedEndTime.isEmpty()) "结束时间" else savedEndTime
        startTime = savedStartTime
        endTime = savedEndTime
    }

    /**
     * The animation to stop depends on whether page 0 was requested; a null response only stops it
     * and keeps the previous paging data and list.
     */
    override fun showOrgIncomeList(response: CommonResponse<List<OrgIncomeInfo>>?, pageNumber: Int) {
        if (pageNumber == firstPage) {
            findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
        } else {
            findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore()
        }
        if (response != null) {
            page = response.page
            if (pageNumber == firstPage) {
                incomeAdapter.setNewData(response.result)
            } else {
                // Later pages are appended to the data already shown; a null result list adds
                // nothing.
                response.result?.let { incomeAdapter?.addData(it) }
            }
        }
    }

    override fun showIncomeError(pageNumber: Int) {
        if (pageNumber == firstPage) {
            // Passing false ends the refresh or load-more animation in its failed state; the list
            // and paging data are left unchanged.
            findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh(false)
        } else {
            findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore(false)
        }
    }

    override fun showServiceTemplates(list: List<ServiceTemplateInfo>?) {
      if (list!=null){
          // Templates are appended after the "全部" entry; a null list leaves that entry alone, so
          // the template dropdown stays blocked.
          templates.addAll(list)

      }
    }

    override fun showLoading() {
        showLoadingDialog()
    }

    override fun closeLoading() {
        dismissLoadingDialog()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both dropdowns are hidden when the screen is destroyed, whether or not they were ever
        // created.
        hideDialog(timeDialog)
        hideDialog(templateDialog)
    }

    override fun showToast(s: String?) {
        // A null message is ignored and no toast is shown.
        if (s != null) {
            val toast = Toast.makeText(this, s, Toast.LENGTH_SHORT)
            toast.show()
        }
    }

    companion object
}
