/*
 * Lists agents from the server in a paged, refreshable list, lets the user check one, and submits
 * a recommendation for that agent with a chosen ticket volume. The fragment is the view for
 * ChooseAgentPresenter: loadAgents builds a request from the cached user's orgId, the optional
 * search name and the type argument, and the presenter answers through showAgents or
 * showAgentLoadError. pageNumber and page are shared between the refresh and load-more listeners
 * and those callbacks, so pageNumber is set before each loadAgents call and is rolled back when a
 * later page fails. A successful submission opens AgentActivityStatActivity, sets RESULT_OK and
 * finishes the host activity.
 */
package com.talnevel.tgb.ui.business.home.activity

import android.app.Activity
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.talnevel.tgb.R
import com.talnevel.tgb.adapter.AgentChooseAdapter
import com.talnevel.tgb.entity.common.CommonResponse
import com.talnevel.tgb.entity.common.RequestPage
import com.talnevel.tgb.entity.common.ResponsePage
import com.talnevel.tgb.entity.request.ActivityChooseAgentRequest
import com.talnevel.tgb.entity.request.ChuYingRecommendRequest
import com.talnevel.tgb.entity.response.AgentDataResponse
import com.talnevel.tgb.service.account.UserInfoCache
import com.talnevel.tgb.ui.base.UenBaseFragment
import com.talnevel.tgb.util.view.inflateView
import com.talnevel.tgb.util.view.show
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.support.v4.toast

/**
 * 推荐代理商Fragment
 */
class ChooseAgentFragment : UenBaseFragment(), ChooseAgentContract.View2 {

    /**
     * Created in initView, so loadAgents sends nothing before onCreateViewLazy has run.
     */
    private var presenter: ChooseAgentPresenter? = null

    private var agentAdapter: AgentChooseAdapter? = null

    /**
     * Set and cleared by the item click listener; showTicketDialog requires it to be non-null.
     */
    private var selectedAgent: AgentDataResponse? = null

    private var type: String? = null

    /**
     * Zero-based page index to request next; 0 makes showAgents replace the adapter data instead
     * of appending to it.
     */
    private var pageNumber: Int = 0
    /**
     * Paging data from the last successful response; while it is null, load-more reports no more
     * data.
     */
    private var page: ResponsePage? = null

    /**
     * Stays null until a search is confirmed; a later blank entry keeps the previous name.
     */
    private var orgName: String? = null

    override fun onCreateViewLazy(savedInstanceState: Bundle?) {
        super.onCreateViewLazy(savedInstanceState)
        setContentView(activity?.inflateView(R.layout.home_fragment_choose_agent))
        // Must run before initView, which reads type to choose between showing the search bar and
        // loading at once.
        readTypeArgument()
        initView()
        initListener()
    }

    private fun initView() {
        agentAdapter = AgentChooseAdapter(ArrayList())
        getContentView()?.findViewById<RecyclerView>(R.id.rcvMyAgent)?.layoutManager = LinearLayoutManager(activity)
        getContentView()?.findViewById<RecyclerView>(R.id.rcvMyAgent)?.adapter = agentAdapter
        presenter = ChooseAgentPresenter(this, this)
        // With type "1" the search bar is shown instead of loading, and the guard in loadAgents
        // keeps blocking requests until orgName is set.
        if (type == "1") {
            getContentView()?.findViewById<LinearLayout>(R.id.llAgentChooseSearch)?.show()
        } else {
            loadAgents()
        }
    }

    private fun readTypeArgument() {
        arguments?.let {
            // getString with a default returns "0" both when the key is missing and when
            // newInstance stored null.
            type = it.getString("underType", "0")
        }
    }

