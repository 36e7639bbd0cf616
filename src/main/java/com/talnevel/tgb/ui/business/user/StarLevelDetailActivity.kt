/*
 * Shows a paged list of partner star-level details for the cached user's org, with an optional
 * filter by org name. Pull-to-refresh, the search icon and the keyboard's search action all reset
 * to page 0 and reload. Load-more asks for the page after the last response's pageNumber. loadPage
 * sends the query with 25 rows per page, and deliverResponse either replaces or appends rows and
 * stops the matching refresh or load-more animation. Errors stop that animation as failed and show
 * a toast.
 */
package com.talnevel.tgb.ui.business.user

import android.support.v7.widget.LinearLayoutManager
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import android.widget.Toast
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.talnevel.tgb.R
import com.talnevel.tgb.adapter.StarLevelDetailAdapter
import com.talnevel.tgb.entity.common.CommonResponse
import com.talnevel.tgb.entity.common.RequestPage
import com.talnevel.tgb.entity.common.ResponsePage
import com.talnevel.tgb.entity.request.LevelDetailRequest
import com.talnevel.tgb.entity.response.LevelDetailResponse
import com.talnevel.tgb.service.account.UserInfoCache
import com.talnevel.tgb.service.api.AccountModel
import com.talnevel.tgb.service.api.MerchantService
import com.talnevel.tgb.ui.base.UenBaseActivity
import kotlinx.android.synthetic.main.user_activity_star_level_detail.*

/**
 * @des: 伙伴星级明细
 */
class StarLevelDetailActivity : UenBaseActivity(), View.OnClickListener, TextView.OnEditorActionListener, OnRefreshLoadMoreListener {

    // Lazy, so the model is built on the first loadPage, once the activity exists.
    private val accountModel: MerchantService by lazy { AccountModel(this) }

    private var orgId: String? = null
    private var orgName: String? = null
    // 首页页码，用于区分刷新与加载更多
    private var currentPage: Int = 0

    // Page metadata of the last successful response. It is null before the first success, and
    // load-more then stops at once.
    private var pageInfo: ResponsePage? = null

    private var adapter: StarLevelDetailAdapter? = null

    override fun readIntentExtras() {
        // If no user info is cached, orgId stays null and requests are sent with a null org id.
        UserInfoCache.getCachedUserInfo()?.result?.orgId?.run {
            orgId = this
        }
    }

    override fun initViews() {
        tvCenter?.text = "伙伴星级明细"
        // 绑定列表
        setupRecyclerView()
        // Loads the first page as soon as the views are set up.
        loadPage(currentPage)
    }

    private fun setupRecyclerView() {
        rvLevelDetail?.layoutManager = LinearLayoutManager(this)
        adapter = StarLevelDetailAdapter(arrayListOf())
        adapter?.setEmptyView(R.layout.common_view_empty, rvLevelDetail?.parent as ViewGroup?)
        rvLevelDetail?.adapter = adapter
    }

    override fun getLayoutId(): Int {
        return R.layout.user_activity_star_level_detail
    }

    override fun initListeners() {
        ivSearch?.setOnClickListener(this)
        etSearch?.setOnEditorActionListener(this)

        refreshLevel?.setOnRefreshLoadMoreListener(this)
    }

    override fun onRefresh(refreshLayout: RefreshLayout?) {
        currentPage = 0
        loadPage(currentPage)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout?) {
        if (pageInfo == null) {
            refreshLayout?.finishLoadMore()
            return
        }
        pageInfo?.run {
            // For example, with totalPages 3 and pageNumber 1, page 2 is loaded. With pageNumber
            // 2, the check 3 > 3 fails and load-more simply finishes.
            if (totalPages!! > pageNumber!! + 1) {
                loadPage(pageNumber!! + 1)
            } else {
                refreshLayout?.finishLoadMore()
            }
        }
    }

    override fun onClick(v: View?) {
        // The search text is trimmed, so an empty field sends an empty string, not null.
        orgName = etSearch?.let { it.text.trim().toString() }
        currentPage = 0
        loadPage(currentPage)
    }

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            orgName = etSearch?.let { it.text.trim().toString() }
            currentPage = 0
            loadPage(currentPage)
            return true
        }
        return false
    }

    fun loadPage(index: Int) {
        // Page size is fixed at 25. The index chosen here decides whether the result replaces or
        // appends rows.
        accountModel.queryLevelDetail(LevelDetailRequest(orgId, orgName), RequestPage(index, 25)) {
            it.onStart {
                showLoadingDialog()
            }
            it.onSuccess {
                dismissLoadingDialog()
                // Unchecked cast of the success payload to the expected response type.
                deliverResponse(it as CommonResponse<ArrayList<LevelDetailResponse>>, index)
            }
            it.onError {
                dismissLoadingDialog()
                finishLoading(index)
                it?.run {
                    Toast.makeText(this@StarLevelDetailActivity, this.toString(), Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    private fun deliverResponse(response: CommonResponse<ArrayList<LevelDetailResponse>>?, index: Int) {
        // currentPage is only ever set to 0, so this test means "first page". Any other index is a
        // load-more whose rows are appended.
        if (index == currentPage) {
            refreshLevel?.finishRefresh()
        } else {
            refreshLevel?.finishLoadMore()
        }

        response?.run {
            pageInfo = response.page

            if (index == currentPage) {
                adapter?.setNewData(response.result)
            } else {
                // A null result on a later page leaves the existing rows untouched.
                response.result?.let { adapter?.addData(it) }
            }
        }
    }

    private fun finishLoading(index: Int) {
        // Passing false marks the refresh or load-more as failed rather than done.
        if (index == currentPage) refreshLevel?.finishRefresh(false) else refreshLevel?.finishLoadMore(false)
    }

    companion object
}
