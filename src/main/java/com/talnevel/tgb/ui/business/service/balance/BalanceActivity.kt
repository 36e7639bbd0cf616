/*
 * Shows an organisation's account entries as a paged list, with pull-to-refresh, load-more and a
 * dropdown filter on entry type and date range. The organisation id comes from the cached user
 * info. Every request goes through BalancePresenter with the current type, startDate and endDate
 * and a page size of 25, and the presenter reports back through showBalanceList, hideLoading,
 * showLoading, closeLoading and showToast. A response whose page index equals pageIndex replaces
 * the list, and any other index appends to it. Filter choices only change the fields; they take
 * effect on the next request, made when confirm is tapped or the list is refreshed.
 */
package com.talnevel.tgb.ui.business.service.balance

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.support.v7.widget.LinearLayoutManager
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.talnevel.tgb.R
import com.talnevel.tgb.adapter.BalanceAdapter
import com.talnevel.tgb.entity.common.CommonResponse
import com.talnevel.tgb.entity.common.ResponsePage
import com.talnevel.tgb.entity.response.BalanceResponse
import com.talnevel.tgb.service.account.UserInfoCache
import com.talnevel.tgb.ui.base.UenBaseActivity
import com.talnevel.tgb.util.common.DateUtils
import com.talnevel.tgb.util.view.DrawableUtils
import com.talnevel.tgb.util.view.getColorCompat
import com.talnevel.tgb.util.view.inflateView
import com.talnevel.tgb.util.view.visible
import com.talnevel.tgb.widget.dialog.dropdown.DropdownDialog
import kotlinx.android.synthetic.main.service_activity_balance.*
import org.jetbrains.anko.internals.AnkoInternals

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar

class BalanceActivity : UenBaseActivity(), View.OnClickListener, RadioGroup.OnCheckedChangeListener, BalanceContract.BalanceView {
    private var filterDialog: DropdownDialog? = null
    private var filterView: View? = null
    private var typeAllRadio: RadioButton? = null
    private var typeRadioGroup: RadioGroup? = null
    private var startTimeView: TextView? = null
    private var endTimeView: TextView? = null
    private var dateRadioGroup: RadioGroup? = null
    private var dateAllRadio: RadioButton? = null
    private var presenter: BalancePresenter? = null
    private var adapter: BalanceAdapter? = null
    /**
     * Backing list handed to the adapter. Each first-page response's result replaces it, while
     * later pages are added through the adapter instead.
     */
    private var balanceList: ArrayList<BalanceResponse>? = ArrayList()
    /**
     * Stays null when no user info is cached, and then every load request below is skipped.
     */
    private var orgId: String? = null

    /**
     * Page data of the most recent non-null response; load-more reads totalPages and pageNumber
     * from it.
     */
    private var page: ResponsePage? = null
    /**
     * Index of the first page. It is set to 0 before each refresh or reload, and the presenter
     * callbacks compare against it to tell first-page responses from load-more ones.
     */
    private var pageIndex = 0
    /**
     * Filter values sent with every request: type is ALL, IN or OUT, and empty dates mean no date
     * limit, as set by the All date option and by resetFilter.
     */
    private var type = "ALL"
    private var startDate = ""
    private var endDate = ""

    override fun getLayoutId(): Int {
        return R.layout.service_activity_balance
    }

    override fun readIntentExtras() {

    }

    override fun initViews() {
        tvCenter?.text = "账户明细"

        tvRight.visible()
        tvRight.text = "筛选"
        DrawableUtils.setCompoundDrawable(tvRight, DrawableUtils.getDrawable(this, R.drawable.ic_filter))
        tvRight.compoundDrawablePadding = 10
        tvRight.setTextColor(getColorCompat(this, R.color.colorAccent))

        // Created before the first load below, which goes through it.
        presenter = BalancePresenter(this, this)

        rlBalanceList?.layoutManager = LinearLayoutManager(this)
        // The adapter keeps this list instance only until the first response swaps in a new one
        // via setNewData.
        adapter = BalanceAdapter(balanceList!!)
        adapter?.setEmptyView(R.layout.common_view_empty, rlBalanceList?.parent as ViewGroup?)
        rlBalanceList?.adapter = adapter
        val cachedUserInfo = UserInfoCache.getCachedUserInfo()
        orgId = cachedUserInfo?.result?.orgId

        // Pull-to-refresh always restarts at page 0 with the current filter.
        refreshLayout.setOnRefreshListener {
            pageIndex = 0
            orgId?.apply {
                presenter?.loadBalanceList(this, type, startDate, endDate, pageIndex, 25)
            }
        }
        // Load-more asks the server for the page after the last one it returned, using the page
        // data from the most recent response; with no response yet, or when the last page
        // (pageNumber + 1 == totalPages) is shown, loading simply ends.
        refreshLayout.setOnLoadMoreListener {
            page?.apply {
                val totalPages = page?.totalPages!!
                val currPage = page?.pageNumber!!

                // Example: with totalPages 3 and pageNumber 1, 3 > 2 holds, so page 2 is
                // requested. With pageNumber 2, 3 > 3 fails and loading ends.
                if (totalPages > currPage + 1) {
                    orgId?.apply {
                        presenter?.loadBalanceList(this, type, startDate, endDate, page?.pageNumber!! + 1, 25)
                    }
                } else {
                    refreshLayout.finishLoadMore()
                }

            } ?: kotlin.run {
                refreshLayout.finishLoadMore()
            }
        }

        // Initial load of page 0 with the default filter: all types and no date limit.
        orgId?.apply {
            presenter?.loadBalanceList(this, type, startDate, endDate, pageIndex, 25)
        }
    }

