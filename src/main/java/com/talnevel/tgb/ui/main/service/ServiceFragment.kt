/*
 * Builds the service tab lazily: an income card, two shortcut icons and a tabbed pager of
 * performance pages. Each lazy start asks ServeInfoPresenter for serve info for the cached user's
 * organization. The presenter reports back through the ServeInfoView callbacks for loading, toasts
 * and success. On success the fragment updates the income texts and caches the response. It then
 * posts CODE_REFRESH_CUR_MONTH_PERFORMANCE on the default EventBus so pager pages can refresh.
 * Clicks pass through PermissionHelper.check before opening a detail activity, and request does
 * nothing until onCreateViewLazy has created the presenter.
 */
package com.talnevel.tgb.ui.main.service

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v7.widget.CardView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.talnevel.tgb.R
import com.talnevel.tgb.adapter.ServicePerformanceAdapter
import com.talnevel.tgb.constant.EventCode
import com.talnevel.tgb.entity.eventbus.CommonEvent
import com.talnevel.tgb.entity.response.ServeInfoResponse
import com.talnevel.tgb.service.account.UserInfoCache
import com.talnevel.tgb.ui.base.UenBaseFragment
import com.talnevel.tgb.ui.business.service.income.IncomeDetailActivity
import com.talnevel.tgb.ui.business.service.performance.DirectlyPerformanceActivity
import com.talnevel.tgb.ui.business.service.performance.PartnerPerformanceActivity
import com.talnevel.tgb.util.AmountFormatter
import com.talnevel.tgb.util.view.PermissionHelper
import com.talnevel.tgb.util.view.inflateView
import com.talnevel.tgb.widget.UenViewPager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.internals.AnkoInternals
import com.common.log.Logger

/**
 * 服务页
 */
class ServiceFragment : UenBaseFragment(), View.OnClickListener,
    ServeInfoContract.ServeInfoView {

    companion object {
        fun newInstance(lazyLoad: Boolean): ServiceFragment {
            val args = Bundle()
            // The flag only goes into the arguments under this key.
            args.putBoolean("intent_boolean_lazyLoad", lazyLoad)
            val fragment = ServiceFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateViewLazy(savedInstanceState: Bundle?) {
        super.onCreateViewLazy(savedInstanceState)

        Logger.debug("ServiceFragment", "onCreateViewLazy")

        setContentView(activity?.inflateView(R.layout.main_fragment_service))
        EventBus.getDefault().register(this)

        // Must exist before onFragmentStartLazy calls request, which skips the load while
        // presenter is null.
        presenter = ServeInfoPresenter(this, this)

        initView()
        initListeners()
    }

    private fun request(lazyLoad: Boolean) {
        // With no cached user info or no orgId, no request is sent and the views keep their
        // previous values.
        val organId = UserInfoCache.getCachedUserInfo()?.result?.orgId
        if (organId != null) {
            presenter?.loadServeInfo(organId, lazyLoad)
        }
    }

    override fun onDestroyViewLazy() {
        super.onDestroyViewLazy()
        // Balances the register in onCreateViewLazy, so a rebuilt view can register again without
        // EventBus rejecting a duplicate.
        EventBus.getDefault().unregister(this)
    }

    /**
     * 用户收益卡片
     */
    private var incomeCard: CardView? = null

    /**
     * 我的收益
     */
    private var myIncomeView: TextView? = null

    /**
     * 昨日总收益
     */
    private var lastMonthEarningsView: TextView? = null

    /**
     * 直营操作
     */
    private var directOperateView: ImageView? = null

    /**
     * 伙伴业绩
     */
    private var partnerPerformanceView: ImageView? = null

    /**
     * tabLayout
     */
    private var tabLayout: TabLayout? = null

    /**
     * viewpager
     */
    private var viewPager: UenViewPager? = null

    /**
     * 最新一次服务信息缓存
     */
    private var serveInfoResp: ServeInfoResponse? = null

    /**
     * servePresenter
     */
    private var presenter: ServeInfoPresenter? = null

    /**
     * 初始化页面
     */
    @SuppressLint("SetTextI18n")
    private fun initView() {
        incomeCard = contentView.findViewById(R.id.cardViewIncome) as CardView?
        myIncomeView = contentView.findViewById(R.id.tvMyIncome) as TextView
        lastMonthEarningsView = contentView.findViewById(R.id.tvLastMonthEarnings) as TextView
        viewPager = contentView.findViewById(R.id.serviceViewPager) as UenViewPager
        tabLayout = contentView.findViewById(R.id.serviceTabLayout) as TabLayout
        directOperateView = contentView.findViewById(R.id.ivDirectOperate) as ImageView
        partnerPerformanceView = contentView.findViewById(R.id.ivPartnerPerformance) as ImageView

        // The adapter receives whatever is cached when the view is built, which is null the first
        // time because the request runs later. Pages then get data through the event posted in
        // serveInfoSuccess.
        viewPager?.adapter = ServicePerformanceAdapter(childFragmentManager, serveInfoResp)
        tabLayout?.setupWithViewPager(viewPager)
        // Keeps up to four pages on each side alive, so pages that are off screen stay created and
        // can still receive refresh events.
        viewPager?.offscreenPageLimit = 4
    }

    override fun onFragmentStartLazy() {
        super.onFragmentStartLazy()

        Logger.debug("ServiceFragment", "onFragmentStartLazy")
        // Runs on every lazy start, so returning to this tab fetches fresh figures.
        request(false)
    }

    private fun initListeners() {
        incomeCard?.setOnClickListener(this)
        partnerPerformanceView?.setOnClickListener(this)
        directOperateView?.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        activity?.let { mActivity ->
            PermissionHelper.check(mActivity) {
                val target =
                    when (v) {
                        incomeCard -> IncomeDetailActivity::class.java
                        partnerPerformanceView -> PartnerPerformanceActivity::class.java
                        directOperateView -> DirectlyPerformanceActivity::class.java
                        else -> null
                    }

                if (target != null) {
                    val params = arrayListOf<Pair<String, String>>()
                    // Only the income page gets an extra: the cached income, or "0.00" before any
                    // successful response.
                    if (v == incomeCard) params.add("income" to (serveInfoResp?.income ?: "0.00"))
                    // Anko puts each pair into the Intent as a string extra.
                    AnkoInternals.internalStartActivity(mActivity, target, params.toTypedArray())
                }
            }
        }
    }

    override fun closeLoading() {
        dismissLoadingDialog()
    }

    override fun showLoading() {
        showLoadingDialog()
    }

    @SuppressLint("SetTextI18n")
    override fun serveInfoSuccess(serveInfoResp: ServeInfoResponse?) {
        // A null response changes nothing and keeps the older cache.
        serveInfoResp?.apply {
            myIncomeView?.text = AmountFormatter.formatDecimalString(currMonthIncome)
            // If the formatter returns "12.50", the label reads 昨日总收益（元） +12.50.
            lastMonthEarningsView?.text =
                "昨日总收益（元） +${AmountFormatter.formatDecimalString(yesterdayProfit)}"
            // The qualifier is needed because the parameter shadows the field of the same name.
            this@ServiceFragment.serveInfoResp = serveInfoResp

            // The response goes in the obj slot, which CurMonthPerformanceFragment casts back to
            // ServeInfoResponse.
            EventBus.getDefault().post(
                CommonEvent(EventCode.CODE_REFRESH_CUR_MONTH_PERFORMANCE, null, serveInfoResp)
            )
        }
    }

    override fun showToast(msg: String?) {
        // Null messages are ignored.
        msg?.let {
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).apply {
                show()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: CommonEvent) {
    }
}
