/*
 * Shows a paged, searchable list of terminal records, fetched through
 * ChuYingServiceImpl.getTerminalInfo. onCreateViewLazy gathers the request fields: posType comes
 * from the fragment arguments, the time range, target status and stage from the host activity's
 * intent, and the org and user ids from UserInfoCache. It then builds the list. Every load goes
 * through loadTerminalInfo. Page 0 replaces the adapter data and later pages append to it, while
 * the stored page response decides whether load-more asks for another page. Pull-to-refresh, the
 * search button and CODE_TERMINAL_DATA_TYPE events all reload from page 0.
 */
package com.talnevel.tgb.ui.activity.chuying

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.view.ViewGroup
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.talnevel.tgb.R
import com.talnevel.tgb.adapter.ChuYingActivityTerminalInfoAdapter
import com.talnevel.tgb.constant.EventCode
import com.talnevel.tgb.entity.bean.EventTerminalDataType
import com.talnevel.tgb.entity.common.RequestPage
import com.talnevel.tgb.entity.common.ResponsePage
import com.talnevel.tgb.entity.eventbus.CommonEvent
import com.talnevel.tgb.entity.request.ChuYingTerminalInfoRequest
import com.talnevel.tgb.entity.response.ChuYingTerminalInfoResponse
import com.talnevel.tgb.service.account.UserInfoCache
import com.talnevel.tgb.service.api.ChuYingServiceImpl
import com.talnevel.tgb.ui.base.UenBaseFragment
import com.talnevel.tgb.util.common.isAnyEmpty
import kotlinx.android.synthetic.main.activity_chuying_fragment_terminal_info.*
import kotlinx.android.synthetic.main.activity_chuying_fragment_terminal_info.view.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 触赢 终端信息fragment
 */

class ChuYingTerminalInfoFragment : UenBaseFragment() {

    private var orgId: String? = null
    private var startTime: String? = null
    private var endTime: String? = null
    private var targetStatus: String? = null
    private var userId: String? = null
    private var stage: Int = 0
    private var dataType: String? = null
    /**
     * Defaults to "01" and is replaced by the "posType" argument when the fragment has arguments.
     */
    private var posType: String = "01"
    /**
     * Paging info of the last successful response; while it is null, load-more only closes its
     * spinner.
     */
    private var page:ResponsePage? = null
    /**
     * Search text sent with every request; it stays empty until the search button sets it and is
     * kept across refreshes and filter events.
     */
    private var keyword: String = ""
    private var adapter: ChuYingActivityTerminalInfoAdapter ?= null
    private val chuYingModel by lazy { ChuYingServiceImpl(this) }
    /**
     * 伴生对象
     */
    companion object Factory {
        /**
         * The posType stored here is read back in onCreateViewLazy, with "01" as the fallback.
         */
        fun newInstance(posType: String, lazyLoad: Boolean): ChuYingTerminalInfoFragment {
            val args = Bundle()
            args.putString("posType", posType)
            args.putBoolean("intent_boolean_lazyLoad", lazyLoad)
            val fragment = ChuYingTerminalInfoFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateViewLazy(savedInstanceState: Bundle?) {
        super.onCreateViewLazy(savedInstanceState)
        // The layout must be set before initView, because the list and refresh layout are looked
        // up through contentView.
        setContentView(View.inflate(activity, R.layout.activity_chuying_fragment_terminal_info, null))
        // Registered here and unregistered in onDestroyViewLazy, so events are handled only while
        // the view exists.
        EventBus.getDefault().register(this)
        arguments?.apply {
            posType = getString("posType", "01")
        }

        activity?.apply {
            intent?.apply {
                // Missing extras become "" rather than null, so the later non-null assertions do
                // not meet null for these fields.
                startTime = getStringExtra("startTime") ?: ""
                endTime = getStringExtra("endTime") ?: ""
                targetStatus = getStringExtra("targetStatus") ?: ""
                stage = getIntExtra("stage", 0)
            }
        }

        // Both ids stay null when no user info is cached.
        orgId = UserInfoCache.getCachedUserInfo()?.result?.orgId
        userId = UserInfoCache.getCachedUserInfo()?.result?.userId

        initView()
        initListener()
    }

    private fun initView() {
        adapter = ChuYingActivityTerminalInfoAdapter(ArrayList())
        adapter?.setEmptyView(R.layout.common_view_empty, contentView?.rcvActivityTerminalInfo?.parent as ViewGroup?)
        contentView?.rcvActivityTerminalInfo?.layoutManager = LinearLayoutManager(activity)
        contentView?.rcvActivityTerminalInfo?.adapter = adapter

        contentView?.refreshLayout?.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshlayout: RefreshLayout) {
                // A refresh asks for page 0, so its success replaces the list instead of appending
                // to it.
                loadTerminalInfo(0)
            }
        })

