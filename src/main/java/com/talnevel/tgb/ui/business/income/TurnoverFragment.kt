/*
 * Shows one tab's turnover list in a pull-to-refresh RecyclerView whose views are built lazily
 * instead of when the fragment is created. newInstance stores the tab index and the lazy-load flag
 * in the arguments, and onCreate reads the index back. onCreateViewLazy inflates the layout and
 * then wires it in a fixed order: views are found, the adapter is built, and then listeners are
 * attached. Refresh and load-more share currentPage and pageInfo to decide which page to hand to
 * loadPage.
 */
package com.talnevel.tgb.ui.business.income

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.talnevel.tgb.R
import com.talnevel.tgb.adapter.TurnoverAdapter
import com.talnevel.tgb.entity.common.ResponsePage
import com.talnevel.tgb.ui.base.UenBaseFragment
import com.talnevel.tgb.util.view.inflateView

class TurnoverFragment : UenBaseFragment() {

    private var dataView: TextView? = null
    private var refreshLayout: SmartRefreshLayout? = null
    private var recyclerView: RecyclerView? = null
    private var adapter: TurnoverAdapter? = null
    /**
     * Read from the "index" argument in onCreate; it defaults to 0 when no arguments were set.
     */
    private var tabIndex: Int = 0
    
    /**
     * Decides whether load-more may request another page; while it is null, load-more only ends
     * the spinner.
     */
    private var pageInfo: ResponsePage? = null
    private var currentPage = 0

    companion object {
        /**
         * The "index" and "intent_boolean_lazyLoad" keys must match what onCreate and the lazy
         * base class read.
         */
        fun newInstance(tabIndex: Int, lazyLoad: Boolean): TurnoverFragment {
            val args = Bundle()
            args.putInt("index", tabIndex)
            args.putBoolean("intent_boolean_lazyLoad", lazyLoad)
            val fragment = TurnoverFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            tabIndex = it.getInt("index", 0)
        }
    }

    override fun onCreateViewLazy(savedInstanceState: Bundle?) {
        super.onCreateViewLazy(savedInstanceState)
        // If the fragment is not attached to an activity, contentView stays null, and every lookup
        // in initView is skipped through the safe calls.
        contentView = activity?.inflateView(R.layout.fragment_turnover)
        
        initView()
        setupRecyclerView()
        initListeners()
    }

    private fun initView() {
        // A missing view id makes findViewById return null, and the non-null cast then throws, so
        // the layout must contain all three ids.
        this.dataView = contentView?.let { it.findViewById<View>(R.id.tvData) as TextView }
        this.refreshLayout = contentView?.let { it.findViewById<View>(R.id.refreshTurnover) as SmartRefreshLayout }
        this.recyclerView = contentView?.let { it.findViewById<View>(R.id.rvTurnover) as RecyclerView }
    }

    private fun setupRecyclerView() {
        this.recyclerView?.layoutManager = LinearLayoutManager(applicationContext)
        
        // Placeholder items
        this.adapter = TurnoverAdapter(listOf("", "", "", "", "", "", ""))
        // Requires initView to have found the RecyclerView inside a parent; a null parent makes
        // the ViewGroup cast throw.
        this.adapter?.setEmptyView(R.layout.common_view_empty, recyclerView?.parent as ViewGroup)
        
        this.recyclerView?.adapter = adapter
    }

    /**
     * Must run after setupRecyclerView, because the item click listener is attached to the adapter
     * built there.
     */
    private fun initListeners() {
        // Data button click
        dataView?.setOnClickListener { }
        
        // Pull to refresh and load more
        refreshLayout?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout?) {
                // A refresh always restarts from page 0, whatever has already been loaded.
                currentPage = 0
                loadPage(currentPage)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout?) {
                if (pageInfo == null) {
                    // No page info yet
                    refreshLayout?.finishLoadMore()
                    return
                }
                
                // The next page is requested only while pageNumber + 1 is below totalPages, so
                // pages count from zero; with totalPages 3 and pageNumber 1, 3 > 2 loads page 2,
                // while pageNumber 2 gives 3 > 3, which is false, and ends the load.
                if (pageInfo != null && pageInfo?.totalPages!! > pageInfo?.pageNumber!! + 1) {
                    loadPage(pageInfo?.pageNumber!! + 1)
                } else {
                    // No more pages
                    refreshLayout?.finishLoadMore()
                }
            }
        })
        
        // RecyclerView item click
        adapter?.setOnItemClickListener { _, _, _ -> }
    }
    
    fun loadPage(page: Int) {
    }
}
