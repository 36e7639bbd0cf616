/*
 * Shows a paged list of target-reach details for the cached user's organisation, filtered by a
 * phase code and a standard code that are derived from intent extras. readIntentExtras first turns
 * the extras into phase and standard. initViews then builds the list and requests the first page.
 * Pull-to-refresh and load-more both go through loadPage, and handleResult either replaces or
 * appends the rows and stores the returned page info. Tapping a row opens
 * PhaseStandardDetailsNextActivity with the same codes and that row's fields.
 */
package com.talnevel.tgb.ui.business.income

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import android.widget.TextView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.talnevel.tgb.R
import com.talnevel.tgb.adapter.PhaseStandardDetailsAdapter
import com.talnevel.tgb.entity.common.CommonResponse
import com.talnevel.tgb.entity.common.RequestPage
import com.talnevel.tgb.entity.common.ResponsePage
import com.talnevel.tgb.entity.request.SelectReachDetailsRequest
import com.talnevel.tgb.entity.response.SelectReachDetailsResponse
import com.talnevel.tgb.service.account.UserInfoCache
import com.talnevel.tgb.service.api.ReachService
import com.talnevel.tgb.service.api.ReachServiceImpl
import com.talnevel.tgb.ui.base.UenBaseActivity
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.toast

class PhaseStandardDetailsActivity : UenBaseActivity() ,OnRefreshLoadMoreListener {

     companion object

