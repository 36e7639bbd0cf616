/*
 * Shows the contribution income list inside a refresh layout that supports both pull-to-refresh
 * and load-more. Refresh resets currentPage to 0, and load-more asks loadPage for pageNumber + 1
 * only while the last ResponsePage reports more pages. In every other case the load-more spinner
 * is simply finished. The adapter starts with seven empty strings, and tapping a row opens
 * ContributionIncomeDetailsActivity.
 */
package com.talnevel.tgb.ui.business.income

import android.os.Build
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.ViewGroup
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.talnevel.tgb.R
import com.talnevel.tgb.adapter.ContributionIncomeAdapter
import com.talnevel.tgb.entity.common.ResponsePage
import com.talnevel.tgb.ui.base.UenBaseActivity
import com.talnevel.tgb.widget.CommonRecycleViewDivider
import kotlinx.android.synthetic.main.activity_contribution_income.*
import org.jetbrains.anko.startActivity

class ContributionIncomeActivity : UenBaseActivity() {

    // 当前页码
    private var currentPage = 0
    private var contributionAdapter : ContributionIncomeAdapter?=null
    /**
     * Last page info kept for paging; while it is null, load-more stops immediately.
     */
    private var page: ResponsePage? = null

    override fun getLayoutId(): Int = R.layout.activity_contribution_income

    override fun onCreate(savedInstanceState: Bundle?) {
        // The status bar flag is set before super.onCreate, and only on API 23 or newer.
        if (Build.VERSION.SDK_INT >= 23) {
            setStatusBarEnabled(false)
        }
        super.onCreate(savedInstanceState)
        setLightStatusBar(false)
    }

    override fun initViews() {
        tvCenter?.text = "贡献收益"
        setupRecyclerView()
    }

    override fun initListeners() {
        refreshContribution?.setOnRefreshLoadMoreListener(object :OnRefreshLoadMoreListener{
            // 加载更多
            override fun onLoadMore(refreshLayout: RefreshLayout?) {
                if (page == null) {
                    refreshLayout?.finishLoadMore()
                } else if (page?.totalPages!! > page?.pageNumber!!.plus(1)) {
                    loadPage(page?.pageNumber!!.plus(1))
                } else {
                    refreshLayout?.finishLoadMore()
                }
            }

            // 下拉刷新
            override fun onRefresh(refreshLayout: RefreshLayout?) {
                currentPage = 0
                loadPage(currentPage)
            }

        })
        tvData?.setOnClickListener { }

        // The safe call attaches nothing if setupRecyclerView has not created the adapter yet.
        contributionAdapter?.setOnItemClickListener { adapter, view, _ ->
            startActivity<ContributionIncomeDetailsActivity>()
        }
    }

    override fun readIntentExtras() {

    }


    private fun setupRecyclerView() {
        rvLevelContribution?.layoutManager = LinearLayoutManager(applicationContext)
        // The range 0..6 is inclusive, giving seven rows.
        contributionAdapter = ContributionIncomeAdapter(mutableListOf<String>().apply {
            for (i in 0..6) {
                add("")
            }
        })
        // The empty view is placed in the RecyclerView's parent, which must be a ViewGroup or the
        // cast throws.
        contributionAdapter?.setEmptyView(R.layout.common_view_empty, rvLevelContribution?.parent as ViewGroup)
        rvLevelContribution?.addItemDecoration(CommonRecycleViewDivider(applicationContext, LinearLayoutManager.VERTICAL))
        rvLevelContribution?.adapter = contributionAdapter
    }

    /**
     * Both refresh and load-more call this with the index of the page to fetch.
     */
    fun loadPage(currentPage:Int){

    }

    companion object

}
