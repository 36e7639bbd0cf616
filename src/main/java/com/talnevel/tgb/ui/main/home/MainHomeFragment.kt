/*
 * Drives the home screen: a user header with name, certification badge and unread-message bell, a
 * clickable headline, a banner carousel, a paged grid of feature tiles, and two child fragments
 * for an income chart and a shop/activity area. MainHomePresenter loads headlines, banners,
 * institution flags and ChuYing activity state, and answers through the HomeView callbacks
 * showHeadlines, showBanners, showInstitutions and setRefreshing. EventBus CommonEvents refresh
 * the header from UserInfoCache and sync the bell. The tiles come from two parallel lists, `list`
 * and `listData`, which must keep the same order because a tile tap is resolved by its position in
 * `listData` and its title.
 */
package com.talnevel.tgb.ui.main.home

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.common.log.Logger
import com.talnevel.tgb.R
import com.talnevel.tgb.constant.AuthSession
import com.talnevel.tgb.constant.EventCode
import com.talnevel.tgb.entity.Feature
import com.talnevel.tgb.entity.eventbus.CommonEvent
import com.talnevel.tgb.entity.request.ChuYingActivityInfoRequest
import com.talnevel.tgb.entity.response.BannerAdvertisingResponse
import com.talnevel.tgb.entity.response.BaoShiJieInstitutionsResponse
import com.talnevel.tgb.entity.response.HeadlinesResponse
import com.talnevel.tgb.service.account.UserInfoCache
import com.talnevel.tgb.ui.account.customerservice.CustomerOnLineServiceActivity
import com.talnevel.tgb.ui.account.invitation.InvitationJoinActivity
import com.talnevel.tgb.ui.account.register.RegisterActivity
import com.talnevel.tgb.ui.activity.chuying.ChuYingActivity
import com.talnevel.tgb.ui.activity.chuying.ChuYingJoinedActivity
import com.talnevel.tgb.ui.base.UenBaseFragment
import com.talnevel.tgb.ui.business.home.activity.DocumentLibraryActivity
import com.talnevel.tgb.ui.business.home.terminal.MyTerminalFastAllotActivity
import com.talnevel.tgb.ui.business.home.terminal.MyTerminalStatActivity
import com.talnevel.tgb.ui.business.money.auth.CompanyAuthAuditActivity
import com.talnevel.tgb.ui.business.money.auth.ServiceProviderAuthActivity
import com.talnevel.tgb.ui.business.money.register.MerchantNewActivity
import com.talnevel.tgb.ui.business.user.PowerAttorneyActivity
import com.talnevel.tgb.ui.business.user.message.MessageNewActivity
import com.talnevel.tgb.ui.main.income.IncomeLineChartFragment
import com.talnevel.tgb.ui.webview.CommonWebActivity
import com.talnevel.tgb.ui.webview.H5UrlProvider
import com.talnevel.tgb.ui.webview.WebViewFunction
import com.talnevel.tgb.util.LocationHelper
import com.talnevel.tgb.util.image.BannerImageLoader
import com.talnevel.tgb.util.view.PermissionHelper
import com.talnevel.tgb.util.view.inflateView
import com.talnevel.tgb.widget.gridviewpager.GridViewPager
import com.youth.banner.Banner
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.support.v4.startActivity
import permissions.dispatcher.PermissionRequest
import com.talnevel.tgb.ui.main.home.HomePermissionsKt.onLocationPermissionResult
import com.talnevel.tgb.ui.main.home.HomePermissionsKt.requestLocationPermission

/**
 * Gets two onClick overloads: onClick(View) from View.OnClickListener for header views, and
 * onClick(Int) from GridViewPager.OnItemClickListener for tile positions.
 */
