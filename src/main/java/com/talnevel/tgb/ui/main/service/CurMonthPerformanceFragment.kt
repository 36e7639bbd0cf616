/*
 * Shows this month's figures for the user and for partners, taking a ServeInfoResponse from the
 * fragment arguments in onCreate. onCreateView binds six value TextViews and two titles, then
 * fills the values through updateViews. While the view exists, the fragment listens on the default
 * EventBus for CODE_REFRESH_CUR_MONTH_PERFORMANCE events. Each such event replaces serveInfo and
 * redraws the values. It registers at the end of onCreateView and unregisters in onDestroyView.
 */
package com.talnevel.tgb.ui.main.service

import android.os.Bundle
import android.widget.TextView
import com.talnevel.tgb.R
import com.talnevel.tgb.constant.EventCode
import com.talnevel.tgb.core.base.BaseFragment
import com.talnevel.tgb.entity.eventbus.CommonEvent
import com.talnevel.tgb.entity.response.ServeInfoResponse
import com.talnevel.tgb.util.AmountFormatter
import com.talnevel.tgb.util.DateHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 当月业绩：本月个人及伙伴业绩信息页
 */
class CurMonthPerformanceFragment : BaseFragment() {

    /**
     * Whoever builds this fragment must put the Parcelable under this key. The constant is
     * private, so callers reach it through getServeInfoKey.
     */
    companion object {
        private const val serveInfoKey = "serve_info"
        fun getServeInfoKey(): String {
            return serveInfoKey
        }
    }

    /**
     * Stays null until arguments or an event supply data; while it is null, updateViews leaves the
     * views as inflated.
     */
    private var serveInfo: ServeInfoResponse? = null

    private var personalMonthTitle: TextView? = null

    private var monthlyTurnoverView: TextView? = null
    private var newBusinessesView: TextView? = null
    private var newProductView: TextView? = null

    private var partnerMonthTitle: TextView? = null

    private var partnerMonthlyTurnoverView: TextView? = null
    private var partnerNewBusinessesView: TextView? = null
    private var partnerNewProductView: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments, serveInfo stays null and only the month titles get filled.
        if (arguments != null) {
            // 读取传入的服务信息
            serveInfo = arguments?.getParcelable(getServeInfoKey())
        }
    }

    override fun onCreateView(savedInstanceState: Bundle?) {
        super.onCreateView(savedInstanceState)
        setContentView(R.layout.service_fragment_cur_month_performance)

        personalMonthTitle = contentView.findViewById(R.id.tvDuringMonth) as TextView

        monthlyTurnoverView = contentView.findViewById(R.id.tvMonthlyTurnover) as TextView
        newBusinessesView = contentView.findViewById(R.id.tvNewBusinesses) as TextView
        newProductView = contentView.findViewById(R.id.tvNewProduct) as TextView

        partnerMonthTitle = contentView.findViewById(R.id.tvDuringMonthFriend) as TextView

        partnerMonthlyTurnoverView = contentView.findViewById(R.id.tvMonthlyTurnoverFriend) as TextView
        partnerNewBusinessesView = contentView.findViewById(R.id.tvNewBusinessesFriend) as TextView
        partnerNewProductView = contentView.findViewById(R.id.tvNewProductFriend) as TextView

        // The month number is prefixed to the title, so if DateHelper.getMonth() returns 3, the
        // title reads 3月个人业绩.
        personalMonthTitle?.text = "${DateHelper.getMonth()}月个人业绩"
        partnerMonthTitle?.text = "${DateHelper.getMonth()}月伙伴业绩"

        // Runs before registering, so the argument data is shown even if no refresh event ever
        // arrives.
        updateViews()

        // Registered only after every view is looked up, so an event handled here finds the views
        // already bound.
        EventBus.getDefault().register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: CommonEvent) {
        when (event.code) {
            EventCode.CODE_REFRESH_CUR_MONTH_PERFORMANCE -> {
                // 更新本月业绩
                event.obj?.let {
                    // Events with this code must carry a ServeInfoResponse in obj, or the cast
                    // throws. Events whose obj is null are ignored.
                    serveInfo = it as ServeInfoResponse
                    updateViews()
                }
            }
            else -> {}
        }
    }

    /**
     * Only the two turnover amounts go through AmountFormatter; shop and terminal counts are shown
     * exactly as received.
     */
    private fun updateViews() {
        serveInfo?.apply {
            monthlyTurnoverView?.text = AmountFormatter.formatDecimalString(monthTransAmount)
            newBusinessesView?.text = monthAddShop
            newProductView?.text = terminalNum

            partnerMonthlyTurnoverView?.text =
                AmountFormatter.formatDecimalString(monthTransAmountFriend)
            partnerNewBusinessesView?.text = monthAddShopFriend
            partnerNewProductView?.text = terminalNumFriend
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the register in onCreateView. Without it, a recreated view would register the
        // same subscriber twice, which EventBus rejects with an exception.
        EventBus.getDefault().unregister(this)
    }
}
