/*
 * Shows a paged, pull-to-refresh list of recommended coupons for one tab. newInstance stores the
 * tab index in the arguments, onCreate reads it back, and the lazy view setup finds the views,
 * builds the adapter with an empty view, loads page 0 behind a loading dialog and then attaches
 * the listeners. Each load maps the tab to a category code and asks for 25 items. On success the
 * first page replaces the adapter data and later pages are appended, and the returned page info
 * tells load-more which page comes next. Tapping an item on tab 0 opens an agent chooser, and a
 * confirmed choice closes the host activity with RESULT_OK.
 */
package com.talnevel.tgb.ui.account.recommend

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.common.log.Logger
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.talnevel.tgb.R
import com.talnevel.tgb.adapter.MyRecommendCouponAdapter
import com.talnevel.tgb.entity.common.CommonResponse
import com.talnevel.tgb.entity.common.RequestPage
import com.talnevel.tgb.entity.common.ResponsePage
import com.talnevel.tgb.entity.request.MyRecommendCouponRequest
import com.talnevel.tgb.entity.response.MyRecommendCouponResponse
import com.talnevel.tgb.service.account.UserInfoCache
import com.talnevel.tgb.service.api.CouponApi
import com.talnevel.tgb.service.api.RecommendCouponService
import com.talnevel.tgb.ui.base.UenBaseFragment
import com.talnevel.tgb.ui.business.home.activity.ChooseAgentActivity
import com.talnevel.tgb.util.view.inflateView
import org.jetbrains.anko.intentFor

class MyRecommendCouponFragment : UenBaseFragment(), BaseQuickAdapter.OnItemClickListener, OnRefreshLoadMoreListener {

    private var tabIndex: Int = 0 // 声明一个属性 tabIndex 用于标记该页对应的选项卡索引
    /**
     * Set only from a successful response; while it is still null, load-more ends at once with no
     * more data.
     */
    private var pageInfo: ResponsePage? = null // 声明一个可空类型的属性 pageInfo 用于存储响应页信息
    /**
     * Stays 0 in this class; comparing a page against it decides whether a result ends a refresh
     * and replaces data, or ends load-more and appends.
     */
    private var firstPage = 0 // 声明一个属性 firstPage 用于标记第一页
    private lateinit var couponAdapter: MyRecommendCouponAdapter // 声明一个 MyRecommendCouponAdapter 类型的延迟初始化变量 couponAdapter
    private lateinit var refreshLayout: SmartRefreshLayout // 声明一个 SmartRefreshLayout 类型的延迟初始化变量 refreshLayout
    private lateinit var recyclerView: RecyclerView // 声明一个 RecyclerView 类型的延迟初始化变量 recyclerView

    /**
     * Built on first use, which is the first loadCoupons call.
     */
    private val model: RecommendCouponService by lazy {
        CouponApi(this)
    }

