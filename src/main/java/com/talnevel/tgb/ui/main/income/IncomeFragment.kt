/*
 * Builds the income screen: two copies of the income figures (pinned and floating), a line-chart
 * child fragment, a direct-business child fragment, and a statistics area switched by two tab
 * rows. onCreateViewLazy finds the views, adds the children and tabs, and creates a
 * ServeInfoPresenter. onFragmentStartLazy then asks that presenter for service info using the
 * cached user's orgId. serveInfoSuccess fills both copies of the figures, keeps the response for
 * the income-detail click, and posts an EventBus event. A tab selection updates relationType or
 * selectDataTab, and that pair picks which IncomeStatisticsProgressFragment is shown in
 * flStatistics.
 */
package com.talnevel.tgb.ui.main.income

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.common.log.Logger
import com.talnevel.tgb.R
import com.talnevel.tgb.constant.EventCode
import com.talnevel.tgb.entity.eventbus.CommonEvent
import com.talnevel.tgb.entity.response.ServeInfoResponse
import com.talnevel.tgb.service.account.UserInfoCache
import com.talnevel.tgb.ui.account.cashback.CashBackDetailsActivity
import com.talnevel.tgb.ui.base.UenBaseFragment
import com.talnevel.tgb.ui.business.service.income.IncomeDetailActivity
import com.talnevel.tgb.ui.main.service.ServeInfoContract
import com.talnevel.tgb.ui.main.service.ServeInfoPresenter
import com.talnevel.tgb.util.AmountFormatter
import com.talnevel.tgb.util.view.PermissionHelper
import com.talnevel.tgb.util.view.inflateView
import org.jetbrains.anko.dimen
import org.jetbrains.anko.internals.AnkoInternals
import org.greenrobot.eventbus.EventBus

/**
 * 收益Fragment
 */
class IncomeFragment: UenBaseFragment(), TabLayout.OnTabSelectedListener, View.OnClickListener, ServeInfoContract.ServeInfoView {

