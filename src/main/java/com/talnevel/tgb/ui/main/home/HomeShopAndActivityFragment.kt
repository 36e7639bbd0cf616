/*
 * Shows a home-page section with a two-column grid of terminal shops, a vertical list of activity
 * banners and an optional logistics entry. onCreateView inflates the layout, registers with
 * EventBus, wires both adapters and the click handlers, then creates the presenter and starts
 * loading. Results come back through the HomeView callbacks, which refill the adapters or open
 * screens. EventBus events can hide either section or re-check the logistics flag. Shop and
 * logistics clicks run only inside PermissionHelper.runWithPermissionCheck and build web URLs from
 * the cached user info.
 */
package com.talnevel.tgb.ui.main.home

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.chad.library.adapter.base.BaseQuickAdapter
import com.trello.rxlifecycle2.components.support.RxFragment
import com.talnevel.tgb.R
import com.talnevel.tgb.adapter.HomeActivityAdapter
import com.talnevel.tgb.adapter.HomeTerminalShopAdapter
import com.talnevel.tgb.constant.EventCode
import com.talnevel.tgb.entity.eventbus.CommonEvent
import com.talnevel.tgb.entity.response.BannerAdvertisingResponse
import com.talnevel.tgb.entity.response.HomeTerminalShopInfo
import com.talnevel.tgb.entity.response.LogisticsTrajectoryResponse
import com.talnevel.tgb.service.account.UserInfoCache
import com.talnevel.tgb.ui.main.money.LogisticsActivity
import com.talnevel.tgb.ui.webview.CommonWebActivity
import com.talnevel.tgb.ui.webview.H5UrlProvider
import com.talnevel.tgb.ui.webview.WebViewFunction
import com.talnevel.tgb.util.view.PermissionHelper
import com.talnevel.tgb.util.view.hide
import com.talnevel.tgb.util.view.show
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.support.v4.startActivity

class HomeShopAndActivityFragment : RxFragment(), View.OnClickListener, HomeContract.HomeView {