    companion object {
        fun newInstance(index: Int, lazyLoad: Boolean): MyRecommendCouponFragment {
            return MyRecommendCouponFragment().apply {
                arguments = Bundle().apply {
                    // 将选项卡索引和延迟加载标志放入 Bundle 中
                    putInt("index", index)
                    putBoolean("intent_boolean_lazyLoad", lazyLoad)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // 从 Bundle 中获取选项卡索引
            tabIndex = it.getInt("index", 0)
            Logger.debug("MyRecommendCouponFragment", "onCreate tabIndex = $tabIndex")
        }
    }

    override fun onCreateViewLazy(savedInstanceState: Bundle?) {
        super.onCreateViewLazy(savedInstanceState)
        setContentView(activity?.let { inflateView(it, R.layout.account_fragment_recommend_coupon) })
        initView() // 初始化视图
        setupRecyclerView() // 设置 RecyclerView
        // Must run after initView and setupRecyclerView, because the request callbacks touch
        // refreshLayout and couponAdapter.
        loadCoupons(firstPage, true) // 加载优惠券列表数据
        initListeners()
    }

    private fun initListeners() {
        refreshLayout.setOnRefreshLoadMoreListener(this)
        couponAdapter.onItemClickListener = this
    }

    private fun loadCoupons(page: Int, showLoading: Boolean) {
        val userInfo = UserInfoCache.getCachedUserInfo()
        // Null when no user info is cached; it is sent in the request unchanged.
        val orgId: String? = userInfo?.result?.orgId
        // 根据 tabIndex 选择不同的请求参数
        val agreementCategory  = when (tabIndex) {
            0 -> "01"
            1 -> "00"
            2 -> "02"
            else -> tabIndex.toString()
        }
        // Tab 0 sends "01", tab 1 sends "00" and tab 2 sends "02"; any other tab sends its index
        // as text, so tab 3 sends "3".
        val body = MyRecommendCouponRequest(orgId, agreementCategory)
        // Page numbers start at 0 and each request holds 25 items, which matches onLoadMore asking
        // for pageNumber + 1.
        val requestPage = RequestPage(page, 25)

        model.queryRecommendCoupons(body, requestPage) {
            it.onStart {
                if (showLoading) showLoadingDialog()
            }
            // The dialog is dismissed only when this load showed it; updateCouponList also stops
            // the refresh or load-more animation.
            it.onSuccess { response ->
                if (showLoading) dismissLoadingDialog()
                updateCouponList(response, page)
            }
            it.onError { error ->
                if (showLoading) dismissLoadingDialog()
                showToast(error?.toString())
                // Marks the refresh or load-more as failed so the header or footer stops; the
                // items already shown stay.
                finishRefreshOrLoad(page)
            }
        }
    }

    private fun setupRecyclerView() {
        recyclerView.layoutManager = LinearLayoutManager(activity) // 设置 RecyclerView 的布局管理器
        couponAdapter = MyRecommendCouponAdapter(arrayListOf(), tabIndex) // 创建 MyRecommendCouponAdapter 对象
        val inflater = LayoutInflater.from(activity)
        // The parent is passed only for layout params and the view is not attached; the adapter
        // shows it when the list is empty.
        val emptyView = inflater.inflate(R.layout.common_view_empty, recyclerView.parent as ViewGroup, false)
        emptyView.findViewById<ImageView>(R.id.iv)?.setImageResource(R.drawable.coupons_no)
        emptyView.findViewById<TextView>(R.id.tvFlag)?.text = "暂无推荐券~"
        couponAdapter.emptyView = emptyView
        recyclerView.adapter = couponAdapter // 设置 RecyclerView 的适配器
    }

    private fun initView() {
        refreshLayout = contentView.findViewById<View>(R.id.refreshCoupon) as SmartRefreshLayout // 查找刷新布局
        recyclerView = contentView.findViewById<View>(R.id.rvCoupon) as RecyclerView // 查找 RecyclerView
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        if (tabIndex == 0) {
            // Only tab 0 reacts, whatever the position; request code 100 is checked in
            // onActivityResult.
            startActivityForResult(activity!!.intentFor<ChooseAgentActivity>(), 100)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A confirmed choice passes RESULT_OK up and closes the host activity.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            activity?.setResult(Activity.RESULT_OK)
            activity?.finish()
        }
    }

    override fun onRefresh(layout: RefreshLayout) {
        // Reloads from page 0 without a dialog; pageInfo is replaced once the reply arrives.
        firstPage = 0
        loadCoupons(firstPage,false)
    }

    override fun onLoadMore(layout: RefreshLayout) {
        if (pageInfo == null) {
            layout?.finishLoadMoreWithNoMoreData() // 刷新加载完成
            return
        }
        // With totalPages 3 and pageNumber 1, 3 > 2 holds, so page 2 loads; with pageNumber 2, 3 >
        // 3 fails and loading ends.
        if (pageInfo?.totalPages!! > pageInfo?.pageNumber!! + 1) {
            loadCoupons(pageInfo?.pageNumber!! + 1, false)
        } else {
            layout?.finishLoadMoreWithNoMoreData() // 刷新加载完成
        }
    }

    private fun updateCouponList(response: CommonResponse<List<MyRecommendCouponResponse>>?, page: Int) {
        // The first load, every refresh and a page-0 result all take this branch.
        if (page == firstPage) {
            refreshLayout.finishRefresh() // 完成刷新
        } else {
            refreshLayout.finishLoadMore() // 完成加载
        }
        // On a null response the animation still stops, but pageInfo and the list stay as they
        // were.
        if (response != null) {
            pageInfo = response.page
            if (page == firstPage) {
                // Replacing rather than appending makes a refresh drop every page that was
                // appended earlier.
                couponAdapter.setNewData(response.result) // 更新数据
            } else {
                response.result?.let { couponAdapter.addData(it) } // 更新数据
            }
        }
    }


    /**
     * Passing false reports the refresh or load as failed.
     */
    private fun finishRefreshOrLoad(page: Int) {
        if (page == firstPage) {
            refreshLayout.finishRefresh(false)
        } else {
            refreshLayout.finishLoadMore(false)
        }
    }


    /**
     * A null message shows no toast.
     */
    private fun showToast(message: String?) {
        message?.let {
            val toast = Toast.makeText(activity, it, Toast.LENGTH_SHORT)
            toast.show()
        }
    }
}
