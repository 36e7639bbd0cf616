/*
 * Shows a paged, pull-to-refresh list of merchant certifications for the cached user's
 * organization, filtered by the certType read from the fragment arguments. When the view is built
 * lazily, it finds the views, creates the adapter and listeners, then requests the first page. A
 * refresh reloads that page, and load-more requests the next one based on the last stored
 * responsePage. Each successful response updates the count label, stops the matching refresh or
 * load-more indicator, and either replaces or appends the adapter's rows.
 */
package com.talnevel.tgb.ui.business.income

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.talnevel.tgb.R
import com.talnevel.tgb.adapter.MerchantsCertificationDetailsAdapter
import com.talnevel.tgb.entity.common.CommonResponse
import com.talnevel.tgb.entity.common.RequestPage
import com.talnevel.tgb.entity.common.ResponsePage
import com.talnevel.tgb.entity.request.MerchantsCertificationRequest
import com.talnevel.tgb.entity.response.MerchantsCertificationResponse
import com.talnevel.tgb.service.account.UserInfoCache
import com.talnevel.tgb.service.api.CertificationService
import com.talnevel.tgb.service.api.MerchantCertificationService
import com.talnevel.tgb.ui.base.UenBaseFragment
import com.talnevel.tgb.util.view.inflateView

class MerchantsCertificationDetailsFragment : UenBaseFragment() {

    private var tvNum: TextView? = null
    private var refreshLayout: SmartRefreshLayout? = null
    private var recyclerView: RecyclerView? = null
    private var adapter: MerchantsCertificationDetailsAdapter? = null
    private var orgId: String? = null
    /**
     * Paging info from the last successful response; it stays null until the first response
     * arrives, and onLoadMore reads it to decide whether another page exists.
     */
    private var responsePage: ResponsePage? = null
    /**
     * Certification type sent with every request and passed to the adapter; it is "2" unless the
     * arguments supply another value.
     */
    private var certType = "2"
    private val iMerchantsCertModel: CertificationService by lazy { MerchantCertificationService(this) }
    /**
     * Zero-based index of the first page; loadPage, handleResponse and finishLoading compare
     * against it to tell a refresh from a load-more.
     */
    private var firstPageIndex = 0


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads the tab index written by newInstance, and falls back to "2" when there are no
        // arguments or no such key.
        certType = arguments?.getString("index", "2") ?: "2"
    }


    override fun onCreateViewLazy(savedInstanceState: Bundle?) {
        super.onCreateViewLazy(savedInstanceState)
        setContentView(activity?.let { inflateView(it, R.layout.fragment_merchants_certification_details) })
        tvNum = contentView.findViewById<View>(R.id.tvNum) as TextView
        // orgId stays null when no user info, result or orgId is cached, and requests are then
        // sent with a null orgId.
        val info = UserInfoCache.getCachedUserInfo()
        info?.result?.orgId?.let {
            orgId = it
        }
        // Views are looked up before the adapter and listeners are wired, and the first load runs
        // last so its result has a list and refresh layout to land in.
        initView()
        initRecyclerView()
        initListeners()
        loadPage(firstPageIndex)
    }

    private fun initView() {
        refreshLayout = contentView?.let { it.findViewById<View>(R.id.refreshMerchantsCertification) as SmartRefreshLayout }
        recyclerView = contentView?.let { it.findViewById<View>(R.id.rvMerchantsCertification) as RecyclerView }
    }

    private fun initRecyclerView() {

        recyclerView?.run {
            layoutManager = LinearLayoutManager(applicationContext)
        }
        adapter = MerchantsCertificationDetailsAdapter(ArrayList(),certType)
        adapter?.run {
            // The empty view is attached to the RecyclerView's parent, so the RecyclerView must
            // already sit inside a ViewGroup when this runs.
            setEmptyView(R.layout.common_view_empty, this@MerchantsCertificationDetailsFragment.recyclerView?.parent as ViewGroup)
        }
        recyclerView?.run {
            adapter = this@MerchantsCertificationDetailsFragment.adapter
        }
    }

    private fun initListeners() {
        refreshLayout?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout?) {
                // With no response yet there is no page count, so load-more is simply stopped.
                if (responsePage == null) {
                    refreshLayout?.finishLoadMore()
                    return
                } else responsePage?.run {
                    // With totalPages 3 and pageNumber 1, 3 > 2 holds and page 2 is loaded; at
                    // pageNumber 2, 3 > 3 fails and load-more finishes without a request.
                    if (totalPages!! > pageNumber!! + 1) {
                        loadPage(pageNumber!! + 1)
                        return
                    }
                }
                refreshLayout?.finishLoadMore()
            }

            override fun onRefresh(refreshLayout: RefreshLayout?) {
                firstPageIndex = 0
                loadPage(firstPageIndex)
            }
        })
        adapter?.setOnItemClickListener(NoOpItemClickListener.instance)
    }

    private fun loadPage(pageIndex: Int) {
        // Requests 25 items per page; the lambda registers the start, success and error handlers
        // for this call.
        iMerchantsCertModel.getMerchantsCertifications(
                MerchantsCertificationRequest(orgId, certType),
                RequestPage(pageIndex, 25),
                {
                    it.onStart { showLoadingDialog() }
                    it.onSubscribe {
                        dismissLoadingDialog()
                        // Only types "1" and "2" set a label, each with the response's total
                        // element count; any other type leaves tvNum unchanged.
                        when (certType) {
                            "1" -> {
                                tvNum?.text = "未认证：" + it.page?.totalElements + "(个)"
                            }
                            "2" -> {
                                tvNum?.text = "已认证：" + it.page?.totalElements + "(个)"
                            }
                        }
                        handleResponse(it, pageIndex)
                    }
                    it.onError {
                        dismissLoadingDialog()
                        finishLoading(pageIndex)
                        // Shows the error's toString as a short toast.
                        it?.run { Toast.makeText(activity, toString(), Toast.LENGTH_SHORT).show() }
                    }
                })
    }


    private fun handleResponse(result: CommonResponse<List<MerchantsCertificationResponse>>?, pageIndex: Int) {

        // The indicator is stopped before the null check, so it ends even when result is null.
        if (pageIndex == firstPageIndex) refreshLayout?.finishRefresh()
        else refreshLayout?.finishLoadMore()
        result?.run {
            responsePage = result.page
            // The first page replaces all rows, while later pages are appended; a null list adds
            // nothing.
            if (pageIndex == firstPageIndex) adapter?.setNewData(result.result)
            else result.result?.let { adapter?.addData(it) }
        }
    }

    /**
     * Used on errors; passing false ends the indicator in its failed state instead of success.
     */
    private fun finishLoading(pageIndex: Int) {
        // Picks finishRefresh or finishLoadMore by page index, as handleResponse does.
        if (pageIndex == firstPageIndex) refreshLayout?.finishRefresh(false)
        else refreshLayout?.finishLoadMore(false)
    }

    companion object {
        /**
         * Stores the tab index that onCreate reads back as certType, plus the lazy-load flag under
         * "intent_boolean_lazyLoad".
         */
        fun newInstance(tabIndex: String, lazyLoad: Boolean): MerchantsCertificationDetailsFragment {
            val bundle = Bundle()
            bundle.putString("index", tabIndex)
            bundle.putBoolean("intent_boolean_lazyLoad", lazyLoad)
            val fragment = MerchantsCertificationDetailsFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
