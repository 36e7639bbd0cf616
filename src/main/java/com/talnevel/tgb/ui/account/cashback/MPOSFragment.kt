/*
 * Shows a paged list of cashback detail records for the cached organization, either by day or by
 * month, with pull-to-refresh and load-more. onCreateViewLazy registers with EventBus, builds the
 * views, then fetches the first page through loadDayPage or loadMonthPage, depending on dataType.
 * Both loaders pass results to handleCashBackResponse, which replaces or appends list data and
 * stores responsePage; onLoadMore then reads responsePage to pick the next page. A
 * CODE_CASH_BACK_DATA_TYPE event switches dataType, rebuilds the adapter and reloads from the
 * first page. Tapping a row's sub-view opens SearchCashBackDetailsActivity for that record.
 */
package com.talnevel.tgb.ui.account.cashback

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
import com.talnevel.tgb.adapter.MPOSListAdapter
import com.talnevel.tgb.constant.EventCode
import com.talnevel.tgb.entity.common.CommonResponse
import com.talnevel.tgb.entity.common.RequestPage
import com.talnevel.tgb.entity.common.ResponsePage
import com.talnevel.tgb.entity.eventbus.CommonEvent
import com.talnevel.tgb.entity.request.CashBackDetailsRequest
import com.talnevel.tgb.entity.response.CashBackDetailsResponse
import com.talnevel.tgb.service.account.UserInfoCache
import com.talnevel.tgb.service.api.CashBackService
import com.talnevel.tgb.service.api.CashBackService2
import com.talnevel.tgb.ui.base.UenBaseFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity

class MPOSFragment: UenBaseFragment(), BaseQuickAdapter.OnItemChildClickListener, OnRefreshLoadMoreListener {
    /**
     * 刷新控件
     */
    private var refreshLayout: SmartRefreshLayout? = null

    /**
     * RecyclerView 展示列表
     */
    private var recyclerView: RecyclerView? = null

    /**
     * 返回数据的Response Page
     */
    private var responsePage: ResponsePage? = null

    /**
     * 第一页
     */
    private var firstPage = 0

    /**
     * 适配器
     */
    private var listAdapter: MPOSListAdapter? = null

    /**
     * 返回机构号
     */
    private var orgId: String? = null

    /**
     * 返现明细模块
     */
    private val cashBackModel: CashBackService2 by lazy { CashBackService(this) }

    /**
     * 参数中传入的类型
     */
    private var type: String? = null

    /**
     * 明细类型（monthOrDay），默认 "0"，随事件更新
     */
    private var dataType: String = "0"

