/*
 * Shows a line chart of one of several data kinds, picked by an integer type in the fragment
 * arguments, with an optional two-tab header that switches between position 0 (the seven-day
 * label) and position 1 (the month label). onCreate reads the type and tab flag, onCreateView
 * binds the views and registers with EventBus, and onViewCreated builds the presenter, which must
 * exist before checkPosition or getChartData runs. Every request goes through getChartData, which
 * maps the type to one presenter call, and the presenter hands results back through showLineChart.
 * The org id is read from UserInfoCache on each request, and a user-info refresh event retries the
 * load if the id was missing.
 */
package com.talnevel.tgb.ui.main.income

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.trello.rxlifecycle2.components.support.RxFragment
import com.talnevel.tgb.R
import com.talnevel.tgb.constant.EventCode
import com.talnevel.tgb.entity.eventbus.CommonEvent
import com.talnevel.tgb.service.account.UserInfoCache
import com.talnevel.tgb.ui.webview.CommonWebActivity
import com.talnevel.tgb.ui.webview.H5UrlProvider
import com.talnevel.tgb.ui.webview.WebViewFunction
import com.talnevel.tgb.util.view.PermissionHelper
import com.talnevel.tgb.widget.chart.ULineChart
import com.talnevel.tgb.widget.chart.model.ChartData
import org.jetbrains.anko.internals.AnkoInternals
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class IncomeLineChartFragment : RxFragment(), View.OnClickListener, LineChartContract.View {

    /**
     * Chart kind: one of the CHART_TYPE_* constants. It is overwritten from the arguments in
     * onCreate.
     */
    private var type = CHART_TYPE_INCOME_FROM_HOME
    private var showTab = true
    /**
     * Currently selected tab. -1 means none, so the first checkPosition call is never skipped.
     */
    private var selectPosition = -1

    private lateinit var contentView: View
    private lateinit var lineChart: ULineChart
    private lateinit var tvSevenDayLabel: TextView
    private lateinit var lineSevenDay: View
    private lateinit var tvMonthLabel: TextView
    private lateinit var lineMonth: View
    private lateinit var rlTabHeader: RelativeLayout
    private lateinit var btnDetail: TextView
    /**
     * Both colors stay 0 until onViewCreated resolves them, and only if an activity is attached.
     */
    private var selectColor = 0
    private var unSelectColor = 0
    private var orgId: String? = null

    private lateinit var presenter: LineChartContract.Presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A fragment created without newInstance falls back to CHART_TYPE_INCOME_FROM_HOME
            // with tabs shown.
            type = it.getInt(KEY_TYPE, CHART_TYPE_INCOME_FROM_HOME)
            showTab = it.getBoolean(KEY_SHOW_TAB, true)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        contentView = inflater.inflate(R.layout.main_fragment_income_line_chart, container, false)

        // Registered once per view and paired with unregister in onDestroyView, so a recreated
        // view registers again without double registration.
        EventBus.getDefault().register(this)

        lineChart = contentView.findViewById(R.id.lineChart)
        tvSevenDayLabel = contentView.findViewById(R.id.tvSevenDayLabel)
        lineSevenDay = contentView.findViewById(R.id.lineSevenDay)
        tvMonthLabel = contentView.findViewById(R.id.tvMonthLabel)
        lineMonth = contentView.findViewById(R.id.lineMonth)
        btnDetail = contentView.findViewById(R.id.btnDetail)
        rlTabHeader = contentView.findViewById(R.id.rlTabHeader)

        tvSevenDayLabel.setOnClickListener(this)
        tvMonthLabel.setOnClickListener(this)
        btnDetail.setOnClickListener(this)

        // Without the header no tab can be clicked, so the only loads are the one in onViewCreated
        // and the event retry.
        rlTabHeader.visibility = if (showTab) View.VISIBLE else View.GONE

        return contentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter is created here, after the views exist, because both branches below
        // immediately trigger a request through it.
        presenter = LineChartPresenter(this, this)

        activity?.let {
            selectColor = ContextCompat.getColor(it, R.color.colorButtonNormal)
            unSelectColor = ContextCompat.getColor(it, R.color.black)
        }

        if (showTab) {
            // 默认选中7天
            checkPosition(0)
        } else {
            // With no tabs, the chart loads once using getChartData's default dateType of 0.
            val response = UserInfoCache.getCachedUserInfo()
            orgId = response?.result?.orgId
            getChartData(orgId, type)
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: CommonEvent) {
        when (event.code) {
            EventCode.CODE_REFRESH_USER_INFO -> {
                // Only retries when the earlier lookup found no org id, so a refresh after a
                // successful load does not trigger a second request.
                if (orgId == null) {
                    val userInfo = UserInfoCache.getCachedUserInfo()
                    orgId = userInfo?.result?.orgId
                    orgId?.let { getChartData(it, type) }
                }
            }
            else -> {}
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
        selectPosition = -1
    }

    override fun showLineChart(lineChartData: ChartData) {
        // The data is set before the animation starts, so the animation runs on the new data.
        lineChart.setData(lineChartData)
        lineChart.startPhaseAnimation()
    }

    /**
     * No-op: the presenter's loading and toast callbacks have no visible effect in this view.
     */
    override fun showLoading() {
    }

    override fun closeLoading() {
    }

    override fun showToast(message: String?) {
    }

    override fun onClick(v: View?) {
        // Matches by view reference against the bound fields, so only these three views react.
        when (v) {
            tvSevenDayLabel -> {
                checkPosition(0)
            }
            tvMonthLabel -> {
                checkPosition(1)
            }
            btnDetail -> {
                activity?.let {
                    // The URL and navigation run inside the block passed to
                    // PermissionHelper.checkPermission. Types other than 11 and 31 do nothing
                    // here.
                    PermissionHelper.checkPermission(it) {
                        if (type == CHART_TYPE_DIRECT_BUSINESS) {
                            UserInfoCache.getCachedUserInfo()?.result?.orgId?.let {
                                // The URL is built from the SHOP base URL plus a path and query,
                                // e.g. base + "merchantTrade?orgId=" + the cached org id.
                                val url = H5UrlProvider.getUrl(WebViewFunction.SHOP) + "merchantTrade?orgId=" + it
                                activity?.let {
                                    AnkoInternals.internalStartActivity(it, CommonWebActivity::class.java,
                                            arrayOf("url" to url))
                                }
                            }
                        } else if (type == CHART_TYPE_PARTNER_TRADE) {

                            UserInfoCache.getCachedUserInfo()?.result?.orgId?.let { orgId ->
                                val userId = UserInfoCache.getCachedUserInfo()?.result?.userId
                                val url = H5UrlProvider.getUrl(WebViewFunction.SHOP) + "tradePartner?userId=" + userId + "&orgId=" + orgId
                                activity?.let {
                                    AnkoInternals.internalStartActivity(it, CommonWebActivity::class.java,
                                            arrayOf("url" to url))
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private fun checkPosition(position: Int) {
        // selectPosition starts at -1 and is set back to -1 in onDestroyView, so each view's first
        // checkPosition(0) runs; tapping the
        // already selected tab returns here without another request.
        if (selectPosition == position) return
        selectPosition = position
        // The detail button is hidden first and shown again only for position 1 with type 11 or
        // 31. For example, newInstance(11, true) shows it after a tap on the month label.
        btnDetail.visibility = View.GONE
        when (position) {
            0 -> {
                tvSevenDayLabel.setTextColor(selectColor)
                lineSevenDay.visibility = View.VISIBLE
                lineSevenDay.setBackgroundColor(selectColor)

                tvMonthLabel.setTextColor(unSelectColor)
                lineMonth.visibility = View.GONE
            }
            1 -> {
                tvMonthLabel.setTextColor(selectColor)
                lineMonth.visibility = View.VISIBLE
                lineMonth.setBackgroundColor(selectColor)

                tvSevenDayLabel.setTextColor(unSelectColor)
                lineSevenDay.visibility = View.GONE

                if (type == CHART_TYPE_DIRECT_BUSINESS || type == CHART_TYPE_PARTNER_TRADE) {
                    btnDetail.visibility = View.VISIBLE
                }
            }
        }

        val userInfo = UserInfoCache.getCachedUserInfo()
        orgId = userInfo?.result?.orgId
        // The position is passed as dateType, so tab 0 requests dateType 0 and tab 1 requests
        // dateType 1.
        getChartData(orgId, type, position)
    }

    /**
     * 请求相应类型的经销数据
     */
    private fun getChartData(userId: String?, chartType: Int, dateType: Int = 0) {
        // The first argument receives the org id from every caller. Types 21, 22 and 23 ignore
        // dateType, and any unlisted type sends no request.
        when (chartType) {
            CHART_TYPE_INCOME_FROM_HOME -> {
                // Types 10 and 12 use the same presenter call and differ only in the final "N"/"Y"
                // argument.
                presenter.getIncomeLineChartData(userId, dateType, "N")
            }
            CHART_TYPE_DIRECT_BUSINESS -> {// 直营商
                presenter.getDirectBusinessChartData(userId, dateType)
            }
            CHART_TYPE_INCOME_FROM_INCOME -> {
                presenter.getIncomeLineChartData(userId, dateType, "Y")
            }
            CHART_TYPE_PARTNER_TRADE -> {// 合伙人
                presenter.getPartnerChartData(userId, dateType)
            }
            CHART_TYPE_PARTNER, CHART_TYPE_MERCHANT, CHART_TYPE_TRADE_AMOUNT -> {
                presenter.getSevenChartByType(userId, chartType)
            }
        }
    }

    companion object {
        const val KEY_SHOW_TAB = "show_tab"
        const val KEY_TYPE = "type"

        const val CHART_TYPE_TRADE_AMOUNT = 21  // 交易额
        const val CHART_TYPE_PARTNER = 22       // 渠道合作伙伴
        const val CHART_TYPE_MERCHANT = 23      // 商户

        const val CHART_TYPE_DIRECT_BUSINESS = 11  // 直营商
        const val CHART_TYPE_INCOME_FROM_HOME = 10
        const val CHART_TYPE_INCOME_FROM_INCOME = 12

        const val CHART_TYPE_PARTNER_TRADE = 31  // 合伙人交易

        /**
         * Puts the type and tab flag into the arguments Bundle, which onCreate reads back with the
         * same keys.
         */
        @JvmStatic
        fun newInstance(type: Int, showTab: Boolean): IncomeLineChartFragment {
            val fragment = IncomeLineChartFragment()
            val args = Bundle()
            args.putInt(KEY_TYPE, type)
            args.putBoolean(KEY_SHOW_TAB, showTab)
            fragment.arguments = args
            return fragment
        }
    }
}