class MainHomeFragment : UenBaseFragment(), View.OnClickListener, HomeInfoContract.HomeView,
    GridViewPager.OnItemClickListener {

    private var tvMainHomeLocation: TextView? = null
    private var tvMainHomeBroadcast: TextView? = null
    private var tvMainHomeName: TextView? = null
    private var ivMainHomeStarLevel: ImageView? = null
    private var ivMainHomeInfo: ImageView? = null
    private var ivMainHomeService: ImageView? = null
    private var gvpMainHomeTop: GridViewPager? = null
    private var bannerHomeTop: Banner? = null
    private var flIncomeLineChartFromHome: FrameLayout? = null
    private var flShopAndActivity: FrameLayout? = null
    /**
     * Created in onCreateViewLazy, so any presenter call made before that is skipped by the safe
     * calls.
     */
    private var presenter: MainHomePresenter? = null

    /**
     * Built on the first locateUser call and reused after that; onDetach stops it only if it was
     * ever built.
     */
    private var mLocationHelper: LocationHelper? = null

    /**
     * Kept so that showInstitutions can remove this exact child fragment when both the shop and
     * the activity parts are to be hidden.
     */
    private var mMainHomeShopAndActivityFragment: HomeShopAndActivityFragment? = null

    /**
     * Set to true only by setRefreshing(true) and never reset here, so after one positive answer
     * the ChuYing tile skips the presenter query.
     */
    private var isJoinedChuYingActivity = false

    /**
     * Link of the first headline; while it stays empty, tapping the broadcast text does nothing.
     */
    private var mUrl = ""

    /**
     * Gives the tile order on the grid; entry i matches listData[i], so any removal must take the
     * same index out of both lists.
     */
    private var list = arrayListOf(
        Feature.REGISTER_MERCHANT_V2, Feature.MY_TERMINAL_V2,
        Feature.FAST_TRANSFER_V2, Feature.INVITE_V2,
        Feature.SHOP_CONTRACT_V2, Feature.PARTNER_CONTRACT_V2,
        Feature.TERMINAL_SHOP_V2, Feature.CHUYING_ACTIVITY,
        Feature.POWER_ATTORNEY_V2, Feature.MERCHANT_AUTH_V2,
        Feature.USER_AUTH_V2, Feature.DOCUMENT_LIBRARY,
        Feature.CREDIT_CARD_V2,Feature.WHITE_LIST,Feature.TRADING_QUERY,
        Feature.MACHINES_NUM
    )

    /**
     * Each map holds the icon resource id as text under "iv" and the tile title under "tv";
     * onClick(Int) reads the title back by position.
     */
    private val listData = arrayListOf<HashMap<String, String>>()

    /**
     * Stays true until showInstitutions gets a non-null response, which limits loadInstitutions to
     * the user-info refreshes before that.
     */
    private var isQueryCreator = true

    /** LoadingDialog */

    override fun showLoading() {
        showLoadingDialog()
    }

    override fun closeLoading() {
        dismissLoadingDialog()
    }

    override fun onDestroyViewLazy() {
        super.onDestroyViewLazy()
        // Pairs with the register call in onCreateViewLazy; EventBus throws if a subscriber is
        // registered twice without unregistering, so a recreated view depends on this.
        EventBus.getDefault().unregister(this)
    }

    override fun onCreateViewLazy(savedInstanceState: Bundle?) {
        super.onCreateViewLazy(savedInstanceState)
        // The layout is inflated from the host activity; with no activity attached, the argument
        // passed is null.
        setContentView(activity?.let { inflateView(it, R.layout.main_fragment_home_new) })
        EventBus.getDefault().register(this)
        // Must exist before the load calls below, which go through it.
        presenter = MainHomePresenter(this, this)
        // Views are looked up before any load is started, so the callbacks that write to them find
        // them set.
        initView()
        initListener()
        // Headlines and banners are both requested with the same odName string resource.
        presenter?.loadHeadlines(resources.getString(R.string.odName))
        presenter?.loadBanners(resources.getString(R.string.odName))
        // Location permission is requested each time the view is created, and again whenever the
        // location text is tapped.
        requestLocationPermission(this)

        /** Queries whether there are unread information cached */
        val hasMsg = UserInfoCache.getCachedUserInfo()?.result?.hasMsg
        // A null hasMsg leaves the layout's default icon; 1 shows the red-point bell, and any
        // other value, such as 0, shows the plain bell.
        hasMsg?.let {
            ivMainHomeInfo?.setImageResource(if (hasMsg == 1) R.drawable.icon_home_info_red_point else R.drawable.icon_home_info)
        }
    }

    private fun initView() {
        tvMainHomeLocation = contentView.findViewById(R.id.tvMainHomeLocation)
        tvMainHomeBroadcast = contentView.findViewById(R.id.tvMainHomeBroadcast)
        tvMainHomeName = contentView.findViewById(R.id.tvMainHomeName)
        ivMainHomeStarLevel = contentView.findViewById(R.id.ivMainHomeStarLevel)
        ivMainHomeService = contentView.findViewById(R.id.ivHomeService)
        ivMainHomeInfo = contentView.findViewById(R.id.ivMainHomeInfo)
        gvpMainHomeTop = contentView.findViewById(R.id.gvpMainHomeTop)
        initFeatureGrid()
        bannerHomeTop = contentView.findViewById(R.id.bannerHomeTop)
        bannerHomeTop?.apply {
            // clipToOutline makes the banner draw only inside the outline BannerOutlineProvider
            // gives; both need API 21, so older devices draw the banner unclipped.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                outlineProvider = BannerOutlineProvider()
                clipToOutline = true
            }
        }
        flIncomeLineChartFromHome = contentView.findViewById(R.id.flIncomeLineChartFromHome)
        flShopAndActivity = contentView.findViewById(R.id.flShopAndActivity)
        val incomeChartFragment = IncomeLineChartFragment.newInstance(10, true)
        mMainHomeShopAndActivityFragment = HomeShopAndActivityFragment.newInstance()
        // Both fragments are added as children, so they follow this fragment's view.
        childFragmentManager.beginTransaction().let {
            // replace swaps out whatever fragment already sits in each container, so running
            // initView again does not stack copies.
            it.replace(R.id.flIncomeLineChartFromHome, incomeChartFragment)
            // Non-null here because it was assigned just above.
            it.replace(R.id.flShopAndActivity, mMainHomeShopAndActivityFragment!!)
            it.commit()
        }
    }

    private fun initListener() {
        ivMainHomeInfo?.setOnClickListener(this)
        ivMainHomeService?.setOnClickListener(this)
        tvMainHomeBroadcast?.setOnClickListener(this)
        tvMainHomeLocation?.setOnClickListener(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(commonEvent: CommonEvent) {
        // Codes other than these two are ignored.
        when (commonEvent.code) {
            EventCode.CODE_REFRESH_USER_INFO -> refreshUserInfo()
            EventCode.CODE_HOME_MSG_ALL_READ -> {
                // The bell is cleared at once; if the cache still says hasMsg is 1, a fresh query
                // is asked for so the cache catches up.
                ivMainHomeInfo?.setImageResource(R.drawable.icon_home_info)
                val hasMsg = UserInfoCache.getCachedUserInfo()?.result?.hasMsg
                if (hasMsg == 1) {
                    // Posted as a CommonEvent, the only form MainActivity listens to, so it queries
                    // the user info again.
                    EventBus.getDefault().post(CommonEvent(EventCode.CODE_QUERY_PERSONAL_INFORMATION))
                }
            }
            else -> {}
        }
    }

    /**
     * Function block
     */

    private fun initFeatureGrid() {
        listData.clear()
        // id and from line up by index: "iv" binds to R.id.ivIcon and "tv" binds to R.id.tvName in
        // each tile layout.
        val id = intArrayOf(R.id.ivIcon, R.id.tvName)
        val from = arrayOf("iv", "tv")
        for (i in 0..(list.size - 1)) {
            val map = hashMapOf<String, String>()
            // The maps only hold strings, so the icon's int resource id is stored as its decimal
            // text.
            map[from[0]] = "" + list[i].icon
            map[from[1]] = list[i].title
            listData.add(map)
        }
        // Passing this as the listener routes tile taps to onClick(position).
        gvpMainHomeTop?.setupPages(childFragmentManager, listData, R.layout.item_main_money_features, from, id, this)
    }


    /**
     * Get Location
     */

    fun locateUser() {
        if (mLocationHelper == null) {
            mLocationHelper = LocationHelper(activity)
        }
        // Placeholder text shown until MainHomeLocationCallback, which gets both the helper and
        // this fragment, writes a result.
        tvMainHomeLocation?.text = "定位中..."
        mLocationHelper?.let {
            it.startLocation(MainHomeLocationCallback(it, this))
        }
    }

    private fun refreshUserInfo() {
        // With no cached user info, the header keeps its current state.
        if (UserInfoCache.getCachedUserInfo() != null) {
            val response = UserInfoCache.getCachedUserInfo()
            val result = response?.result
            // A verified user sees orgName when agentCerStatus is "00", otherwise userName; either
            // way the certified badge is shown.
            if (result != null && result.isAuth == "1") {
                if (result.agentCerStatus == "00") {
                    tvMainHomeName?.text = result.orgName
                } else {
                    tvMainHomeName?.text = result.userName
                }
                ivMainHomeStarLevel?.setImageResource(R.drawable.home_certified)
            } else {
                // Reached both when result is null and when isAuth is anything but "1".
                tvMainHomeName?.text = "未实名"
                ivMainHomeStarLevel?.setImageResource(R.drawable.home_unauthorized)
            }
            if (result != null && result.isAuth == "1") {
                val orgId = result.orgId
                // The institution query needs a verified user with an orgId, and runs only while
                // isQueryCreator is still true.
                if (orgId != null && isQueryCreator) {
                    presenter?.loadInstitutions(orgId)
                }
            }
            // A null result gives a null hasMsg, which falls to the plain bell.
            ivMainHomeInfo?.setImageResource(if (result?.hasMsg == 1) R.drawable.icon_home_info_red_point else R.drawable.icon_home_info)
        }
    }

    override fun onClick(v: View?) {
        // Views are matched by equality against the fields; a null view or an unlisted one matches
        // no branch.
        when (v) {
            ivMainHomeService -> startActivity<CustomerOnLineServiceActivity>()
            ivMainHomeInfo -> startActivity<MessageNewActivity>()
            tvMainHomeBroadcast -> {
                // mUrl is a non-null String, so this only checks for the empty value it starts
                // with.
                if (mUrl.isNullOrEmpty()) return
                startActivity<CommonWebActivity>("url" to mUrl)
            }

            tvMainHomeLocation -> requestLocationPermission(this)
        }
    }

    override fun onClick(position: Int) {
        // The title at this position picks the branch; a title matching none of the branches does
        // nothing.
        val title = listData[position]["tv"]
        when (title) {
            Feature.REGISTER_MERCHANT_V2.title -> activity?.let {
                // Most tiles run their action through PermissionHelper.runWithPermission with the
                // host activity; with no activity attached, the tap does nothing.
                PermissionHelper.runWithPermission(it) {
                    startActivity<MerchantNewActivity>()
                }
            }

            Feature.MY_TERMINAL_V2.title -> activity?.let {
                PermissionHelper.runWithPermission(it) {
                    startActivity<MyTerminalStatActivity>()
                }
            }

            Feature.FAST_TRANSFER_V2.title -> activity?.let {
                PermissionHelper.runWithPermission(it) {
                    // Same screen as the partner and shop contract tiles: this one adds "select"
                    // true to partner_type 1, partner contract sends partner_type 1 alone, and
                    // shop contract sends partner_type 2.
                    startActivity<MyTerminalFastAllotActivity>(
                            "partner_type" to 1, "select" to true)
                }
            }

            Feature.INVITE_V2.title -> activity?.let {
                PermissionHelper.runWithPermission(it) {
                    startActivity<InvitationJoinActivity>("shareType" to "TGB")
                }
            }

            // Not wrapped in runWithPermission: an authenticated user gets a toast, anyone else is
            // sent to RegisterActivity with the auth extra.
            Feature.USER_AUTH_V2.title -> {
                if (UserInfoCache.isAuthenticated()) {
                    Toast.makeText(activity, "已认证", Toast.LENGTH_SHORT).show()
                } else {
                    startActivity<RegisterActivity>(
                            "auth" to "auth"
                    )
                }
            }

            Feature.MERCHANT_AUTH_V2.title -> openMerchantAuth()

            Feature.TERMINAL_SHOP_V2.title -> openShopWeb()

            Feature.POWER_ATTORNEY_V2.title ->
                activity?.let {
                    PermissionHelper.runWithPermission(it) {
                        startActivity<PowerAttorneyActivity>()
                    }
                }


            Feature.PARTNER_CONTRACT_V2.title -> activity?.let {
                PermissionHelper.runWithPermission(it) {
                    startActivity<MyTerminalFastAllotActivity>(
                            "partner_type" to 1)
                }
            }

            Feature.SHOP_CONTRACT_V2.title -> activity?.let {
                PermissionHelper.runWithPermission(it) {
                    startActivity<MyTerminalFastAllotActivity>(
                            "partner_type" to 2)
                }
            }
            // 信用卡
            Feature.CREDIT_CARD_V2.title -> {
                // Opens the credit-card H5 page with its title bar shown, without going through
                // runWithPermission.
                startActivity<CommonWebActivity>(
                        "url" to H5UrlProvider.getUrl(WebViewFunction.APPLY_CREDIT_CARD),
                        "show_title_bar" to true)
            }

            Feature.DOCUMENT_LIBRARY.title ->
                activity?.let {
                    PermissionHelper.runWithPermission(it) {
                        startActivity<DocumentLibraryActivity>()
                    }
                }

            // Without a stored join, the presenter is asked first and setRefreshing opens the
            // matching screen; with no cached orgId nothing happens.
            Feature.CHUYING_ACTIVITY.title ->
                if (isJoinedChuYingActivity) {
                    startActivity<ChuYingJoinedActivity>()
                } else {
                    val orgId = UserInfoCache.getCachedUserInfo()?.result?.orgId
                    orgId?.also {
                        presenter?.loadChuYingActivities(ChuYingActivityInfoRequest(orgId))
                    }
                }

            // 白名单
            Feature.WHITE_LIST.title ->
                activity?.let {
                    PermissionHelper.runWithPermission(it){
                        UserInfoCache.getCachedUserInfo()?.result?.also { userInfo ->
                            val url = H5UrlProvider.getUrl(WebViewFunction.WHITE_LIST)+"?orgId=${userInfo.orgId}&orgName=${userInfo.orgName}&orgCode=${userInfo.orgCode}"
                            startActivity<CommonWebActivity>("url" to url)
                        }
                    }
                }


            // 交易查询
            Feature.TRADING_QUERY.title ->
                activity?.let {
                    PermissionHelper.runWithPermission(it){
                        val orgId = UserInfoCache.getCachedUserInfo()?.result?.orgId

                        orgId?.also {
                            // No cached orgId means no page is opened.
                            var url = H5UrlProvider.getUrl(WebViewFunction.TRADING_QUERY)+"?orgId=${orgId}"
                            startActivity<CommonWebActivity>("url" to url)
                        }
                    }
                }

            // 设备数量
            Feature.MACHINES_NUM.title ->
                activity?.let {
                    PermissionHelper.runWithPermission(it){
                        // MachineBindActivity is opened after the same runWithPermission step as
                        // the other tiles.
                        startActivity<MachineBindActivity>()
                    }
                }
        }
    }

    private fun openShopWeb() {
        activity?.let {
            PermissionHelper.runWithPermission(it) {
                val response = UserInfoCache.getCachedUserInfo()
                val orgId = response?.result?.orgId
                val userId = response?.result?.userId
                var url = H5UrlProvider.getUrl(WebViewFunction.SHOP)
                // For example, orgId 12 and userId 34 append ?orgId=12&agentRegisterUserId=34;
                // there is no null check, so a missing value is written as null.
                url += "?orgId=$orgId&agentRegisterUserId=$userId"
                Logger.debug("MainHomeFragment", url)
                startActivity<CommonWebActivity>("url" to url)
            }
        }
    }

    private fun openMerchantAuth() {
        activity?.let {
            PermissionHelper.runWithPermission(it) {
                /** Check agent authentication status */
                val response = UserInfoCache.getCachedUserInfo()
                response?.result?.also {
                    if (it.balance?.toDouble() ?: 0.0 > 0.0) {
                        /** There are rewards but no withdrawal card bound */
                        if (it.bankCardNo.isNullOrEmpty()) {
                            activity?.let { hostActivity ->
                                PermissionHelper.showBankCardTip(hostActivity) { }
                            }
                            // Leaves only the runWithPermission lambda, so no auth screen opens
                            // while a positive balance has no bank card.
                            return@runWithPermission
                        }
                    }
                    // "00", "01" and "02" open the audit screen, "-1" opens the provider auth
                    // screen, and any other status shows a toast.
                    when (it.agentCerStatus) {
                        "00", "01", "02" ->
                            startActivity<CompanyAuthAuditActivity>()
                        "-1" ->
                            startActivity<ServiceProviderAuthActivity>()
                        else ->
                            Toast.makeText(activity,"服务商认证状态异常",Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    /**
     * Presenter callback; the banner is set up again and restarted on every call.
     */
    override fun showBanners(list: List<BannerAdvertisingResponse>?) {
        bannerHomeTop?.apply {
            setIndicatorGravity(6)
            setBannerStyle(1)
            setImageLoader(BannerImageLoader())
            if (!(list.isNullOrEmpty())) {
                setImages(list)
                setOnBannerClickListener { position ->
                    val linkUrl = if (list.size > position - 1) list[position - 1].linkUrl else null
                    if (linkUrl.isNullOrBlank()) return@setOnBannerClickListener
                    startActivity<CommonWebActivity>(
                            "url" to linkUrl
                    )
                }
            } else {
                // Fallback images for a null or empty list; no click listener is set in this
                // branch.
                setImages(arrayListOf(
                        R.drawable.bg_banner_money,
                        R.drawable.bg_banner_money_1
                ))
            }
            // Called after the images are set so the carousel starts with the current set.
            start()
        }
    }

    /**
     * A null message shows no toast.
     */
    override fun showToast(string: String?) {
        if (string != null) {
            Toast.makeText(activity, string, Toast.LENGTH_SHORT).show()
        }
    }

    override fun showHeadlines(list: List<HeadlinesResponse>?) {
        if (!(list.isNullOrEmpty())) {
            // The text changes only for non-blank content, while mUrl below is still taken from
            // the same first item.
            if (!(list[0].msgContent.isNullOrBlank())) {
                view?.findViewById<TextView>(R.id.tvMainHomeBroadcast)?.text = list[0].msgContent
            }
            // Only the first headline is used; the others are ignored.
            mUrl = list[0].url
        }
    }

    override fun showInstitutions(institution: BaoShiJieInstitutionsResponse?) {
        institution?.also {
            Logger.error("HomeFragment", "institutions = ${it.isSepOrg}")
            /** No need to inquire about the creator anymore */
            isQueryCreator = false

            if (it.activityState == "00") {
                if (list.size > 0 && list.contains(Feature.ACTIVITY_AREA)) {
                    /** remove the activity area entry */
                    val indexOfActivityArea = list.indexOf(Feature.ACTIVITY_AREA)
                    if (indexOfActivityArea >= 0 && indexOfActivityArea < listData.size) {
                        listData.removeAt(indexOfActivityArea)
                        list.removeAt(indexOfActivityArea)
                    }
                }
            }

            // The flag is saved in AuthSession, and the shop tile is taken out of both lists at
            // one index; with the initial order, TERMINAL_SHOP_V2 at index 6 goes, and
            // CHUYING_ACTIVITY moves up to 6.
            if (it.isSepOrg == "00") {
                AuthSession.setSepOrg(it.isSepOrg)
                if (list.size > 0 && list.contains(Feature.TERMINAL_SHOP_V2)) {
                    val indexOfTerminalShop = list.indexOf(Feature.TERMINAL_SHOP_V2)
                    if (indexOfTerminalShop >= 0 && indexOfTerminalShop < listData.size) {
                        listData.removeAt(indexOfTerminalShop)
                        list.removeAt(indexOfTerminalShop)
                        gvpMainHomeTop?.notifyDataSetChanged()
                    }
                }
            }

            /** Hide activity area or shop entrance */
            if (it.activityState == "00" && it.isSepOrg == "00") {
                // When both flags are "00", the whole child fragment is removed;
                // commitAllowingStateLoss lets this run even after the host's state has been
                // saved.
                mMainHomeShopAndActivityFragment?.let { shopFragment ->
                    childFragmentManager.beginTransaction().let {
                        it.remove(shopFragment)
                        it.commitAllowingStateLoss()
                    }
                }
            } else if (it.activityState == "00") {
                // When only one part is to be hidden, an EventBus CommonEvent names which one, and
                // the child fragment stays attached.
                EventBus.getDefault().post(CommonEvent(EventCode.CODE_BSJ_HIDE_ACTIVITY))
            } else if (it.isSepOrg == "00") {
                EventBus.getDefault().post(CommonEvent(EventCode.CODE_BSJ_HIDE_SHOP))
            }
        }
    }

    /**
     * Receives the outcome of loadChuYingActivities: true is stored and opens the joined screen,
     * false opens ChuYingActivity.
     */
    override fun setRefreshing(isChuYingJoined: Boolean) {
        if (isChuYingJoined) {
            isJoinedChuYingActivity = true
            startActivity<ChuYingJoinedActivity>()
        } else {
            startActivity<ChuYingActivity>()
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK reply for request code 200 that carries data is handled.
        if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
            /** Read the status of whether there are unread messages returned by the information page and update the bell status */
            data?.also {
                val hasMsg = it.getBooleanExtra("has_msg", false)
                ivMainHomeInfo?.setImageResource(if (hasMsg) R.drawable.icon_home_info_red_point else R.drawable.icon_home_info)
                val flag = UserInfoCache.getCachedUserInfo()?.result?.hasMsg == 1
                // When the returned unread state differs from the cached hasMsg, a fresh user-info
                // query is asked for so the two agree again.
                if (flag != hasMsg) {
                    /* 如果当前是否有未读消息的标记和页面返回的值不一致的话, 重新查询个人信息 */
                    EventBus.getDefault().post(CommonEvent(EventCode.CODE_QUERY_PERSONAL_INFORMATION))
                }
            }
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Stops location updates once the fragment leaves its activity, so the callback no longer
        // reaches a detached fragment.
        mLocationHelper?.stopLocation()
    }

    fun handlePermissionRequest(request: PermissionRequest) {
        // Proceeds with the pending permission request at once, with no rationale dialog first.
        request.proceed()
    }

    fun showLocationPermissionTip() {
        Toast.makeText(activity, "未开启定位权限,请手动到设置去开启权限", Toast.LENGTH_SHORT).show()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards the result with this fragment to onLocationPermissionResult.
        onLocationPermissionResult(this, requestCode, grantResults)
    }

    companion object {
        /**
         * The lazy-load choice travels in the arguments bundle under "intent_boolean_lazyLoad", so
         * it is still there when the system rebuilds the fragment.
         */
        fun newInstance(isLazyLoad: Boolean): MainHomeFragment {
            val args = Bundle()
            args.putBoolean("intent_boolean_lazyLoad", isLazyLoad)
            val fragment = MainHomeFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