    private var phase: String? = null
    private var standard: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The status bar setting is changed before super.onCreate, so it is already in place when
        // the base class sets up the window.
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            setStatusBarEnabled(false)
        }
        super.onCreate(savedInstanceState)
        setLightStatusBar(false)
    }

    override fun readIntentExtras() {
        firstPhase = this.intent?.getStringExtra("fristPhase")
        secondPhase = this.intent?.getStringExtra("secondPhase")
        thirdPhase = this.intent?.getStringExtra("thirdPhase")
        fourPhase = this.intent?.getStringExtra("fourPhase")
        standardExtra = this.intent?.getStringExtra("standard")

        // Each extra maps to the phase and standard codes used by the query
        when (firstPhase) {
            "0" -> {
                phase = "1"
                standard = "1"
            }
            "1" -> {
                phase = "1"
                standard = "0"
            }
            "2" -> {
                phase = "1"
                standard = "2"
            }
        }
        when (secondPhase) {
            "0" -> {
                phase = "2"
                standard = "1"
            }
            "1" -> {
                phase = "2"
                standard = "0"
            }
            "2" -> {
                phase = "2"
                standard = "2"
            }
        }
        when (thirdPhase) {
            "0" -> {
                phase = "3"
                standard = "1"
            }
            "1" -> {
                phase = "3"
                standard = "0"
            }
            "2" -> {
                phase = "3"
                standard = "2"
            }
        }
        when (fourPhase) {
            "0" -> {
                phase = "4"
                standard = "1"
            }
            "1" -> {
                phase = "4"
                standard = "0"
            }
            "2" -> {
                phase = "4"
                standard = "2"
            }
        }
        // This extra gives phase "7". For example, standardExtra "1" yields phase "7" and standard
        // "0".
        when (standardExtra){
            "0" -> {
                phase = "7"
                standard = "1"
            }
            "1" -> {
                phase = "7"
                standard = "0"
            }
            "2" -> {
                phase = "7"
                standard = "2"
            }
        }


    }

    override fun initViews() {
        findViewById<TextView>(R.id.tvCenter)?.text = "达标明细"
        // The adapter has to exist before the first load, because handleResult writes into it. A
        // null adapter would silently drop the rows.
        initRecyclerView()

        loadPage(firstPageIndex)
    }

    private fun initRecyclerView() {
        findViewById<RecyclerView>(R.id.rcvPhaseDetails)?.layoutManager = LinearLayoutManager(applicationContext)
        // The adapter gets the raw extras, not the derived codes.
        adapter = PhaseStandardDetailsAdapter(ArrayList(), firstPhase,secondPhase,thirdPhase,fourPhase,standardExtra)
        // The empty view is attached to the RecyclerView's parent. That parent must be a
        // ViewGroup, or the cast throws.
        adapter?.setEmptyView(R.layout.common_view_empty, findViewById<RecyclerView>(R.id.rcvPhaseDetails)?.parent as ViewGroup)

        findViewById<RecyclerView>(R.id.rcvPhaseDetails)?.adapter = adapter
    }

    override fun initListeners() {
        findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setOnRefreshLoadMoreListener(this)
        adapter?.setOnItemClickListener { adapter, view, position ->

            var item = adapter.data[position] as SelectReachDetailsResponse?

            startActivity<PhaseStandardDetailsNextActivity>(
                "shopName" to item?.shopName,
                "psamNo" to item?.psamNo,
                "phase" to phase,
                "standard" to standard,
                "playStyle" to item?.preferentiaMark,
                "time" to item?.dateTime,
                "amount" to item?.targetAmount,
                "finish_amount" to item?.tradeAmount,
                "month" to item?.month
            )
        }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout?) {
        val currentPage = page
        if (currentPage == null) {
            refreshLayout?.finishLoadMore()
            return
        }

        // Page numbers are compared zero-based. With totalPages 3 and pageNumber 1, 3 > 2 is true,
        // so page 2 loads. At pageNumber 2, 3 > 3 is false and loading stops. A null totalPages or
        // pageNumber throws here.
        if (currentPage.totalPages!! > currentPage.pageNumber!! + 1) {
            loadPage(currentPage.pageNumber!! + 1)
        } else {
            refreshLayout?.finishLoadMore()
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout?) {
        // Resetting to 0 keeps loadPage and handleResult treating this request as a refresh, not
        // an append.
        firstPageIndex = 0
        loadPage(firstPageIndex)
    }

    /**
     * 加载指定页数据
     */
    fun loadPage(pageIndex: Int) {
        var currentUserInfo = UserInfoCache.getCachedUserInfo()
        // Without an organisation id no request is sent. The spinner is stopped as failed.
        val orgId = currentUserInfo?.result?.orgId ?: run {
            finishLoading(pageIndex)
            return
        }

        // Each request asks for 25 rows. onStart shows the dialog, and both outcomes dismiss it.
        iStandardDetailsModel.selectReachDetails(SelectReachDetailsRequest(orgId,phase,standard), RequestPage(pageIndex, 25)) {
            it.onSuccess {
                dismissLoadingDialog()
                handleResult(it as CommonResponse<ArrayList<SelectReachDetailsResponse>>, pageIndex)
            }

            it.onError {
                dismissLoadingDialog()
                finishLoading(pageIndex)

                // The toast is skipped when the error is null.
                this@PhaseStandardDetailsActivity.toast(it?.toString() ?: return@onError)
            }

            it.onStart {
                showLoadingDialog()
            }
        }
    }

    /**
     * 处理分页查询结果
     */
    fun handleResult(result: CommonResponse<ArrayList<SelectReachDetailsResponse>>?, pageIndex: Int) {
        // The animation is stopped first, so it ends even when the result is null.
        if (pageIndex == firstPageIndex) {
            findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
        } else {
            findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore()
        }

        if (result == null) {
            return
        }

        // page stays null until the first non-null result, and onLoadMore just stops while it is
        // null.
        page = result.page

        if (pageIndex == firstPageIndex) {
            // The first page replaces all rows. Later pages append, and a null list on a later
            // page adds nothing.
            adapter?.setNewData(result.result)
        } else {
            result.result?.let { adapter?.addData(it) }
        }
    }

    /**
     * 结束刷新加载的动画
     */
    fun finishLoading(pageIndex: Int) {
        if (pageIndex == firstPageIndex) {
            // Passing false ends the animation as unsuccessful.
            findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh(false)
        } else {
            findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore(false)
        }
    }

    private val iStandardDetailsModel: ReachService by lazy {
        // The service is created on the first loadPage call and then reused.
        ReachServiceImpl(this)
    }

    private var firstPhase: String? = null
    private var secondPhase: String? = null
    private var thirdPhase: String? = null
    private var fourPhase: String? = null
    private var standardExtra: String? = null

    /**
     * 第一页的页码
     */
    private var firstPageIndex = 0

    /**
     * 分页的page信息
     */
    private var page: ResponsePage? = null

    private var adapter: PhaseStandardDetailsAdapter? = null

    override fun getLayoutId() = R.layout.activity_phase_standard_details
}
