/*
 * Shows the cached organization's cashback records in a pull-to-refresh, load-more list, 25 per
 * page, and opens a detail search screen when a row's sub-view is tapped. When monthOrDay is "0"
 * pages come from the details request; any other value uses the statistics request. Both requests
 * report to showPage on success or finishRefreshOrLoad on failure, which close the refresh or
 * load-more indicator and replace or append rows. responsePage holds the last page info from the
 * server, and onLoadMore reads it to pick the next page. A CommonEvent with
 * CODE_CASH_BACK_DATA_TYPE changes monthOrDay, rebuilds the adapter and reloads from the first
 * page.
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
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.talnevel.tgb.R
import com.talnevel.tgb.adapter.BigPOSListAdapter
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
import org.jetbrains.anko.internals.AnkoInternals
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.Subscribe

class BigPOSFragment:UenBaseFragment(), BaseQuickAdapter.OnItemChildClickListener, OnRefreshLoadMoreListener{


    /**
     * setContentView must run before initViews, which looks up the RecyclerView in contentView,
     * and initListener must follow initViews, because the adapter it wires is created there.
     */
    override fun onCreateViewLazy(savedInstanceState: Bundle?) {
        super.onCreateViewLazy(savedInstanceState)
        setContentView(R.layout.home_fragment_bigpos_details)
        // Registration is undone in onDestroyViewLazy, so events are only delivered while the view
        // exists.
        EventBus.getDefault().register(this)
        initViews()
        initListener()
        if (monthOrDay=="0"){
            loadPageData(startPage)
        }else{
            loadMorePageData(startPage)
        }

    }

    companion object {
        /**
         * 返回一个新的BigPOSFragment实例。
         */
        fun newInstance(lazyLoad: Boolean,dataType: String): BigPOSFragment {
            // dataType is stored under "type" and read back into the type field by initViews.
            val args = Bundle()
            args.putBoolean("intent_boolean_lazyLoad",lazyLoad)
            val fragment = BigPOSFragment()
            args.putString("type",dataType)
            fragment.arguments = args
            return fragment
        }
    }
    /*
    *  返现详情model
    * */
    private val cashBackModel: CashBackService2 by lazy { CashBackService(this) }
    /*
    *机构id
    * */
    private var orgId:String? =null
    private var adapter : BigPOSListAdapter ?=null
    private var recyclerView:RecyclerView ?=null
    /**
     * Stays null until a response arrives; while null, onLoadMore reports that no more data is
     * available.
     */
    private var responsePage: ResponsePage?=null
    /**
     * Pages are zero-based, and a request for startPage counts as a refresh: its result replaces
     * the list instead of appending.
     */
    private var startPage =0
    private  var type: String? = null
    /**
     * Passed to each adapter at construction, so changing it needs a new adapter, as
     * onMessageEvent does.
     */
    private var monthOrDay:String="0"
    private fun initListener() {
        adapter?.onItemChildClickListener=this
        view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setOnRefreshLoadMoreListener(this)
    }

    private fun initViews() {
//        获取orgId
        val userInfoResponse = UserInfoCache.getCachedUserInfo()
        // With no cached user info, orgId stays null and requests are sent with a null orgId.
        userInfoResponse?.result?.orgId?.let { orgId = it }
        val args = arguments
        if (args != null) {
            type = args.getString("type")
        }
        recyclerView = contentView.findViewById<RecyclerView>(R.id.rcvCashbackDetails)
        recyclerView?.layoutManager = LinearLayoutManager(activity)
        adapter = BigPOSListAdapter(ArrayList<CashBackDetailsResponse>(),monthOrDay)
        // The empty view is placed in the RecyclerView's parent and is shown while the adapter has
        // no rows.
        adapter?.setEmptyView(R.layout.common_view_empty, recyclerView?.parent as ViewGroup?)
        recyclerView?.adapter = adapter
    }



    /**
     * item点击事件
     * */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // If the row is missing, day and month below become the text "null" through toString on a
        // null value.
        val cashBackDetailsResponse = adapter?.data?.get(position) as CashBackDetailsResponse?
        if (view?.id == R.id.linSingleDesipot){
            // The three branches differ only in the "type" and "0" values (2 single, 0
            // consumption, 4 continuous); "pos" is always "2".
            val args = arrayOf(                            //单笔返现
                    "type" to "2",
                    "0" to "2",
                    "monthOrDay" to monthOrDay,
                    "day" to cashBackDetailsResponse?.day.toString(),
                    "month" to cashBackDetailsResponse?.month.toString(),
                    "pos" to "2")
            // activity!! throws if the fragment is no longer attached when the tap arrives.
            AnkoInternals.internalStartActivity(activity!!, SearchCashBackDetailsActivity::class.java, args)
        }
        if (view?.id == R.id.linDoubleDesipot){
            val args = arrayOf(                                //消费返现
                    "type" to "0",
                    "monthOrDay" to monthOrDay,
                    "day" to cashBackDetailsResponse?.day.toString(),
                    "month" to cashBackDetailsResponse?.month.toString(),
                    "pos" to "2",
                    "0" to "0")
            AnkoInternals.internalStartActivity(activity!!, SearchCashBackDetailsActivity::class.java, args)
        }
        if (view?.id == R.id.linContinuousReturn){        //连返返现
            val args = arrayOf(
                    "type" to "4",
                    "monthOrDay" to monthOrDay,
                    "day" to cashBackDetailsResponse?.day.toString(),
                    "month" to cashBackDetailsResponse?.month.toString(),
                    "pos" to "2",
                    "0" to "4")
            AnkoInternals.internalStartActivity(activity!!, SearchCashBackDetailsActivity::class.java, args)
        }

    }

    /**
     * 加载更多
     * */
    override fun onLoadMore(refreshLayout: RefreshLayout?) {
        if (responsePage==null){
            refreshLayout?.finishLoadMoreWithNoMoreData()
            return
        }
        // Example: totalPages 3 and pageNumber 1 gives 3 > 2, so page 2 is loaded; at pageNumber
        // 2, 3 > 3 is false and loading stops.
        if (responsePage?.totalPages!!>responsePage?.pageNumber!!+1){
            if (monthOrDay=="0"){
                loadPageData(responsePage?.pageNumber!!+1)
            }else{
                loadMorePageData(responsePage?.pageNumber!!+1)
            }
        }else{
            refreshLayout?.finishLoadMoreWithNoMoreData()
        }
    }

    /**
     * 刷新
     * */
    override fun onRefresh(refreshLayout: RefreshLayout?) {
        // Reloading startPage makes showPage replace the list instead of appending to it.
        if (monthOrDay=="0"){
            loadPageData(startPage)
        }else{
            loadMorePageData(startPage)
        }
    }

    /*
    * 请求返现明细
    * */
    private fun loadPageData(currentPage: Int){
        // setOnSubscribeListener shows the loading dialog when the call starts, onSubscribe
        // receives the success result, and setOnErrorListener handles failure; both outcomes
        // dismiss the dialog.
        cashBackModel.getCashBackDetails(CashBackDetailsRequest(orgId = orgId), RequestPage(pageNumber = currentPage,pageSize = 25)) {
            it.setOnSubscribeListener {
                this@BigPOSFragment.showLoadingDialog()
            }
            it.onSubscribe {
                this@BigPOSFragment.dismissLoadingDialog()
                showPage(it,currentPage)
            }
            it.setOnErrorListener {
                this@BigPOSFragment.dismissLoadingDialog()
                finishRefreshOrLoad(currentPage)
                it?.toString()?.let { s ->
                    Toast.makeText(activity, s, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
    /*
    * 请求返现统计
    *
    * */
    private fun loadMorePageData(currentPage: Int){
        // Mirrors loadPageData apart from calling getCashBackStatistics, so changes to the
        // callbacks must be made in both.
        cashBackModel.getCashBackStatistics(CashBackDetailsRequest(orgId = orgId), RequestPage(pageNumber = currentPage,pageSize = 25)) {
            it.setOnSubscribeListener {
                this@BigPOSFragment.showLoadingDialog()
            }
            it.onSubscribe {
                this@BigPOSFragment.dismissLoadingDialog()
                showPage(it,currentPage)
            }
            it.setOnErrorListener {
                this@BigPOSFragment.dismissLoadingDialog()
                finishRefreshOrLoad(currentPage)
                it?.toString()?.let { s ->
                    Toast.makeText(activity, s, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * The indicator is closed before the null check, so a null response still ends the spinner but
     * leaves the list unchanged.
     */
    private fun showPage(it: CommonResponse<List<CashBackDetailsResponse>>?, currentPage: Int) {
        if(currentPage == startPage){
            view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
        }else{
            view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore()
        }
        if (it != null) {
            // A response without page info sets responsePage to null, and the next load-more then
            // stops.
            responsePage = it.page
            if (currentPage==startPage){
                adapter?.setNewData(it.result)
            }else{
                // A null result appends nothing.
                it.result?.let { adapter?.addData(it) }
            }
        }
    }
    /**
     * Passing false marks the refresh or load as failed, and responsePage stays unchanged, so the
     * next load-more asks for the same page again.
     */
    private fun finishRefreshOrLoad(currentPage: Int) {
        if(currentPage == startPage){
            view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh(false)
        }else{
            view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore(false)
        }
    }



    /**
     * Delivered on the main thread because the handler replaces the adapter and touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: CommonEvent) {
        when (event.code) {
            EventCode.CODE_CASH_BACK_DATA_TYPE -> {
                // A null msg becomes the text "null", which is not "0" and so selects the
                // statistics request.
                monthOrDay = event.msg.toString()
                adapter = BigPOSListAdapter(ArrayList<CashBackDetailsResponse>(),monthOrDay)
                adapter?.setEmptyView(R.layout.common_view_empty, recyclerView?.parent as ViewGroup?)
                recyclerView?.adapter = adapter
                // The item click listener must be set again, because initListener only wired the
                // adapter it replaced.
                adapter?.onItemChildClickListener=this
                if (monthOrDay=="0"){
                    loadPageData(startPage)
                }else{
                    loadMorePageData(startPage)
                }
            }
            else -> {
            }
        }
    }

    override fun onDestroyViewLazy() {
        super.onDestroyViewLazy()
        EventBus.getDefault().unregister(this)
    }
}