    private lateinit var contentView: View
    private var activityLayoutManager: LinearLayoutManager? = null
    private var shopLayoutManager: GridLayoutManager? = null
    private var presenter: HomeContract.HomePresenter? = null
    private var shopAdapter: HomeTerminalShopAdapter? = null
    private var activityAdapter: HomeActivityAdapter? = null
    private var shopRecycler: RecyclerView? = null
    private var activityRecycler: RecyclerView? = null
    private var logisticsView: TextView? = null
    private var shopMoreView: TextView? = null
    private var shopContainer: LinearLayout? = null
    private var activityContainer: LinearLayout? = null
    /**
     * The shop list that the item-click handler indexes by adapter position. showShops replaces it
     * with a copy of the same items the adapter gets, so position n here matches row n on screen.
     */
    private var terminalShops = ArrayList<HomeTerminalShopInfo>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args: Bundle? = arguments
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        contentView = inflater.inflate(R.layout.main_home_fragment_shop_activity, container, false)
        EventBus.getDefault().register(this)
        shopRecycler = contentView.findViewById(R.id.rvMainHomeShop)
        activityRecycler = contentView.findViewById(R.id.rvMainHomeActivity)
        logisticsView = contentView.findViewById(R.id.tvLogistics)
        shopMoreView = contentView.findViewById(R.id.tvMainHomeShopMore)
        // The listener is attached only when the layout actually contains the "more" view.
        if (shopMoreView != null) shopMoreView!!.setOnClickListener(this)
        shopContainer = contentView.findViewById(R.id.llTerminalShop)
        activityContainer = contentView.findViewById(R.id.llActivity)
        // Two spans, so shops lay out two per row.
        shopLayoutManager = GridLayoutManager(getActivity(), 2)
        activityLayoutManager = LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false)
        // The adapter starts with the still-empty terminalShops list, and showShops later supplies
        // the real data.
        this.shopAdapter = HomeTerminalShopAdapter(terminalShops)
        // No banners until showBanners supplies a list.
        this.activityAdapter = HomeActivityAdapter(null)
        this.shopAdapter?.setOnItemClickListener(BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            activity?.let {
                PermissionHelper.runWithPermissionCheck(it, {
                    // Shops with data status "0" are not opened
                    if (terminalShops!![position].dataStatus == "0") {
                        return@runWithPermissionCheck
                    }
                    // Each id is read from the cache separately, and a missing one is interpolated
                    // as the text "null". With orgId 12, userId 7 and deviceTypeExtendId 3, the
                    // query becomes ?orgId=12&agentRegisterUserId=7&deviceId=3.
                    val orgId = UserInfoCache.getCachedUserInfo()?.result?.orgId
                    val userId = UserInfoCache.getCachedUserInfo()?.result?.userId
                    val url = H5UrlProvider.getUrl(WebViewFunction.SHOP) + "?orgId=${orgId}&agentRegisterUserId=${userId}&deviceId=${terminalShops[position].deviceTypeExtendId}"
                    startActivity<CommonWebActivity>("url" to url)
                })
            }
        })
        this.activityAdapter?.setOnItemClickListener(BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            val item = adapter?.getItem(position) as BannerAdvertisingResponse?
            if (item != null) {
                val linkUrl = item.linkUrl
                if (linkUrl != null && linkUrl.isNotEmpty()) {
                    startActivity<CommonWebActivity>("url" to linkUrl)
                }
            }
        })
        shopRecycler?.layoutManager = shopLayoutManager
        // Nested scrolling is turned off on both lists, so neither RecyclerView takes part in
        // nested scrolls itself.
        shopRecycler?.isNestedScrollingEnabled = false
        shopRecycler?.adapter = shopAdapter
        activityRecycler?.layoutManager = activityLayoutManager
        activityRecycler?.adapter = activityAdapter
        activityRecycler?.isNestedScrollingEnabled = false
        // The logistics entry is shown only when isLogistics is exactly "1". Otherwise it keeps
        // whatever visibility the layout gives it.
        if (UserInfoCache.getCachedUserInfo() != null) {
            val userInfo = UserInfoCache.getCachedUserInfo()
            if (userInfo?.result?.isLogistics == "1") {
                if (this.logisticsView != null) {
                    this.logisticsView!!.show()
                }
            }
        }
        this.presenter = HomePresenter(this, this)
        // The query text comes from a string resource and is handed over before onLoadStart.
        this.presenter?.onQueryChanged(resources.getString(R.string.odName))
        this.presenter?.onLoadStart()
        // This listener is attached even when the entry stays hidden, and onClick tells the two
        // views apart by identity.
        this.logisticsView?.setOnClickListener(this)
        return contentView
    }


    override fun showTrajectories(trajectory: MutableList<LogisticsTrajectoryResponse>?) {
        // A null list and an empty list take the same fallback. If the cache has no orgId, nothing
        // opens at all.
        if (trajectory == null || trajectory.isEmpty()) {
            // Without trajectories, fall back to the web page listing all logistics orders
            val userInfo = UserInfoCache.getCachedUserInfo()?.result
            userInfo?.orgId?.let {
                startActivity<CommonWebActivity>(
                        "url" to (H5UrlProvider.getUrl(WebViewFunction.ALL_LOGISTICS_ORDERS) + "?orgId=${it}"))
            }
        } else {
            // A non-empty list is passed whole to LogisticsActivity under its keyData extra.
            startActivity<LogisticsActivity>(LogisticsActivity.extras.keyData to trajectory)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This pairs with the register call in onCreateView, so each view lifetime registers once
        // and unregisters once.
        EventBus.getDefault().unregister(this)
    }

    /**
     * MAIN mode delivers events on the main thread, which the view changes below need.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: CommonEvent) {
        when (event.code) {
            EventCode.CODE_BSJ_HIDE_ACTIVITY -> {
                if (this.activityContainer != null) {
                    this.activityContainer!!.hide()
                }
            }
            EventCode.CODE_BSJ_HIDE_SHOP -> {
                if (this.shopContainer != null) {
                    this.shopContainer!!.hide()
                }
            }
            // A user-info refresh can only show the logistics entry, never hide it. A user who
            // loses the flag keeps the entry until the view is recreated.
            EventCode.CODE_REFRESH_USER_INFO -> {
                if (UserInfoCache.getCachedUserInfo() != null) {
                    val userInfo = UserInfoCache.getCachedUserInfo()
                    if (userInfo?.result?.isLogistics == "1") {
                        if (this.logisticsView != null) {
                            this.logisticsView!!.show()
                        }
                    }
                }
            }
            else -> {}
        }
    }

    override fun onClick(view: View?) {
        // A logistics tap only asks the presenter to finish loading once permission is granted.
        // The resulting screen depends on what reaches showTrajectories.
        if (view == logisticsView) {
            activity?.let {
                PermissionHelper.runWithPermissionCheck(it, {
                    presenter?.onLoadFinish()
                })
            }
        } else if (view == shopMoreView) {
            activity?.let {
                PermissionHelper.runWithPermissionCheck(it, {
                    val userInfo = UserInfoCache.getCachedUserInfo()?.result
                    val orgId = userInfo?.orgId
                    val userId = userInfo?.userId
                    // Unlike the per-item shop click, this one needs a non-empty orgId, while
                    // userId may still be null and appear as "null" in the URL.
                    if (orgId != null && orgId.isNotEmpty()) {
                        val url = H5UrlProvider.getUrl(WebViewFunction.SHOP) + "?orgId=${orgId}&agentRegisterUserId=${userId}"
                        startActivity<CommonWebActivity>("url" to url)
                    }
                })
            }
        }
    }


    override fun showBanners(bannerList: MutableList<BannerAdvertisingResponse>?) {
        // A null list leaves the banners already shown in place.
        bannerList?.let {
            this.activityAdapter?.setNewData(it)
        }
    }

    override fun showShops(shops: List<HomeTerminalShopInfo>?) {
        // A null argument becomes an empty list here, so the click handler always has a list to
        // index.
        terminalShops = ArrayList(shops.orEmpty())
        this.shopAdapter?.setNewData(shops)
    }

    override fun showToast(msg: String?) {
        if (this.activity != null) {
            if (msg != null) {
                Toast.makeText(this.activity, msg, Toast.LENGTH_SHORT).show()
            }
        }
    }


    /**
     * Loading indicators are not shown by this view, so both loading callbacks do nothing.
     */
    override fun showLoading() {
    }

    override fun closeLoading() {
    }

    companion object Factory {
        /**
         * Sets an empty argument Bundle, so arguments is non-null in onCreate.
         */
        fun newInstance(): HomeShopAndActivityFragment {
            val fragment = HomeShopAndActivityFragment()
            fragment.arguments = Bundle()
            return fragment
        }
    }
}