    override fun initListeners() {
        tvRight.setOnClickListener(this)
        adapter?.setOnItemClickListener { adapter, view, position ->
            val data = adapter.getItem(position) as BalanceResponse

            // Only entries of type 80 or 86 open the detail screen, which receives the entry under
            // the key info; taps on other rows do nothing.
            if (data.type == "80" || data.type == "86") {
                AnkoInternals.internalStartActivity(this, BalanceDetailsActivity::class.java, arrayOf(
                        "info" to data
                ))
            }
        }
    }

    override fun onClick(v: View?) {
        // One handler serves the title button and the filter view's buttons and date fields. They
        // are registered in initListeners and bindFilterViews.
        when (v?.id) {
            R.id.tvRight -> {
                showFilterDialog()
            }

            R.id.tvConfirm -> {
                if (filterDialog != null && filterDialog!!.isShow()) {
                    filterDialog?.hide()
                }
                // Confirm closes the dropdown if it is open and requests page 0 with the current
                // filter. Reset, by contrast, clears the fields without reloading.
                reloadData()
            }
            R.id.tvReset -> {
                resetFilter()
            }

            R.id.tvStartTime, R.id.tvEndTime -> {
                showDatePicker(v)
            }
        }
    }

    /**
     * The presenter passes back the page index it requested. Example: after a refresh pageIndex is
     * 0, so a response for 0 ends the refresh and replaces the list, while a load-more response
     * for page 1 ends load-more and appends its result. A null response only stops the spinner and
     * keeps both list and page.
     */
    override fun showBalanceList(response: CommonResponse<ArrayList<BalanceResponse>>?, pageIndex: Int) {
        if (pageIndex == this.pageIndex) {
            refreshLayout.finishRefresh()
        } else {
            refreshLayout.finishLoadMore()
        }

        if (response != null) {
            page = response.page

            if (pageIndex == this.pageIndex) {
                balanceList = response.result
                adapter?.setNewData(balanceList)
            } else {
                response.result?.let { adapter?.addData(it) }
            }
        }

    }

    /**
     * Failure counterpart of showBalanceList: it ends the matching refresh or load-more in the
     * failed state, using the same page index comparison.
     */
    override fun hideLoading(pageIndex: Int) {
        if (pageIndex == this.pageIndex) {
            refreshLayout.finishRefresh(false)
        } else {
            refreshLayout.finishLoadMore(false)
        }
    }

    override fun showLoading() {
        BalanceActivity@ this.showLoadingDialog()
    }

    override fun closeLoading() {
        BalanceActivity@ this.dismissLoadingDialog()
    }

    /**
     * The filter view and dialog are built once and reused, so selections persist between
     * openings. A second tap on the title button closes the dropdown.
     */
    private fun showFilterDialog() {
        if (filterDialog == null) {
            filterView = inflateView(this, R.layout.widget_dialog_filter_balance)
            bindFilterViews(filterView)
            filterDialog = DropdownDialog(this, filterView!!)
        }

        if (filterDialog != null && filterDialog!!.isShow()) {
            filterDialog?.hide()
        } else {
            filterDialog?.showAsDropDown(titleBar)
        }
    }

    private fun bindFilterViews(view: View?) {
        (view?.findViewById<View>(R.id.tvConfirm) as TextView?)?.setOnClickListener(this)
        (view?.findViewById<View>(R.id.tvReset) as TextView?)?.setOnClickListener(this)

        typeAllRadio = view?.findViewById<View>(R.id.rbTypeAll) as RadioButton?
        dateAllRadio = view?.findViewById<View>(R.id.rbDateAll) as RadioButton?
        typeRadioGroup = view?.findViewById<View>(R.id.rgType) as RadioGroup?
        dateRadioGroup = view?.findViewById<View>(R.id.rgDate) as RadioGroup?
        typeRadioGroup?.setOnCheckedChangeListener(this)
        dateRadioGroup?.setOnCheckedChangeListener(this)

        startTimeView = view?.findViewById<View>(R.id.tvStartTime) as TextView?
        endTimeView = view?.findViewById<View>(R.id.tvEndTime) as TextView?

        startTimeView?.setOnClickListener(this)
        endTimeView?.setOnClickListener(this)
    }

