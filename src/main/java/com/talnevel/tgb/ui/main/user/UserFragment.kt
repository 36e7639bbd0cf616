/*
 * Shows the signed-in user's personal centre: profile fields from UserInfoCache, organisation star
 * levels with last-month turnover, points, and a set of entries that each open another screen.
 * onCreateViewLazy inflates the layout, registers with EventBus and creates the presenter, then
 * finds the views, binds cached data and attaches one shared click listener, in that order,
 * because binding and listeners need the view fields. showOrgLevel and showMyIntegral are the
 * UserView callbacks that receive level and points data; showOrgLevel also stores the turnover
 * strings that onClick passes on. A CODE_REFRESH_USER_INFO event rebinds the cache, and the
 * EventBus registration ends in onDestroyViewLazy.
 */
package com.talnevel.tgb.ui.main.user

import android.content.Context
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import com.common.log.Logger
import com.talnevel.tgb.App
import com.talnevel.tgb.R
import com.talnevel.tgb.adapter.MerchantTurnoverPagerAdapter
import com.talnevel.tgb.constant.AuthSession
import com.talnevel.tgb.constant.EventCode
import com.talnevel.tgb.entity.eventbus.CommonEvent
import com.talnevel.tgb.entity.request.UserInfo
import com.talnevel.tgb.entity.response.MyIntegralResponse
import com.talnevel.tgb.entity.response.OrgLevelInfo
import com.talnevel.tgb.entity.response.OrgLevelResponse
import com.talnevel.tgb.service.account.UserInfoCache
import com.talnevel.tgb.ui.account.card.AddBankCardFirstActivity
import com.talnevel.tgb.ui.account.card.MyAccountCardActivity
import com.talnevel.tgb.ui.account.customerservice.CustomerServiceActivity
import com.talnevel.tgb.ui.account.info.PersonalInfoActivity
import com.talnevel.tgb.ui.account.integral.MyIntegralActivity
import com.talnevel.tgb.ui.account.invitation.InvitationJoinActivity
import com.talnevel.tgb.ui.account.login.LoginActivity
import com.talnevel.tgb.ui.account.recommend.MyRecommendPeopleActivity
import com.talnevel.tgb.ui.account.settings.SettingsActivity
import com.talnevel.tgb.ui.base.UenBaseFragment
import com.talnevel.tgb.ui.business.service.balance.withdraw.WithdrawActivity
import com.talnevel.tgb.ui.business.user.MonthlyTurnoverActivity
import com.talnevel.tgb.ui.business.user.PowerAttorneyActivity
import com.talnevel.tgb.ui.business.user.StarLevelDetailActivity
import com.talnevel.tgb.ui.webview.CommonWebActivity
import com.talnevel.tgb.ui.webview.H5UrlProvider
import com.talnevel.tgb.ui.webview.WebViewFunction
import com.talnevel.tgb.util.AmountFormatter
import com.talnevel.tgb.util.common.CardNoFormatter
import com.talnevel.tgb.util.view.checkAndRun
import com.talnevel.tgb.util.view.checkAndRunWithPermission
import com.talnevel.tgb.util.view.copyToClipboard
import com.talnevel.tgb.util.view.hide
import com.talnevel.tgb.util.view.hideView
import com.talnevel.tgb.util.view.inflateView
import com.talnevel.tgb.util.view.loadImageDefault
import com.talnevel.tgb.util.view.setCgLevelIcon
import com.talnevel.tgb.util.view.setDposLevelIcon
import com.talnevel.tgb.util.view.setVipLevelIcon
import com.talnevel.tgb.util.view.setYxLevelIcon
import com.talnevel.tgb.util.view.show
import java.io.File
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.alert
import org.jetbrains.anko.appcompat.v7.Appcompat
import org.jetbrains.anko.support.v4.startActivity

/**
 * 个人中心主页面
 */
class UserFragment : UenBaseFragment(), View.OnClickListener, UserContract.UserView {