    /**
     * The two tag values are set on the tabs so that changeStatisticsTab can tell which row a
     * selected tab belongs to, since both rows share this fragment as their listener.
     */
    companion object {
        const val TAG = "IncomeFragment"
        const val TAG_POS_TYPE = 0
        const val TAG_DATA_TAB = 1

        /**
         * @param isLazy 是否允许懒加载
         */
        fun newInstance(isLazy: Boolean): IncomeFragment {
            // The flag goes into the arguments bundle under "intent_boolean_lazyLoad", so it
            // survives when the system recreates the fragment.
            val bundle = Bundle()
            bundle.putBoolean("intent_boolean_lazyLoad", isLazy)
            val fragment = IncomeFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    private lateinit var rlTitleBar: RelativeLayout
    private lateinit var tvCashBackTitle: RelativeLayout
    private lateinit var flIncomeLineChart: FrameLayout
    private lateinit var flDirectBusinessInfo: FrameLayout
    private lateinit var flStatistics: FrameLayout
    private lateinit var tvFloatIncomeLabel: TextView
    private lateinit var tvPinMonthTotalIncome: TextView
    private lateinit var tvPinIncomeAmount: TextView
    private lateinit var tvPinTotalTradeShareProfit: TextView
    private lateinit var tvPinActivityShareProfit: TextView
    private lateinit var tvFloatMonthIncome: TextView
    private lateinit var tvFloatIncomeAmount: TextView
    private lateinit var tvFloatTotalTradeShareProfit: TextView
    private lateinit var tvFloatActivityShareProfit: TextView
    private lateinit var statisticsTabLayout: TabLayout
    private lateinit var statisticsTypeTabLayout: TabLayout
    private var servicePresenter: ServeInfoContract.ServeInfoActions? = null

    /**
     * "01" for the first device tab (MPOS) and "02" for the second. Together with selectDataTab it
     * forms the statistics child's tag.
     */
    private var relationType: String = "01"
    private var selectDataTab: Int = 0
    /**
     * The statistics child shown now. It is hidden before the next one is shown, and it is also
     * checked when looking up a child by tag.
     */
    private var selectStatisticsFragment: Fragment? = null

    /**
     * The last successful response. onClick reads income from it and falls back to "0.00" while it
     * is still null.
     */
    private var serveInfoResp: ServeInfoResponse? = null

    override fun onCreateViewLazy(savedInstanceState: Bundle?) {
        super.onCreateViewLazy(savedInstanceState)
        Logger.debug(TAG, "onCreateViewLazy")
        contentView = activity?.inflateView(R.layout.main_fragment_income)
        rlTitleBar = contentView.findViewById(R.id.rlTitleBar)
        tvCashBackTitle = contentView.findViewById(R.id.tvCashBackTitle)
        // Starts the title bar shifted up by the float title bar height instead of at its laid-out
        // position.
        rlTitleBar.translationY = -activity!!.dimen(R.dimen.income_float_title_bar_height).toFloat()
        flIncomeLineChart = contentView.findViewById(R.id.flIncomeLineChart)
        flDirectBusinessInfo = contentView.findViewById(R.id.flDirectBusinessInfo)
        flStatistics = contentView.findViewById(R.id.flStatistics)

        tvFloatIncomeLabel = contentView.findViewById(R.id.tvFloatIncomeLabel)
        tvPinMonthTotalIncome = contentView.findViewById(R.id.tvPinMonthTotalIncome)
        tvPinIncomeAmount = contentView.findViewById(R.id.tvPinIncomeAmount)
        tvPinTotalTradeShareProfit = contentView.findViewById(R.id.tvPinTotalTradeShareProfit)
        tvPinActivityShareProfit = contentView.findViewById(R.id.tvPinActivityShareProfit)
        tvFloatMonthIncome = contentView.findViewById(R.id.tvFloatMonthIncome)
        tvFloatIncomeAmount = contentView.findViewById(R.id.tvFloatIncomeAmount)
        tvFloatTotalTradeShareProfit = contentView.findViewById(R.id.tvFloatTotalTradeShareProfit)
        tvFloatActivityShareProfit = contentView.findViewById(R.id.tvFloatActivityShareProfit)

        statisticsTabLayout = contentView.findViewById(R.id.statisticsTabLayout) as TabLayout
        statisticsTypeTabLayout = contentView.findViewById(R.id.statisticsTypeTabLayout) as TabLayout
        tvFloatIncomeLabel.setOnClickListener(this)
        tvPinMonthTotalIncome.setOnClickListener(this)
        tvCashBackTitle.setOnClickListener(this)

        //加载收益图表
        val lineChartFragment = ShareProfitFragment.newInstance("01")
        //加载直营信息
        val directBusinessFragment = IncomeDirectBusinessFragment.newInstance(0)
        // Both child fragments are committed together.
        childFragmentManager.beginTransaction().run {
            replace(R.id.flIncomeLineChart, lineChartFragment)
            replace(R.id.flDirectBusinessInfo, directBusinessFragment)
            commit()
        }

        // The listener is attached before addTab, so the tabs added with selected=true call
        // onTabSelected and load the first statistics child. "交易額" gives tag "010" and creates it.
        // MPOS then gives "010" again and reuses it.
        statisticsTabLayout.addOnTabSelectedListener(this)
        statisticsTabLayout.addTab(statisticsTabLayout.newTab().setTag(TAG_DATA_TAB).setText("交易额"), true)
        statisticsTabLayout.addTab(statisticsTabLayout.newTab().setTag(TAG_DATA_TAB).setText("伙伴统计"))
        statisticsTabLayout.addTab(statisticsTabLayout.newTab().setTag(TAG_DATA_TAB).setText("终端统计"))
        statisticsTabLayout.addTab(statisticsTabLayout.newTab().setTag(TAG_DATA_TAB).setText("商户统计"))
        statisticsTypeTabLayout.addOnTabSelectedListener(this)
        statisticsTypeTabLayout.addTab(statisticsTypeTabLayout.newTab().setTag(TAG_POS_TYPE).setText("MPOS"), true)
        statisticsTypeTabLayout.addTab(statisticsTypeTabLayout.newTab().setTag(TAG_POS_TYPE).setText("大POS"))

        // Created last. request() calls the presenter through ?., so it does nothing while this is
        // still null.
        servicePresenter = ServeInfoPresenter(this, this)
    }

    override fun onFragmentStartLazy() {
        super.onFragmentStartLazy()
        Logger.debug(TAG, "onFragmentStartLazy")
        // isSwipe is false here and is handed unchanged to loadServeInfo.
        request(false)
    }

    private fun request(isSwipe: Boolean) {
        // If there is no cached user info or no orgId, no request is made and the labels keep
        // their layout text.
        val orgId = UserInfoCache.getCachedUserInfo()?.result?.orgId

        orgId?.let {
            servicePresenter?.loadServeInfo(it, isSwipe)
        }
    }

    override fun onClick(v: View?) {
        // The pinned and floating income labels both open the income detail, and the cash-back
        // title opens cash-back details. Each opens only through PermissionHelper.withPermission.
        if (v == tvPinMonthTotalIncome || v == tvFloatIncomeLabel) {
            activity?.let {
                PermissionHelper.withPermission(it) {
                    // The raw income string from the response is passed unformatted as the
                    // "income" extra.
                    val income = serveInfoResp?.income ?: "0.00"
                    AnkoInternals.internalStartActivity(it, IncomeDetailActivity::class.java, arrayOf<Pair<String, Any?>>("income" to income))
                }
            }
        } else if (v == tvCashBackTitle) {
            activity?.let {
                PermissionHelper.withPermission(it) {
                    AnkoInternals.internalStartActivity(it, CashBackDetailsActivity::class.java, arrayOf<Pair<String, Any?>>())
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun serveInfoSuccess(result: ServeInfoResponse?) {
        // A null result leaves the labels and serveInfoResp unchanged and posts no event.
        result?.let {
            tvPinMonthTotalIncome.text = "本月总收益 ${AmountFormatter.formatDouble(it.currMonthIncome?.toDoubleOrNull())}"
            tvPinIncomeAmount.text = AmountFormatter.formatDouble(it.yesterdayProfit?.toDoubleOrNull())
            tvPinTotalTradeShareProfit.text = AmountFormatter.formatDouble(it.tradeProfitIncome?.toDoubleOrNull())
            tvPinActivityShareProfit.text = AmountFormatter.formatDouble(it.activityIncome?.toDoubleOrNull())

            tvFloatMonthIncome.text = "本月总收益 ${AmountFormatter.formatDouble(it.currMonthIncome?.toDoubleOrNull())}"
            tvFloatIncomeAmount.text = AmountFormatter.formatDouble(it.yesterdayProfit?.toDoubleOrNull())
            tvFloatTotalTradeShareProfit.text = "总交易分润 ${AmountFormatter.formatDouble(it.tradeProfitIncome?.toDoubleOrNull())}"
            tvFloatActivityShareProfit.text = "总活动分润 ${AmountFormatter.formatDouble(it.activityIncome?.toDoubleOrNull())}"

            // Stored only after the views are set, so a click then passes this response's income.
            serveInfoResp = it

            //通知刷新本月业绩
            EventBus.getDefault().post(CommonEvent(EventCode.CODE_REFRESH_CUR_MONTH_PERFORMANCE, null, it))
        }
    }

    override fun closeLoading() {
        dismissLoadingDialog()
    }

    override fun showLoading() {
        showLoadingDialog()
    }

    override fun showToast(msg: String?) {
        // A null message shows nothing.
        msg?.let { Toast.makeText(activity, it, Toast.LENGTH_SHORT).show() }
    }

    //Tab切换时触发changeStatisticsTab
    override fun onTabSelected(tab: TabLayout.Tab?) {
        tab?.let {
            changeStatisticsTab(it)
        }
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {}

    override fun onTabUnselected(tab: TabLayout.Tab?) {}

    //切换数据统计Tab
    private fun changeStatisticsTab(tab: TabLayout.Tab) {
        // 切换设备类型
        if (tab.tag == TAG_POS_TYPE) {
            // Position 0 gives "01", and any other position gives "02". A tab from the other row
            // leaves relationType alone and changes only selectDataTab.
            relationType = if (tab.position == 0) "01" else "02"
        } else if (tab.tag == TAG_DATA_TAB) {
            //切换统计Tab
            selectDataTab = tab.position
        }

        var fragment: Fragment? = null
        val transaction = childFragmentManager.beginTransaction()

        //隐藏当前Fragment
        selectStatisticsFragment?.let {
            // If the same child is chosen again below, the show in this same transaction makes it
            // visible again.
            transaction?.hide(it)
        }

        // Two-character type plus tab position. For example, 大POS with 商户统计 (position 3) gives
        // "023", so each of the 2×4 combinations gets its own tag.
        val fragmentTag = "${relationType}${selectDataTab}"
        //查找Tag对应的Fragment
        fragment = childFragmentManager.findFragmentByTag(fragmentTag)
                ?: selectStatisticsFragment?.takeIf { it.tag == fragmentTag }

        // A new child is added only the first time a tag is needed. Later switches just hide and
        // show, so each combination keeps its own state.
        if (fragment == null) {
            //创建新的Fragment
            fragment = IncomeStatisticsProgressFragment.newInstance(relationType, selectDataTab)
            transaction?.add(R.id.flStatistics, fragment, fragmentTag)
            transaction?.show(fragment)
        } else {
            //显示Fragment
            transaction?.show(fragment)
        }

        // Recorded before the commit executes, so the next switch hides this child even if the
        // transaction is still pending.
        selectStatisticsFragment = fragment
        transaction?.commit()
    }
}