    companion object {
        /**
         * Stores the lazy flag and the given value under "type". initViews copies that value into
         * the type field, not into dataType, so dataType stays "0" until an event changes it.
         */
        fun newInstance(lazyLoad: Boolean, dataType: String): MPOSFragment {
            val fragment = MPOSFragment()
            val bundle = Bundle()
            bundle.putBoolean("intent_boolean_lazyLoad", lazyLoad)
            bundle.putString("type",dataType)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * The content view must be set before initViews, because initViews looks up views inside it.
     * initListener must run after initViews, since it needs listAdapter and refreshLayout to be
     * non-null.
     */
    override fun onCreateViewLazy(savedInstanceState: Bundle?) {
        super.onCreateViewLazy(savedInstanceState)
        setContentView(R.layout.home_fragment_mpos_details)
        EventBus.getDefault().register(this)
        initViews()
        initListener()
        if (dataType=="0"){
            loadDayPage(firstPage)
        }else{
            loadMonthPage(firstPage)
        }
    }

    private fun initViews() {
        //初始化刷新控件
        refreshLayout = getContentView()?.let { it.findViewById<View>(R.id.refreshLayoutMpos) as SmartRefreshLayout }
        //初始化ORG
        UserInfoCache.getCachedUserInfo()?.result?.orgId?.let {
            this.orgId = it
        }

        arguments?.let {
            this.type = it.getString("type") as String
        }

        //初始化RecyclerView
        recyclerView = getContentView().findViewById<RecyclerView>(R.id.rcvCashbackDetails)
        recyclerView?.layoutManager = LinearLayoutManager(getActivity())
        //初始化适配器
        listAdapter = MPOSListAdapter(ArrayList(), dataType)
        // The empty placeholder is attached to the RecyclerView's parent, and the adapter shows it
        // while the data list is empty.
        listAdapter?.setEmptyView(R.layout.common_view_empty, recyclerView?.parent as ViewGroup?)
        recyclerView?.adapter = listAdapter
    }

    private fun initListener() {
        listAdapter?.setOnItemChildClickListener(this)
        refreshLayout?.setOnRefreshLoadMoreListener(this)
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // A null item makes value?.day.toString() produce the string "null", and that string is
        // sent as the extra.
        val value=adapter?.data?.get(position) as CashBackDetailsResponse?

        //双倍已存
        if (view?.id== R.id.linDoubleDeposit){
            // In each branch, "type" and "0" carry the same code for the tapped view: double
            // deposited 0, double not deposited 1, single deposited 2, single not deposited 3.
            // "pos" is always "1".
            getActivity()!!.startActivity<SearchCashBackDetailsActivity>(
                    "type" to "0",
                    "monthOrDay" to dataType,
                    "day" to value?.day.toString(),
                    "pos" to "1",
                    "month" to value?.month.toString(),
                    "0" to "0")
        }

        //双倍未存
        if (view?.id== R.id.linDoubleNoDeposit){
            getActivity()!!.startActivity<SearchCashBackDetailsActivity>(
                    "type" to "1","0" to "1", "monthOrDay" to dataType, "day" to value?.day.toString(), "month" to value?.month.toString(),
                    "pos" to "1")
        }

        //单倍已存
        if (view?.id== R.id.linSingleDeposit){
            getActivity()!!.startActivity<SearchCashBackDetailsActivity>(
                    "type" to "2","0" to "2", "monthOrDay" to dataType, "day" to value?.day.toString(), "month" to value?.month.toString(),
                    "pos" to "1")
        }

        //单倍未存
        if (view?.id== R.id.linSingleNo){
            getActivity()!!.startActivity<SearchCashBackDetailsActivity>(
                    "type" to "3","0" to "3", "monthOrDay" to dataType, "day" to value?.day.toString(), "month" to value?.month.toString(),
                    "pos" to "1")
        }

    }


    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Resetting to the first page makes handleCashBackResponse replace the list instead of
        // appending to it.
        firstPage = 0
        if (dataType == "0") {
            loadDayPage(firstPage)
        } else {
            loadMonthPage(firstPage)
        }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout?) {
        val page = responsePage
        if (page == null) {
            refreshLayout?.finishLoadMoreWithNoMoreData()
            return
        }
        // Page numbers count from zero. For example, with totalPages 3 and pageNumber 1, 3 > 2, so
        // page 2 loads. At pageNumber 2, 3 > 3 is false, so no more data is reported.
        if (page.totalPages!! > page.pageNumber!! + 1) {
            if (dataType == "0") {
                loadDayPage(page.pageNumber!! + 1)
            } else {
                loadMonthPage(page.pageNumber!! + 1)
            }
        } else {
            refreshLayout?.finishLoadMoreWithNoMoreData()
        }
    }


    private fun loadDayPage(page:Int){
        // Requests 25 records per page. The loading dialog covers the call, and on error the
        // error's string form is shown as a toast.
        cashBackModel.getCashBackHistory(CashBackDetailsRequest(orgId), RequestPage(page, 25)) {
            it.onStart {
                showLoadingDialog()
            }
            it.onSuccess {
                dismissLoadingDialog()
                handleCashBackResponse(it, page)
            }
            it.onError {
                dismissLoadingDialog()
                finishRefreshState(page)
                it?.toString()?.let { message ->
                    Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    private fun loadMonthPage(page:Int){
        // Matches loadDayPage except that it calls getCashBackRecords, which is used when dataType
        // is not "0".
        cashBackModel.getCashBackRecords(CashBackDetailsRequest(orgId), RequestPage(page, 25)) {
            it.onStart {
                showLoadingDialog()
            }
            it.onSuccess {
                dismissLoadingDialog()
                handleCashBackResponse(it, page)
            }
            it.onError {
                dismissLoadingDialog()
                finishRefreshState(page)
                it?.toString()?.let { message ->
                    Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * 结束刷新/加载，首页时替换数据，否则追加数据
     */
    private fun handleCashBackResponse(response: CommonResponse<out List<CashBackDetailsResponse>>?, page: Int) {
        // firstPage is only ever 0, so this checks whether the response answers a refresh or a
        // load-more. The check is needed to stop the matching spinner.
        if (page==firstPage){
            refreshLayout?.finishRefresh()
        }else{
            refreshLayout?.finishLoadMore()
        }
        // A null response still ends the spinner but leaves responsePage and the list unchanged.
        if (response != null) {
            responsePage = response.page
            if (page == firstPage) {
                listAdapter?.setNewData(response.result)
            } else {
                // On a later page, a null result appends nothing, but responsePage has already
                // moved forward.
                response.result?.let { listAdapter?.addData(it) }
            }
        }
    }

    /**
     * 请求失败时结束刷新/加载状态
     */
    private fun finishRefreshState(page: Int) {
        // Passing false ends the refresh or load-more in its failed state.
        if (page == firstPage) {
            refreshLayout?.finishRefresh(false)
        } else {
            refreshLayout?.finishLoadMore(false)
        }
    }

    /**
     * Runs on the main thread because it replaces the adapter and touches the RecyclerView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: CommonEvent) {
        when (event.code) {

            EventCode.CODE_CASH_BACK_DATA_TYPE->{
                // Any message other than "0" selects the month list, including a null msg, which
                // becomes "null".
                dataType=event.msg.toString()
                //初始化适配器
                listAdapter = MPOSListAdapter(ArrayList(), dataType)
                listAdapter?.setEmptyView(R.layout.common_view_empty, recyclerView?.parent as ViewGroup?)
                recyclerView?.adapter = listAdapter
                // The new adapter has no listeners, so the item-child click listener is attached
                // again. The refresh listener stays on refreshLayout and needs no change.
                listAdapter?.setOnItemChildClickListener(this)

                if (dataType=="0"){
                    loadDayPage(firstPage)
                }else{
                    loadMonthPage(firstPage)
                }
            }
            else -> {
            }
        }
    }


    override fun onDestroyViewLazy() {
        super.onDestroyViewLazy()
        // Matches the registration in onCreateViewLazy, so the destroyed view no longer receives
        // events.
        EventBus.getDefault().unregister(this)
    }
}