    /**
     * All view references stay null until initView runs, so every later use goes through ?. and
     * does nothing before then.
     */
    private var infoView: TextView? = null
    private var headView: ImageView? = null
    private var nicknameView: TextView? = null
    private var phoneView: TextView? = null
    private var invitationJoinView: TextView? = null
    private var recommendPeopleView: TextView? = null
    private var customerServiceView: TextView? = null
    private var generalSettingsView: TextView? = null
    private var myIntegralLayout: LinearLayout? = null
    private var myCreditCardView: TextView? = null
    private var accountBalanceLayout: LinearLayout? = null
    private var accountBalanceView: TextView? = null
    private var powerAttorneyView: TextView? = null
    private var clearCacheView: TextView? = null
    private var exitLoginView: TextView? = null
    /**
     * Created in onCreateViewLazy; while null, the loadOrgLevel and loadIntegral calls are
     * skipped.
     */
    private var actions: UserContract.UserActions? = null
    private var myIntegralView: TextView? = null
    private var invitationCodeView: TextView? = null

    private var yxLevelIcon: ImageView? = null
    private var cgLevelIcon: ImageView? = null
    private var dposLevelIcon: ImageView? = null
    private var viewPager: ViewPager? = null

    private var starDetailView: TextView? = null
    private var turnoverMonthView: TextView? = null
    /**
     * Time in milliseconds of the last bindUserInfo that found cached info. It stays 0 if the
     * cache was empty, so the next onFragmentStartLazy always sees more than three minutes
     * elapsed.
     */
    private var loadTime: Long = 0
    private var userInfo: UserInfo? = null
    /**
     * True only for the first bindUserInfo, which passes it to loadOrgLevel; every bindUserInfo
     * sets it to false at the end, so later refreshes pass false.
     */
    private var firstLoad = true
    private var webLevelView: ImageView? = null

    /**
     * Last-month turnover for stars "0", "1" and "2", set by showOrgLevel and never reset, so a
     * later list without a star keeps the old value.
     */
    private var posTurnover:String?=null
    private var posOldTurnover:String?=null
    private var dPosTurnover:String?=null

