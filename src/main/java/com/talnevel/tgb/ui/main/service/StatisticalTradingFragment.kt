/*
 * Shows one of four statistics panels (trade amounts, partners, terminals or merchants), picked by
 * the "index" argument. When the view is lazily created, the labels are filled with zero
 * placeholders. On each lazy start, the presenter is asked for that tab's figures using the cached
 * user's org id, and it reports back through showStatistics. Amount formatting applies only to tab
 * 0. The turnover row is visible only on that tab and opens a web page once a permission request
 * succeeds.
 */
package com.talnevel.tgb.ui.main.service

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.common.log.Logger
import com.talnevel.tgb.R
import com.talnevel.tgb.core.base.LazyFragment
import com.talnevel.tgb.service.account.UserInfoCache
import com.talnevel.tgb.ui.webview.CommonWebActivity
import com.talnevel.tgb.ui.webview.H5UrlProvider
import com.talnevel.tgb.ui.webview.WebViewFunction
import com.talnevel.tgb.util.AmountFormatter
import com.talnevel.tgb.util.view.PermissionHelper
import com.talnevel.tgb.util.view.hide
import com.talnevel.tgb.util.view.inflateView
import com.talnevel.tgb.util.view.show
import org.jetbrains.anko.support.v4.startActivity

/**
 * 统计交易fragment
 */

class StatisticalTradingFragment : LazyFragment(), View.OnClickListener, StatisticalTradingContract.StatisticalTradingView {

    /**
     * All view fields stay null until initView runs, and every write goes through a safe call, so
     * updates that arrive before lazy view creation change nothing.
     */
    private var mainTitle: TextView? = null//主标题
    private var subTitle: TextView? = null //副标题

    private var mainValue: TextView? = null//主标题值
    private var mainChange: TextView? = null//主标题涨幅

    private var secondaryTitle: TextView? = null//次级标题
    private var tertiaryTitle: TextView? = null//第三级标题

    private var secondaryValue: TextView? = null//次级标题值
    private var tertiaryValue: TextView? = null//第三级标题值

    private var secondaryChange: TextView? = null//次级标题涨幅
    private var tertiaryChange: TextView? = null//第三级标题涨幅

    private var turnoverLayout: LinearLayout? = null//交易额详情

    private var presenter: StatisticalTradingContract.StatisticalTradingActions? = null

    /**
     * Read again from the user cache on each lazy start, and onClick puts its current value into
     * the turnover URL.
     */
    private var orgId: String? = null //当前登录用户的机构id