    /**
     * Shared by both radio groups. The type options set type, and the date options set startDate
     * and endDate and mirror them into the time fields. Example: in a 30-day month, the
     * current-month option gives day 01 to day 30 of that month.
     */
    @SuppressLint("SimpleDateFormat")
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        when (checkedId) {
            R.id.rbTypeAll -> {
                type = "ALL"
            }

            R.id.rbTypeInBill -> {
                type = "IN" //收款
            }

            R.id.rbTypeOutBill -> {
                type = "OUT" //付款账单
            }

            R.id.rbDateAll -> {
                startDate = ""
                endDate = ""

                startTimeView?.text = "开始时间"
                endTimeView?.text = "结束时间"
            }
            R.id.rbDateCurrentMonth -> {
                val date = SimpleDateFormat("yyyy-MM-dd")
                val calendar = Calendar.getInstance()
                calendar.add(Calendar.MONTH, 0)
                calendar.set(Calendar.DAY_OF_MONTH, 1)

                startDate = date.format(calendar.time)
                startTimeView?.text = startDate

                val endCal = Calendar.getInstance()
                // getActualMaximum yields 28 to 31 depending on the month and year, so the end
                // date is the real last day.
                endCal.set(Calendar.DAY_OF_MONTH, endCal.getActualMaximum(Calendar.DAY_OF_MONTH))
                endDate = date.format(endCal.time)
                endTimeView?.text = endDate
            }

            R.id.rbDateLastMonth -> {
                val date = SimpleDateFormat("yyyy-MM-dd")
                val calendar = Calendar.getInstance()
                calendar.add(Calendar.MONTH, -1)
                // The day is set to 1 after stepping back a month, giving the previous month's
                // first day.
                calendar.set(Calendar.DAY_OF_MONTH, 1)

                startDate = date.format(calendar.time)
                startTimeView?.text = startDate

                val endCal = Calendar.getInstance()
                // Day 0 of the current month is the last day of the previous month
                endCal.set(Calendar.DAY_OF_MONTH, 0)
                endDate = date.format(endCal.time)
                endTimeView?.text = endDate
            }
        }
    }

    /**
     * Opens a picker preset to today. The chosen date goes into startDate or endDate depending on
     * which field was tapped, and it is formatted the same way as the month presets.
     */
    private fun showDatePicker(view: View?) {
        val calendar = Calendar.getInstance()

        val datePicker = DatePickerDialog(this, object : DatePickerDialog.OnDateSetListener {
            override fun onDateSet(picker: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
                calendar.set(Calendar.YEAR, year)
                calendar.set(Calendar.MONTH, month)
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)

                when (view?.id) {
                    R.id.tvStartTime -> {
                        startDate = DateUtils.date2String(calendar.time, "yyyy-MM-dd")
                        startTimeView?.text = startDate
                    }
                    R.id.tvEndTime -> {
                        endDate = DateUtils.date2String(calendar.time, "yyyy-MM-dd")
                        endTimeView?.text = endDate
                    }
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
        datePicker.show()
    }

    /**
     * Checking the All buttons can itself fire onCheckedChanged with the same values. The explicit
     * assignments also cover the case where the filter view was never built and the radio fields
     * are null.
     */
    private fun resetFilter() {
        typeAllRadio?.isChecked = true
        dateAllRadio?.isChecked = true
        startTimeView?.text = "开始时间"
        endTimeView?.text = "结束时间"

        type = "ALL"
        startDate = ""
        endDate = ""
    }

    /**
     * Applies the current filter from page 0, so the response replaces the list.
     */
    private fun reloadData() {
        pageIndex = 0
        orgId?.apply {
            presenter?.loadBalanceList(this, type, startDate, endDate, pageIndex, 25)
        }
    }

    /**
     * Back closes an open filter dropdown first and consumes the key; only otherwise does the
     * activity handle it.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (filterDialog != null && filterDialog!!.isShow()) {
                filterDialog?.hide()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Hides a still-open dropdown so it does not outlive the activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (filterDialog != null && filterDialog!!.isShow()) {
            filterDialog?.hide()
        }
    }

    /**
     * Messages from the presenter that are null are ignored.
     */
    override fun showToast(msg: String?) {
        if (msg != null) {
            val toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT)
            toast.show()
        }
    }

    companion object {

    }
}