    companion object Factory {
        /**
         * The lazyLoad flag is stored under "intent_boolean_lazyLoad"; this class never reads that
         * key itself.
         */
        fun newInstance(lazyLoad: Boolean): UserFragment {
            val bundle = Bundle()
            bundle.putBoolean("intent_boolean_lazyLoad", lazyLoad)
            val fragment = UserFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateViewLazy(savedInstanceState: Bundle?) {
        super.onCreateViewLazy(savedInstanceState)
        contentView = activity?.inflateView(R.layout.main_fragment_user)
        // Registered here and unregistered in onDestroyViewLazy, so events reach this fragment
        // only while its view exists.
        EventBus.getDefault().register(this)

        actions = UserPresenter(this, this)
        initView()
        bindUserInfo()
        initListeners()
    }

    private fun initView() {
        // Each cast throws if the id is missing from main_fragment_user or names a different view
        // type; only the invitation code lookup is guarded by contentView?.let.
        infoView = contentView.findViewById<View>(R.id.ivInfo) as TextView
        headView = contentView.findViewById<View>(R.id.ivHead) as ImageView
        nicknameView = contentView.findViewById<View>(R.id.tvNickname) as TextView
        phoneView = contentView.findViewById<View>(R.id.tvPhone) as TextView
        invitationJoinView = contentView.findViewById<View>(R.id.tvInvitationJoin) as TextView
        recommendPeopleView = contentView.findViewById<View>(R.id.tvRecommendPeople) as TextView
        customerServiceView = contentView.findViewById<View>(R.id.tvCustomerService) as TextView
        generalSettingsView = contentView.findViewById<View>(R.id.tvGeneralSettings) as TextView
        myIntegralLayout = contentView.findViewById<View>(R.id.llMyIntegral) as LinearLayout
        myCreditCardView = contentView.findViewById<View>(R.id.tvMyCreditCard) as TextView
        myIntegralView = contentView.findViewById<View>(R.id.tvMyIntegral) as TextView
        accountBalanceLayout = contentView.findViewById<View>(R.id.llAccountBalance) as LinearLayout
        accountBalanceView = contentView.findViewById<View>(R.id.tvAccountBalance) as TextView
        powerAttorneyView = contentView.findViewById<View>(R.id.tvPowerAttorney) as TextView
        clearCacheView = contentView.findViewById<View>(R.id.tvClearCache) as TextView
        exitLoginView = contentView.findViewById<View>(R.id.tvExitLogin) as TextView
        invitationCodeView =  contentView?.let { it.findViewById<View>(R.id.tvInvitationCode) as TextView }

        yxLevelIcon = contentView.findViewById<View>(R.id.ivYx) as ImageView
        cgLevelIcon = contentView.findViewById<View>(R.id.ivCg) as ImageView
        dposLevelIcon = contentView.findViewById<View>(R.id.ivDPos) as ImageView
        viewPager = contentView.findViewById<View>(R.id.viewPage) as ViewPager

        starDetailView = contentView.findViewById<View>(R.id.tvStarDetail) as TextView
        turnoverMonthView = contentView.findViewById<View>(R.id.tvTurnoverMonth) as TextView
        webLevelView = contentView.findViewById<View>(R.id.ivWebLevel) as ImageView
    }

    /**
     * 绑定用户信息
     */
    private fun bindUserInfo() {
        // With no cached user nothing is rebound and only firstLoad changes. Only users whose
        // isAuth is "1" get the org level request, name, invitation code, balance and star icons;
        // others get "未实名" while those other fields keep whatever they showed before.
        if (UserInfoCache.getCachedUserInfo() != null) {
            loadTime = System.currentTimeMillis()
            userInfo = UserInfoCache.getCachedUserInfo()?.result
            if (userInfo != null) {
                headView?.loadImageDefault("UserFragment", userInfo?.pic)
                phoneView?.text = CardNoFormatter.format(userInfo?.phoneNumber)
                if (userInfo?.isAuth == "1") {//已认证
                    // 获取机构等级并显示
                    val orgId = userInfo?.orgId
                    if (orgId != null) {
                        // The org level request is sent only when an orgId exists, so no turnover
                        // data is stored for users without one.
                        actions?.loadOrgLevel(orgId, firstLoad)
                    }
                    // An agent with certification status "00" sees the organisation name; every
                    // other authenticated user sees the user name.
                    if (userInfo?.agentCerStatus == "00") {//代理商认证成功
                        nicknameView?.text = userInfo?.orgName
                    } else {
                        nicknameView?.text = userInfo?.userName
                    }
                    invitationCodeView?.text = "邀请码:" + userInfo?.recommendCode
                    accountBalanceView?.text = AmountFormatter.formatDouble(userInfo?.balance?.toDouble())
                    val userStarMap = userInfo?.userStars
                    if (userStarMap != null) {
                        // Each of the three icons reads its own key; a missing key passes null to
                        // the icon setter.
                        yxLevelIcon?.setYxLevelIcon(userStarMap["mposStar"])
                        cgLevelIcon?.setCgLevelIcon(userStarMap["arcStar"])
                        dposLevelIcon?.setDposLevelIcon(userStarMap["eposStar"])
                    }

                } else { //未认证
                    nicknameView?.text = "未实名"
                }
            }
        }
        firstLoad = false
    }

    /**
     * Every entry shares this fragment as its listener, and onClick tells them apart by comparing
     * the clicked view with the fields.
     */
    private fun initListeners() {
        infoView?.setOnClickListener(this)
        invitationJoinView?.setOnClickListener(this)
        recommendPeopleView?.setOnClickListener(this)
        customerServiceView?.setOnClickListener(this)
        generalSettingsView?.setOnClickListener(this)
        myIntegralLayout?.setOnClickListener(this)
        myCreditCardView?.setOnClickListener(this)
        accountBalanceLayout?.setOnClickListener(this)
        powerAttorneyView?.setOnClickListener(this)
        clearCacheView?.setOnClickListener(this)
        exitLoginView?.setOnClickListener(this)
        starDetailView?.setOnClickListener(this)
        invitationCodeView?.setOnClickListener(this)
        turnoverMonthView?.setOnClickListener(this)
        webLevelView?.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        // Entries wrapped in checkAndRun open only when that check runs its block; personal info,
        // customer service, settings, recommender, cache clearing, logout, invitation code and web
        // level open directly.
        when (view) {
            infoView -> {//个人资料
                startActivity<PersonalInfoActivity>()
            }
            invitationJoinView -> {//邀请加盟
                activity?.checkAndRun {
                    startActivity<InvitationJoinActivity>("shareType" to "TGB")
                }
            }
            customerServiceView -> {//客服服务
                startActivity<CustomerServiceActivity>()
            }
            generalSettingsView -> {//通用设置
                startActivity<SettingsActivity>()
            }
            myIntegralLayout -> {//我的积分
                activity?.checkAndRun {
                    // When the push token equals "00", the block returns and the points page is
                    // not opened.
                    if (AuthSession.getPushToken() != null && AuthSession.getPushToken() == "00") return@checkAndRun
                    startActivity<MyIntegralActivity>()
                }
            }
            myCreditCardView -> { //持卡信息录入
                activity?.checkAndRun {
                    // A cached bank card number opens the card list; otherwise the add-card flow
                    // starts with its "add" type.
                    if (UserInfoCache.getCachedUserInfo()?.result?.bankCardNo != null) {
                        startActivity<MyAccountCardActivity>()
                    } else {
                        startActivity<AddBankCardFirstActivity>(AddBankCardFirstActivity.keyType() to AddBankCardFirstActivity.typeAdd())
                    }
                }
            }
            recommendPeopleView -> {//我的推荐人
                startActivity<MyRecommendPeopleActivity>()
            }
            accountBalanceLayout -> {//账户余额
                // Both checkAndRun and checkAndRunWithPermission must run their blocks for the
                // withdraw page to open.
                activity?.checkAndRun {
                    activity?.checkAndRunWithPermission {
                        startActivity<WithdrawActivity>()
                    }
                }
            }
            powerAttorneyView -> {//代理商授权协议
                activity?.checkAndRun {
                    startActivity<PowerAttorneyActivity>()
                }
            }
            clearCacheView -> {//清除缓存
                activity?.alert(Appcompat, "您确定要清除缓存吗?", "提示") {
                    positiveButton("确定") {
                        // The host activity serves as the Context whose cache directory is
                        // cleared.
                        clearCache(activity!!)
                    }
                    negativeButton("取消") {

                    }
                }?.show()
            }
            exitLoginView -> {//安全退出
                // User data and settings are cleared and removeAll is called before the login
                // screen starts.
                App.clearUserData()
                App.clearSettings()
                App.removeAll()
                startActivity<LoginActivity>()
            }
            starDetailView->{//等级详情
                activity?.checkAndRun {
                    startActivity<StarLevelDetailActivity>()
                }
            }
            invitationCodeView->{//复制你邀请码
                val userInfo = UserInfoCache.getCachedUserInfo()?.result
                val recommendCode =userInfo?.recommendCode
                // A null or blank code returns before copying, so no "已复制" toast appears.
                if(recommendCode==null||recommendCode.isBlank()) return
                App.getContext().copyToClipboard(recommendCode)
                showToast("已复制")
            }
            turnoverMonthView->{//月交易量
                activity?.checkAndRun {
                    // A null turnover is passed as an empty string, which happens before
                    // showOrgLevel has run.
                    startActivity<MonthlyTurnoverActivity>("mPos" to (posTurnover ?: ""),"mPosOld" to (posOldTurnover ?: ""),"dPos" to (dPosTurnover ?: ""))
                }
            }
            webLevelView->{
                val orgId = UserInfoCache.getCachedUserInfo()?.result?.orgId
                // The orgId is appended as a query parameter; for example, a base URL ending in
                // /level with orgId 12 becomes /level?orgId=12.
                val c = H5UrlProvider.getUrl(WebViewFunction.USER_LEVEL)+"?orgId=$orgId"
                startActivity<CommonWebActivity>("url" to c)
            }
        }
    }

    /**
     * 清除本应用内部缓存(/data/data/com.xxx.xxx/cache)
     */
    private fun clearCache(mContext: Context) {
        // Any exception from deletion is caught and dropped, and no result is shown to the user
        // either way.
        try {
            mContext.cacheDir?.let {
                // Only an existing directory is passed on; deleteDir removes its contents and then
                // the cache directory itself.
                if (it.isDirectory) {
                    deleteDir(it)
                }
            }
        } catch (e: Exception) {

        }
    }

    /**
     * Deletes depth-first so each directory is empty when its own delete runs; for cache/a/b.txt
     * it deletes b.txt, then a, then cache. The first failing child stops the walk and returns
     * false, leaving later siblings in place; clearCache ignores the result.
     */
    private fun deleteDir(dir: File?): Boolean {
        if (dir != null && dir.isDirectory) {
            val children = dir.list()
            for (i in children.indices) {
                val success = deleteDir(File(dir, children[i]))
                if (!success) {
                    return false
                }
            }
        }
        return dir!!.delete()
    }

    /**
     * Delivered on the main thread, so bindUserInfo can update views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: CommonEvent) {
        // Only the refresh code is handled; every other code is ignored.
        when (event.code) {
            EventCode.CODE_REFRESH_USER_INFO -> {//刷新用户信息
                bindUserInfo()
            }
            else -> {}
        }
    }

    /**
     * Each start requests points again with false as the second argument, whenever a cached orgId
     * exists.
     */
    override fun onFragmentStartLazy() {
        super.onFragmentStartLazy()
        Logger.log("UserFragment", "onFragmentStartLazy==");
        val orgId = UserInfoCache.getCachedUserInfo()?.result?.orgId
        if (orgId != null) {
            actions?.loadIntegral(orgId, false)
        }

        // The threshold is 3 × 60 × 1000 = 180000 ms. With loadTime at 10:00:00, a return at 10:02
        // gives 120000 and posts nothing, while 10:04 gives 240000 and posts the query. This
        // method never updates loadTime, so the query repeats on each start until bindUserInfo
        // runs again.
        if (System.currentTimeMillis() - loadTime > 3 * 60 * 1000) {
            //从其他页面回来 每隔3分钟拉取一次用户信息
            EventBus.getDefault().post(CommonEvent(code = EventCode.CODE_QUERY_PERSONAL_INFORMATION))
        }
    }

    override fun onDestroyViewLazy() {
        super.onDestroyViewLazy()
        EventBus.getDefault().unregister(this)
    }

    override fun closeLoading() {
        dismissLoadingDialog()
    }

    override fun showLoading() {
        showLoadingDialog()
    }

    override fun showMyIntegral(response: MyIntegralResponse?) {
        response?.run {
            // Only the available score is shown; a null response leaves the previous text.
            myIntegralView?.text = AmountFormatter.formatInteger(scoreAvailable)
        }
    }

    override fun showOrgLevel(response: OrgLevelResponse?) {
        // A null response or list skips everything below; an empty list skips the loop but still
        // calls bindLevelProgress with null.
        response?.orgStarInfos?.run {
            if (!isEmpty()) {
                var showMonthlyTurnover = true
                forEach {
                    when(it.star){
                        "0"->{
                            posTurnover = it.lastMonthAllTradeSum
                        }
                        "1"->{
                            posOldTurnover = it.lastMonthAllTradeSum
                        }
                        "2"->{
                            dPosTurnover = it.lastMonthAllTradeSum
                        }
                    }
                    // A single entry with starType "1" and settleType "1" is enough to hide the
                    // turnover row for the whole list.
                    if (it.starType == "1" && it.settleType == "1") {
                        showMonthlyTurnover = false
                    }
                }
                if (showMonthlyTurnover) {
                    view?.findViewById<LinearLayout>(R.id.linTop)?.show()
                    // Inside run, this is the star list, so the adapter gets the list while
                    // childFragmentManager still comes from the fragment. Setting
                    // offscreenPageLimit to the list size keeps every page alive; three entries
                    // give a limit of 3.
                    viewPager?.adapter = MerchantTurnoverPagerAdapter(childFragmentManager, this)
                    viewPager?.offscreenPageLimit = this.size
                } else {
                    view?.findViewById<LinearLayout>(R.id.linTop)?.hide()
                }
            }
            // Only the first entry of the list drives the level icon, tip and progress bar.
            bindLevelProgress(firstOrNull())
        }
    }

    private fun bindLevelProgress(it: OrgLevelInfo?) {
        // starType "1" with settleType "0" hides the bar and clears the tip; every other case
        // shows the bar with "总交易额 current/next".
        val tip = if (it?.starType == "1" && it.settleType == "0") {
            view?.findViewById<ProgressBar>(R.id.progressBar)?.hideView()
            ""
        } else {
            view?.findViewById<ProgressBar>(R.id.progressBar)?.show()
            "总交易额 ${it?.currentMonthTotal}/${it?.nextStarAmount}"
        }
        view?.findViewById<TextView>(R.id.tvNextLevelTip)?.text = tip
        view?.findViewById<ImageView>(R.id.ivLevel)?.setVipLevelIcon(it?.currentStar)
        // nextProgress is a fraction turned into a percentage: 1 or more is capped at 100, and
        // 0.456 becomes 45 because toInt truncates.
        val pro = it?.nextProgress?.toDouble()?.run {
            if (this >= 1) {
                100
            } else {
                (this * 100).toInt()
            }
        }
        // A null progress leaves the bar's previous max and value unchanged; otherwise max is set
        // to 100 before the value.
        if (pro != null) {
            view?.findViewById<ProgressBar>(R.id.progressBar)?.max = 100
            view?.findViewById<ProgressBar>(R.id.progressBar)?.progress = pro
        }
    }

    override fun showToast(message: String?) {
        // A null message shows no toast.
        message?.run {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
        }
    }
}