    /**
     * Values other than 0 to 3 keep the layout's own texts and trigger no load.
     */
    private var tabIndex: Int? = 0 //当前对应的模块 0：交易统计 1：伙伴统计 2：终端统计 3：商户统计

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getInt yields 0 when "index" is absent, so a fragment created without arguments shows
        // the trade tab.
        arguments?.apply {
            tabIndex = this.getInt("index")
        }
        tabIndex = tabIndex?.run {
            this
        } ?: 0
        Logger.debug("StatisticalTradingFragment", "onCreate flag:${tabIndex}")
    }

    //懒加载
    override fun onCreateViewLazy(savedInstanceState: Bundle?) {
        super.onCreateViewLazy(savedInstanceState)
        setContentView(activity?.let { inflateView(it, R.layout.service_fragment_statistical_trading) })
        // initView must run before refreshStatistics, because the refresh writes through the view
        // fields and would do nothing while they are still null.
        initView()
        refreshStatistics()
    }

    private fun initView() {
        mainTitle = contentView.findViewById(R.id.tv1) as TextView
        subTitle = contentView.findViewById(R.id.tv2) as TextView

        mainValue = contentView.findViewById(R.id.tv3) as TextView
        mainChange = contentView.findViewById(R.id.tv4) as TextView

        secondaryTitle = contentView.findViewById(R.id.tv5) as TextView
        tertiaryTitle = contentView.findViewById(R.id.tv6) as TextView

        secondaryValue = contentView.findViewById(R.id.tv7) as TextView
        tertiaryValue = contentView.findViewById(R.id.tv8) as TextView

        secondaryChange = contentView.findViewById(R.id.tv9) as TextView
        tertiaryChange = contentView.findViewById(R.id.tv10) as TextView

        turnoverLayout = contentView.findViewById(R.id.llTurnover) as LinearLayout

        turnoverLayout?.setOnClickListener(this)

        // The presenter exists only after lazy view creation, so any onFragmentStartLazy call
        // before that point skips loading.
        presenter = StatisticalTradingPresenter(this, this)

    }

    @SuppressLint("SetTextI18n")
    private fun refreshStatistics() {

        // Visibility is reset before the tab switch because tab 2 hides the subtitle and change
        // views, and the turnover row is hidden so that only tab 0 shows it again.
        subTitle?.show()
        mainChange?.show()

        secondaryChange?.show()
        tertiaryChange?.show()

        turnoverLayout?.hide()

        when (this.tabIndex) {
            0 -> {//交易统计

                mainTitle?.text = "本月交易总金额"

                subTitle?.text = "今日交易"

                // These zeros are placeholders that showStatistics overwrites once the presenter
                // answers.
                mainValue?.text = AmountFormatter.formatDouble(0.00)
                mainChange?.text = "+${AmountFormatter.formatDecimalString("0")}"

                secondaryTitle?.text = "个人本月交易额"
                tertiaryTitle?.text = "伙伴本月交易额"

                secondaryValue?.text = AmountFormatter.formatDouble(0.00)
                tertiaryValue?.text = AmountFormatter.formatDouble(0.00)

                secondaryChange?.text = "+${AmountFormatter.formatDecimalString("0")}"

                tertiaryChange?.text = "+${AmountFormatter.formatDecimalString("0")}"

                turnoverLayout?.show()

            }
            1 -> {//伙伴统计
                mainTitle?.text = "总伙伴数（个）"
                subTitle?.text = "本月新增（个）"

                mainValue?.text = 0.toString()
                mainChange?.text = "+0"

                secondaryTitle?.text = "我的伙伴（个）"
                tertiaryTitle?.text = "下级伙伴总数"


                secondaryValue?.text = 0.toString()
                tertiaryValue?.text = 0.toString()

                secondaryChange?.text = "+0"

                tertiaryChange?.text = "+0"

            }
            // The terminal tab has no subtitle and no change figures, so their views are hidden
            // and their text is left untouched.
            2 -> {//终端统计

                mainTitle?.text = "总终端数（台）"
                mainValue?.text = 0.toString()

                secondaryTitle?.text = "我的终端（台）"
                tertiaryTitle?.text = "伙伴终端（台）"


                secondaryValue?.text = 0.toString()
                tertiaryValue?.text = 0.toString()

                subTitle?.hide()

                mainChange?.hide()

                secondaryChange?.hide()

                tertiaryChange?.hide()

            }
            3 -> {//商户统计

                mainTitle?.text = "总商户数（个）"
                subTitle?.text = "本月新增（个）"

                mainValue?.text = 0.toString()
                mainChange?.text = "+0"


                secondaryTitle?.text = "我的商户（个）"
                tertiaryTitle?.text = "伙伴商户（个）"


                secondaryValue?.text = 0.toString()
                tertiaryValue?.text = 0.toString()

                secondaryChange?.text = "+0"

                tertiaryChange?.text = "+0"
            }
        }
    }

    override fun onFragmentStartLazy() {
        super.onFragmentStartLazy()
        // Runs on every lazy start, so figures reload each time; without a cached org id, no
        // request is made and the placeholders remain.
        orgId = UserInfoCache.getCachedUserInfo()?.result?.orgId
        orgId?.let {
            when (tabIndex) {
                0 -> {//交易统计
                    presenter?.loadTradeAmount(it)
                }
                1 -> {//伙伴统计
                    presenter?.partnerStatistical(it)
                }
                2 -> {//终端统计
                    presenter?.loadNewProduct(it)
                }
                3 -> {//商户统计
                    presenter?.loadNewMerchant(it)
                }
                else -> {}
            }
        }
    }

    /**
     * For example, on tab 0 main "1234.5" goes to formatDouble(1234.5), and a non-numeric string
     * goes to formatDouble(null). On tabs 1 to 3 the text is shown as given, a null value shows
     * "0", and a change of "12" becomes "+12".
     */
    override fun showStatistics(main: String?, mainChange: String?, secondary: String?, secondaryChange: String?,
                                tertiary: String?, tertiaryChange: String?) {
        // 交易统计 shows amounts, the other tabs counts; a null change leaves its view as it is
        val amounts = tabIndex == 0
        val value = { v: String? -> if (amounts) AmountFormatter.formatDouble(v?.toDoubleOrNull()) else v ?: "0" }
        val change = { v: String -> "+" + if (amounts) AmountFormatter.formatDecimalString(v) else v }
        mainValue?.text = value(main)
        secondaryValue?.text = value(secondary)
        tertiaryValue?.text = value(tertiary)
        // The parameters share names with the TextView fields, so `it` is the String parameter and
        // "this." is needed to reach the views.
        mainChange?.let { this.mainChange?.text = change(it) }
        secondaryChange?.let { this.secondaryChange?.text = change(it) }
        tertiaryChange?.let { this.tertiaryChange?.text = change(it) }
    }

    /**
     * The presenter's loading callbacks are accepted but have no effect on the screen.
     */
    override fun closeLoading() {

    }

    override fun showLoading() {

    }

    override fun onClick(view: View) {
        // The click is ignored when the fragment is not attached to an activity, and the web page
        // opens only inside the permission callback.
        activity?.let {
            PermissionHelper.requestPermission(it) {
                startActivity<CommonWebActivity>(
                        "url" to "${H5UrlProvider.getUrl(WebViewFunction.SERVICE_TURNOVER)}?orgId=$orgId")
            }
        }
    }

    override fun showToast(str: String?) {
        // A null message is ignored, so no empty toast appears.
        str?.run { Toast.makeText(activity, this, Toast.LENGTH_SHORT).show() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * The flag is stored under "index", which onCreate reads back; the lazy-load flag goes
         * under its own key and is not read in this class.
         */
        fun newInstance(flag: Int, lazyload: Boolean): StatisticalTradingFragment {
            val args = Bundle().apply {
                putInt("index", flag)
                putBoolean("intent_boolean_lazyLoad", lazyload)
            }
            return StatisticalTradingFragment().apply {
                arguments = args
            }
        }
    }
}