    private fun initListener() {
        getContentView()?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setOnRefreshListener {
            pageNumber = 0
            loadAgents()
            // Closes the spinner as soon as the request starts; showAgents closes it again when
            // page 0 arrives.
            it.finishRefresh()
        }
        getContentView()?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setOnLoadMoreListener {
            if (page == null) {
                it.finishLoadMoreWithNoMoreData()
                return@setOnLoadMoreListener
            }
            // There are more pages while the last response's totalPages exceeds its pageNumber + 1.
            // For example, 3 > 1 + 1 requests the next page, but 3 > 2 + 1 does not.
            if (page?.totalPages!! > page?.pageNumber!! + 1) {
                // Incremented before the request; showAgentLoadError decrements it if this page
                // fails.
                pageNumber++
                loadAgents()
            } else {
                it.finishLoadMoreWithNoMoreData()
            }
        }

        // Single selection: tapping an unchecked row clears the first checked row, checks this one
        // and opens the ticket dialog at once; tapping a checked row unchecks it and clears
        // selectedAgent. Rows whose canCheck is false ignore taps.
        agentAdapter?.setOnItemClickListener { adapter, view, position ->
            with(adapter?.data as List<AgentDataResponse>) {
                if (this[position].canCheck) {
                    if (!this[position].isChecked) {
                        var checkedIndex = 0
                        for (i in 0 until this.size) {
                            if (this[i].isChecked) {
                                this[i].isChecked = false
                                checkedIndex = i
                                break
                            }
                        }
                        this[position].isChecked = true
                        // Redraws both the old and the new row so only one check mark shows; when
                        // no row was checked, checkedIndex stays 0 and row 0 is simply redrawn.
                        adapter.notifyItemChanged(checkedIndex)
                        adapter.notifyItemChanged(position)
                        selectedAgent = this[position]
                        showTicketDialog()
                    } else {
                        this[position].isChecked = false
                        adapter.notifyItemChanged(position)
                        selectedAgent = null
                    }
                }
            }

        }

        // Reopens the ticket dialog for an agent that is already selected.
        getContentView()?.findViewById<Button>(R.id.btnRecommend)?.setOnClickListener {
            if (selectedAgent != null) {
                showTicketDialog()
            } else {
                toast("请先选择代理商")
            }
        }

        getContentView()?.findViewById<LinearLayout>(R.id.llAgentChooseSearchConfirm)?.setOnClickListener {
            val orgName = getContentView()?.findViewById<EditText>(R.id.etAgentChooseSearch)?.text.toString()
            if (orgName.isNotBlank()) {
                this.orgName = orgName
                // A new search restarts at page 0 so showAgents replaces the list.
                pageNumber = 0
                loadAgents()
            } else {
                toast("请输入机构名称")
            }
        }
    }

    private fun showTicketDialog() {
        // The dialog callback builds the recommendation from the cached user's orgId and userId,
        // the selected agent and the chosen volume's volumeNo; if either id is null or empty, only
        // a toast is shown.
        TicketSelectDialog.newInstance(selectedAgent?.orgName!!).let {
            it.onClickListener = { volume ->
                val orgId = UserInfoCache.getCachedUserInfo()?.result?.orgId
                val userId = UserInfoCache.getCachedUserInfo()?.result?.userId
                if (!orgId.isNullOrEmpty() && !userId.isNullOrEmpty()) {
                    presenter?.submitChuYingRecommend(ChuYingRecommendRequest(orgId!!,
                            userId!!,
                            "02",
                            selectedAgent?.orgId!!,
                            selectedAgent?.orgName!!,
                            volume?.volumeNo!!))
                } else {
                    toast("用户数据不能为空")
                }
            }
            it.show(fragmentManager, "TICKETSELECT")
        }
    }

    private fun loadAgents() {
        if (orgName.isNullOrBlank() && type == "1") {
            return
        }
        val orgId = UserInfoCache.getCachedUserInfo()?.result?.orgId
        if (orgId != null) {
            // Asks for 15 agents per page at pageNumber; without a cached orgId nothing is sent.
            presenter?.loadChooseAgents(ActivityChooseAgentRequest(orgId, orgName, type),
                    RequestPage(pageNumber, 15))
        }
    }

    override fun showAgents(data: CommonResponse<List<AgentDataResponse>>) {
        this.page = data.page
        // Page 0 replaces the adapter data; later pages are appended, and a null result on a later
        // page adds nothing.
        if (pageNumber == 0) {
            getContentView()?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
            agentAdapter?.setNewData(data.result)
        } else {
            getContentView()?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore()
            data.result?.let { agentAdapter?.addData(it) }
        }
    }

    override fun showAgentLoadError() {
        if (pageNumber == 0){
            getContentView()?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
        } else {
            // Rolls back the load-more increment so the same page is requested next time.
            pageNumber--
            getContentView()?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore()
        }
    }

    override fun showRecommendSuccess() {
        // Opens the stats screen with "from" set to 0, then reports RESULT_OK and closes the host
        // activity.
        activity?.startActivity<AgentActivityStatActivity>("from" to 0)
        activity?.setResult(Activity.RESULT_OK)
        activity?.finish()
    }

    override fun showRecommendError(msg: String?) {
        // A null message shows no dialog.
        msg?.let {
            RecommendDialog().apply {
                setResult(false, it)
            }.show(fragmentManager, "recommendAgentFail")
        }
    }

    override fun showLoading() {
        showLoadingDialog()
    }

    override fun closeLoading() {
        dismissLoadingDialog()
    }

    override fun showToast(msg: String?) {
        msg?.let {
            toast(it)
        }
    }

    companion object {

        /**
         * Stores underType under the same key that readTypeArgument reads.
         */
        fun newInstance(underType: String?): ChooseAgentFragment {
            val fragment = ChooseAgentFragment()
            val args = Bundle()
            args.putString("underType", underType)
            fragment.arguments = args
            return fragment
        }
    }
}