        contentView?.refreshLayout?.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshlayout: RefreshLayout) {
                if (page == null) {
                    refreshLayout.finishLoadMore()
                    return
                }
                // load the next page while more pages remain
                if (page != null && page?.totalPages!! > page?.pageNumber!! + 1) {
                    loadTerminalInfo(page?.pageNumber!! + 1)
                } else {
                    refreshLayout.finishLoadMore()
                }
            }
        })

        // The first load starts as soon as the list is set up.
        loadTerminalInfo(0)
    }

    /**
     * pageType is the zero-based page to fetch with 10 rows per page. For example, 0 sends
     * RequestPage(0, 10) and resets the list, while 3 sends RequestPage(3, 10) and appends.
     */
    private fun loadTerminalInfo(pageType: Int){
        // Returns without a request when isAnyEmpty reports one of the required fields.
        if(orgId.isAnyEmpty(startTime, endTime, targetStatus, userId)){
            return
        }
        chuYingModel.getTerminalInfo(ChuYingTerminalInfoRequest(
                orgId!!,
                posType,
                startTime!!,
                endTime!!,
                targetStatus!!,
                keyword,
                dataType,
                stage,
                userId!!), RequestPage(pageType, 10)){ with(it) {
            onStart {
                showLoadingDialog()
            }

            onSuccess {
                dismissLoadingDialog()
                // Which spinner to close depends on whether this call was a refresh or a
                // load-more.
                if (pageType == 0) {
                    contentView?.refreshLayout?.finishRefresh()
                } else {
                    contentView?.refreshLayout?.finishLoadMore()
                }
                // The last response's page drives load-more. For example, pageNumber 2 with
                // totalPages 5 requests page 3, while pageNumber 4 requests nothing.
                page = it.page
                if (pageType == 0) {
                    adapter?.setNewData(it.result)
                } else {
                    // A null result on a later page leaves the list as it is.
                    it.result?.let { adapter?.addData(it) }
                }
            }

            // The page field is left unchanged on failure, so the next load-more asks for the same
            // page again.
            onError {
                dismissLoadingDialog()
                if (pageType == 0) {
                    contentView?.refreshLayout?.finishRefresh()
                } else {
                    contentView?.refreshLayout?.finishLoadMore()
                }
            }
        } }
    }

    private fun initListener() {
        contentView?.tvTerminalInfoSearch?.setOnClickListener {
            // The trimmed text applies to this and all later loads until the button is pressed
            // again.
            keyword = etTerminalInfoSearch?.text.toString().trim()
            loadTerminalInfo(0)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: CommonEvent) {
        when (event.code) {
            EventCode.CODE_TERMINAL_DATA_TYPE -> {
                // The cast requires every event with this code to carry an EventTerminalDataType.
                val eventTerminalDataType = event.obj as EventTerminalDataType
                dataType = eventTerminalDataType.dataType
                // A null stage falls back to 0, the same default used for the intent extra.
                stage = eventTerminalDataType.stage ?: 0
                loadTerminalInfo(0)
            }
            else -> {}
        }
    }

    override fun onDestroyViewLazy() {
        super.onDestroyViewLazy()
        // Pairs with the registration in onCreateViewLazy.
        EventBus.getDefault().unregister(this)
    }
}
