/*
 * Shows a paged list of agent activity statistics for the organization of the cached user, with
 * pull-to-refresh and load-more. When the view is created lazily, it builds the views and
 * presenter, reads the type argument and requests page 0, then attaches the listeners. Results and
 * failures come back through showMyAgentActivities and showMyAgentActivitiesError, each with its
 * RequestPage. These callbacks keep pageNumber and hasMore up to date, stop the refresh or
 * load-more spinner, and show a total footer on the last page. The loading dialog and toasts are
 * handled by the base class.
 */
package com.talnevel.tgb.ui.business.home.activity

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.talnevel.tgb.R
import com.talnevel.tgb.adapter.AgentActivityStatAdapter
import com.talnevel.tgb.entity.common.CommonResponse
import com.talnevel.tgb.entity.common.RequestPage
import com.talnevel.tgb.entity.request.MyAgentStatRequest
import com.talnevel.tgb.entity.response.MyAgentActivityDataResponse
import com.talnevel.tgb.service.account.UserInfoCache
import com.talnevel.tgb.ui.base.UenBaseFragment
import com.talnevel.tgb.util.view.inflateView

class AgentActivityStatFragment : UenBaseFragment(), MyAgentActivityContract.View2 {

    /**
     * Highest page requested. Load-more raises it before the request, and the callbacks correct it
     * from the returned RequestPage.
     */
    private var pageNumber = 0
    private var orgId: String? = null
    private var adapter: AgentActivityStatAdapter? = null
    private var footView: View? = null
    private var presenter: MyAgentStatPresenter? = null
    private var recyclerView: RecyclerView? = null
    private var refreshLayout: SmartRefreshLayout? = null
    private var type: String? = null
    private var hasMore = true


    companion object {
        fun newInstance(lazyLoad: Boolean, type: String?): AgentActivityStatFragment {
            var bundle = Bundle()
            type?.let { bundle.putString("type", type) }
            // The type is stored only when it is non-null, so initData reads null for it
            // otherwise.
            bundle.putBoolean("intent_boolean_lazyLoad", lazyLoad)
            return AgentActivityStatFragment().apply { arguments = bundle }
        }
    }

    override fun onCreateViewLazy(savedInstanceState: Bundle?) {
        super.onCreateViewLazy(savedInstanceState)
        setContentView(activity?.inflateView(R.layout.home_fragment_agent_stat))
        // initView must run first because it creates the presenter, and initData uses the
        // presenter through loadPage.
        initView()
        initData()
        initListener()
    }

    private fun initListener() {
        refreshLayout?.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(layout: RefreshLayout) {
                if (!orgId.isNullOrEmpty()) {
                    // A refresh reloads from page 0. The result replaces the list instead of
                    // adding to it.
                    loadPage(0)
                } else {
                    layout.finishRefresh()
                }
            }

        })

        refreshLayout?.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(layout: RefreshLayout) {
                if (!hasMore) {
                    layout.finishLoadMore()
                    return
                }

                if (!orgId.isNullOrEmpty()) {
                    // The page is advanced before the response arrives. If the request fails,
                    // showMyAgentActivitiesError moves it back.
                    pageNumber += 1
                    loadPage(pageNumber)
                } else {
                    layout.finishLoadMore()
                }
            }
        })
    }

    private fun initData() {
        arguments?.let {
            type = it.getString("type")
        }
        orgId = UserInfoCache.getCachedUserInfo()?.result?.orgId
        loadPage(pageNumber)
    }

    private fun loadPage(page: Int) {
        val orgId = orgId ?: return
        if (orgId.isNullOrEmpty()) {
            return
        }
        // The page size of 10 must match the size check in showMyAgentActivities, which decides
        // hasMore.
        presenter?.loadMyAgentStat(MyAgentStatRequest(orgId,type), RequestPage(page, 10))
    }

    private fun initView() {
        adapter = AgentActivityStatAdapter(ArrayList<MyAgentActivityDataResponse>())
        presenter = MyAgentStatPresenter(this,this)
        val inflate = LayoutInflater.from(context)
        // The footer is inflated once and reused each time the last page is shown.
        footView = inflate.inflate(R.layout.layout_agent_stat_foot_view, null)

        refreshLayout = contentView?.let { it.findViewById<View>(R.id.refreshLayout) as SmartRefreshLayout }
        recyclerView = contentView?.let { it.findViewById<View>(R.id.rcvAgentStatusStat) as RecyclerView }
        // The empty view is attached to the RecyclerView's parent.
        adapter?.setEmptyView(R.layout.common_view_empty_agent_activity, recyclerView?.parent as ViewGroup?)
        recyclerView?.layoutManager = LinearLayoutManager(context)
        recyclerView?.adapter = adapter

    }

    override fun showMyAgentActivities(response: CommonResponse<List<MyAgentActivityDataResponse>?>, requestPage: RequestPage) {
        // A full page (10 rows) allows loading more; a shorter, empty or missing page stops it
        hasMore = response.result?.size == 10
        // pageNumber is taken from the page that answered, not from the page requested last.
        pageNumber = requestPage.pageNumber
        // Page 0 comes from a refresh, so it calls finishRefresh and replaces the list. Later pages call finishLoadMore
        // and append.
        if (pageNumber == 0) {
            refreshLayout?.finishRefresh()
        } else {
            refreshLayout?.finishLoadMore()
        }

        if (pageNumber == 0) {
            adapter?.setNewData(response.result)
        } else {
            // The rows are copied into a new ArrayList before they are added.
            response.result?.let { adapter?.addData(ArrayList(it)) }
        }

        if (!hasMore) {
            val view = footView?.let { it.findViewById<View>(R.id.tvMiddle) as TextView }
            // The footer counts every loaded row. For example, pages 0 and 1 with 10 rows each and
            // page 2 with 3 rows give a total of 23.
            view?.text = "总共${adapter?.data?.size}个"
            adapter?.removeAllFooterView()
            adapter?.addFooterView(footView)
        } else {
            adapter?.removeAllFooterView()
        }
    }

    override fun showMyAgentActivitiesError(requestPage: RequestPage){
        // The page is moved back only if it is still the page that failed. For example, a failed
        // load of page 3 sets it to 2, so the next load-more asks for page 3 again. Failures on
        // page 0 leave it unchanged.
        if (requestPage.pageNumber > 0 && pageNumber == requestPage.pageNumber) {
            pageNumber = requestPage.pageNumber - 1
        }
        // Ends whichever action is running: finishRefresh if refreshing, otherwise finishLoadMore.
        if (refreshLayout!!.isRefreshing) {
            refreshLayout?.finishRefresh()
        } else {
            refreshLayout?.finishLoadMore()
        }
    }

    override fun showLoading() {
        // The base class counts dialog requests, so each showLoading needs a matching closeLoading
        // to close the dialog.
        showLoadingDialog()
    }

    override fun closeLoading() {

        dismissLoadingDialog()
    }

    override fun showToast(string: String?) {
        // A null message shows no toast.
        string?.let {
            Toast.makeText(activity, string, Toast.LENGTH_SHORT).show()
        }
    }
}
