/*
 * Shows an income summary of four cards (trade volume, cashback, merchants and terminals) for
 * either the direct or the partner business line, and for one machine type chosen on a two-tab
 * bar. The business line is read once from the fragment arguments. On lazy view creation the
 * fragment binds the cards and their two-column lists, then asks the presenter for trading, shop,
 * terminal and return data for the cached user's organisation. The presenter answers through the
 * PerformanceContract.View callbacks, and each callback receives a machine type that is checked
 * against the selected tab. Switching tabs clears the cards and saved responses and then requests
 * again. Tapping a card opens a web page whose query carries the organisation, the machine type
 * and, for the direct line, a total taken from the last saved response.
 */
package com.talnevel.tgb.ui.main.income

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.talnevel.tgb.R
import com.talnevel.tgb.adapter.PerformanceAdapter
import com.talnevel.tgb.entity.response.PerformanceDirectlyReturnResponse
import com.talnevel.tgb.entity.response.PerformancePartnerReturnResponse
import com.talnevel.tgb.entity.response.PerformanceResponse
import com.talnevel.tgb.entity.response.PerformanceShopResponse
import com.talnevel.tgb.entity.response.PerformanceTerminalResponse
import com.talnevel.tgb.entity.response.PerformanceTradingResponse
import com.talnevel.tgb.service.account.UserInfoCache
import com.talnevel.tgb.ui.base.UenBaseActivity
import com.talnevel.tgb.ui.base.UenBaseFragment
import com.talnevel.tgb.ui.business.service.performance.PerformanceContract
import com.talnevel.tgb.ui.business.service.performance.PerformancePresenterImpl
import com.talnevel.tgb.ui.webview.CommonWebActivity
import com.talnevel.tgb.ui.webview.H5UrlProvider
import com.talnevel.tgb.ui.webview.WebViewFunction
import com.talnevel.tgb.util.AmountFormatter
import com.talnevel.tgb.util.view.PermissionHelper
import com.talnevel.tgb.widget.CommonRecycleViewDivider
import org.jetbrains.anko.internals.AnkoInternals
import com.common.log.Logger

/**
 * 功能描述：收益 -> 直营业务
 */
class IncomeDirectBusinessFragment: UenBaseFragment(), TabLayout.OnTabSelectedListener, View.OnClickListener, PerformanceContract.View {

    /**
     * Set in onCreateViewLazy with this fragment as its view; every load in request goes through
     * it with a null-safe call.
     */
    private var presenter: PerformanceContract.Presenter? = null

    //直营/合伙 0 ：直营;1 ：合伙
    private var type : Int = 0
    //机具类型 01：MPOS;02：大POS
    private var relationType = "01"

    /**
     * Last responses for the selected machine type, kept so onClick can pass their totals as
     * allNum; resetData sets them back to null on every tab switch.
     */
    private var returnResp: PerformanceDirectlyReturnResponse? = null
    private var shopResp: PerformanceShopResponse? = null
    private var terminalResp: PerformanceTerminalResponse? = null

    private lateinit var tabLayout: TabLayout

    private lateinit var tvTradTitle: TextView              //交易量
    private lateinit var tvTradDayValue: TextView
    private lateinit var tvCashBackValue: TextView          //返现
    private lateinit var tvMerchantTitle: TextView          //商户
    private lateinit var tvMerchantValue: TextView
    private lateinit var tvTerminalTitle: TextView          //终端
    private lateinit var tvTerminalValue: TextView

    private lateinit var rlTrad: RelativeLayout
    private lateinit var rlCashBack: RelativeLayout
    private lateinit var rlMerchant: RelativeLayout
    private lateinit var rlTerminal: RelativeLayout

    private lateinit var rvTrad: RecyclerView
    private lateinit var rvCashBack: RecyclerView
    private lateinit var rvMerchant: RecyclerView
    private lateinit var rvTerminal: RecyclerView

    /**
     * One adapter per card, each starting with an empty list; the callbacks replace their rows
     * with setNewData and resetData empties them.
     */
    private lateinit var adapterTrad: PerformanceAdapter
    private lateinit var adapterCashBack: PerformanceAdapter
    private lateinit var adapterMerchant: PerformanceAdapter
    private lateinit var adapterTerminal: PerformanceAdapter

    companion object {
        /**
         * Argument key read in onCreate; request, the callbacks and onClick treat any value other
         * than TYPE_DIRECT_BUSINESS as partner, while the title relabel checks for TYPE_PARTNER
         * exactly.
         */
        const val KEY_TYPE = "type"

        const val TYPE_DIRECT_BUSINESS         = 0
        const val TYPE_PARTNER        = 1

        /**
         * Machine-type codes used as tab tags, as the rtype query value, and as the value each
         * callback's posType is compared with.
         */
        const val TYPE_MPOS           = "01"
        const val TYPE_DPOS           = "02"

        /**
         * Stores the business line under KEY_TYPE in the arguments bundle, which the framework
         * keeps across fragment recreation.
         */
        @JvmStatic
        fun newInstance(type: Int): IncomeDirectBusinessFragment{
            val fragment =
                IncomeDirectBusinessFragment()
            val bundle = Bundle()
            bundle.putInt(KEY_TYPE, type)
            fragment.arguments = bundle
            return fragment
        }

        const val TAG = "IncomeDirectBusinessFragment"
    }

    /**
     * Reads the business line before any view exists; with no arguments, or no KEY_TYPE entry,
     * type stays 0, the direct line.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            type = it.getInt(KEY_TYPE, 0)
        }
    }

    /**
     * Runs the one-time setup in a fixed order: layout, presenter, tabs, views, titles, adapters,
     * the first request and then the listeners. Every lateinit view and adapter is assigned before
     * request(), so the callbacks it triggers find them initialised.
     */
    override fun onCreateViewLazy(savedInstanceState: Bundle?) {
        super.onCreateViewLazy(savedInstanceState)
        setContentView(R.layout.main_fragment_income_direct_business)

        // The hosting activity must be a UenBaseActivity, otherwise this cast throws.
        presenter = PerformancePresenterImpl(this, this.activity as UenBaseActivity)
        /*TabLayout handling*/
        tabLayout = contentView.findViewById(R.id.tabLayout)
        // Selecting relationType's tab here happens before initListeners attaches this fragment as
        // listener, so it does not trigger onTabSelected; the first load comes from the explicit
        // request() call instead.
        tabLayout.addTab(tabLayout.newTab().setText("MPOS").setTag(TYPE_MPOS), relationType == TYPE_MPOS)
        // The two selection flags are complementary, so exactly one tab starts selected; with
        // relationType initialised to TYPE_MPOS that is the MPOS tab.
        tabLayout.addTab(tabLayout.newTab().setText("大POS").setTag(TYPE_DPOS), relationType != TYPE_MPOS)

        tvTradTitle = contentView.findViewById(R.id.tvTradTitle)
        tvTradDayValue = contentView.findViewById(R.id.tvTradDayValue)

        tvCashBackValue = contentView.findViewById(R.id.tvCashBackValue)

        tvMerchantTitle = contentView.findViewById(R.id.tvMerchantTitle)
        tvMerchantValue = contentView.findViewById(R.id.tvMerchantValue)

        tvTerminalTitle = contentView.findViewById(R.id.tvTerminalTitle)
        tvTerminalValue = contentView.findViewById(R.id.tvTerminalValue)

        rlTrad          = contentView.findViewById(R.id.rlTrad)
        rlCashBack      = contentView.findViewById(R.id.rlCashBack)
        rlMerchant      = contentView.findViewById(R.id.rlMerchant)
        rlTerminal      = contentView.findViewById(R.id.rlTerminal)

        rvTrad          = contentView.findViewById(R.id.rvTrad)
        rvCashBack      = contentView.findViewById(R.id.rvCashBack)
        rvMerchant      = contentView.findViewById(R.id.rvMerchant)
        rvTerminal      = contentView.findViewById(R.id.rvTerminal)

        //合伙业务
        if (type == TYPE_PARTNER) {
            // Only the partner line relabels these titles; the direct line keeps the titles
            // defined in the layout.
            tvTradTitle.text        = "拓展商户今日交易总金额(元)"
            tvMerchantTitle.text    = "伙伴拓展商户(人)"
            tvTerminalTitle.text    = "伙伴已绑定终端数(台)"
        }

        adapterTrad         = PerformanceAdapter(arrayListOf())
        adapterCashBack     = PerformanceAdapter(arrayListOf())
        adapterMerchant     = PerformanceAdapter(arrayListOf())
        adapterTerminal     = PerformanceAdapter(arrayListOf())

        // All four lists share the same grid and divider setup.
        initAdapter(rvTrad, adapterTrad)
        initAdapter(rvCashBack, adapterCashBack)
        initAdapter(rvMerchant, adapterMerchant)
        initAdapter(rvTerminal, adapterTerminal)

        // Loads the initially selected machine type; it must come after the view lookups above
        // because the callbacks write into those views.
        request()
        initListeners()

    }

    override fun showLoading() {
        showLoadingDialog()
    }

    override fun closeLoading() {
        dismissLoadingDialog()
    }

    /**
     * Ignores a null message and does nothing once the fragment has no activity, so
     * requireActivity() is reached only while an activity is attached.
     */
    override fun showToast(msg: String?) {
        msg?.let {
            activity?.let {
                val toast = Toast.makeText(requireActivity(), msg, Toast.LENGTH_SHORT)
                toast.show()
            }
        }
    }

    /**
     * Fills the trade card: today's amount goes in the header and two rows, this month and all
     * time, go in the grid. Unlike the other callbacks it saves no response, because the trade
     * link needs no total.
     */
    override fun tradingSuccess(response: PerformanceTradingResponse?, posType: String) {
        // Drops a reply for a machine type that is no longer selected. Example: the user taps 大POS
        // while an MPOS request is in flight, so relationType is now "02"; the late reply carries
        // "01" and the 大POS card is left untouched.
        if (relationType != posType) return

        response?.let {
            tvTradDayValue.text = AmountFormatter.formatDouble(response.dayTrade)
            val monthTrade = AmountFormatter.formatDouble(response.monthTrade)
            val historyTrade = AmountFormatter.formatDouble(response.historyTrade)
            adapterTrad.setNewData(listOf(
                    PerformanceResponse(monthTrade, "本月交易额"),
                    PerformanceResponse(historyTrade, "历史总交易额")
            ))
        }

    }

    /**
     * Fills the merchant card and saves the response. The direct line shows each stage as
     * count/amount and the partner line shows count only. MPOS lists nine rows, including the
     * no-deposit stages and the deposit refund, while 大POS lists five rows with deposit stages
     * only.
     */
    override fun shopSuccess(response: PerformanceShopResponse?, posType: String) {

        if (relationType != posType) return
        response?.let {
            this.shopResp = it
            Logger.debug(TAG, "shopSuccess = $response")

            if (type == TYPE_DIRECT_BUSINESS) {
                tvMerchantValue.text = AmountFormatter.formatInteger(response.directlyMerchantNum)

                // Missing counts show as "0". Each pair joins the count and the formatted amount
                // with a slash: a phase count of "3" with an amount the formatter renders as
                // "150.00" shows "3/150.00", and a null count gives "0/" followed by the formatted
                // amount.
                val directlyCertificationNum = response.directlyCertificationNum ?: "0"
                val bindingTerminalDirectly  = response.bindingTerminalDirectly ?: "0"
                val phaseDepositCount        = "${response.phaseDepositCount ?: "0"}/${AmountFormatter.formatDecimalString(response.phaseDepositAmount)}"
                val phaseNotDepositCount     = "${response.phaseNotDepositCount ?: "0"}/${AmountFormatter.formatDecimalString(response.phaseNotDepositAmount)}"
                val secondDepositCount       = "${response.secondDepositCount ?: "0"}/${AmountFormatter.formatDecimalString(response.secondDepositAmount)}"
                val secondNotDepositCount    = "${response.secondNotDepositCount ?: "0"}/${AmountFormatter.formatDecimalString(response.secondNotDepositAmount)}"
                val thirdDepositCount        = "${response.thirdDepositCount ?: "0"}/${AmountFormatter.formatDecimalString(response.thirdDepositAmount)}"
                val thirdNotDepositCount     = "${response.thirdNotDepositCount ?: "0"}/${AmountFormatter.formatDecimalString(response.thirdNotDepositAmount)}"
                val depositCount             = "${response.depositCount ?: "0"}/${AmountFormatter.formatDecimalString(response.depositAmount)}"
                if (relationType == TYPE_MPOS) {
                    adapterMerchant.setNewData(listOf(
                            PerformanceResponse(directlyCertificationNum, "已认证商户"),
                            PerformanceResponse(bindingTerminalDirectly, "已绑定商户"),
                            PerformanceResponse(phaseDepositCount, "有押金一阶段达标/金额"),
                            PerformanceResponse(phaseNotDepositCount, "无押金一阶段达标/金额"),
                            PerformanceResponse(secondDepositCount, "有押金二阶段达标/金额"),
                            PerformanceResponse(secondNotDepositCount, "无押金二阶段达标/金额"),
                            PerformanceResponse(thirdDepositCount, "有押金三阶段达标/金额"),
                            PerformanceResponse(thirdNotDepositCount, "无押金三阶段达标/金额"),
                            PerformanceResponse(depositCount, "押金退还/金额")
                    ))
                } else {
                    adapterMerchant.setNewData(listOf(
                            PerformanceResponse(directlyCertificationNum, "已认证商户"),
                            PerformanceResponse(bindingTerminalDirectly, "已绑定商户"),
                            PerformanceResponse(phaseDepositCount, "有押金一阶段达标/金额"),
                            PerformanceResponse(secondDepositCount, "有押金二阶段达标/金额"),
                            PerformanceResponse(thirdDepositCount, "有押金三阶段达标/金额")
                    ))
                }

            } else { //伙伴
                // The partner line takes its headline from numMerchant and its rows from the
                // unprefixed fields, not the directly-prefixed ones used above.
                tvMerchantValue.text = AmountFormatter.formatInteger(response.numMerchant)

                if (relationType == TYPE_MPOS) {
                    adapterMerchant.setNewData(listOf(
                            PerformanceResponse(response.certificationNum ?: "0", "已认证商户"),
                            PerformanceResponse(response.bindingTerminal ?: "0", "已绑定商户"),
                            PerformanceResponse(response.phaseDepositCount ?: "0", "有押金一阶段达标"),
                            PerformanceResponse(response.phaseNotDepositCount ?: "0", "无押金一阶段达标"),
                            PerformanceResponse(response.secondDepositCount ?: "0", "有押金二阶段达标"),
                            PerformanceResponse(response.secondNotDepositCount ?: "0", "无押金二阶段达标"),
                            PerformanceResponse(response.thirdDepositCount ?: "0", "有押金三阶段达标"),
                            PerformanceResponse(response.thirdNotDepositCount ?: "0", "无押金三阶段达标"),
                            PerformanceResponse(response.depositCount ?: "0", "押金退还")
                    ))
                } else {
                    adapterMerchant.setNewData(listOf(
                            PerformanceResponse(response.certificationNum ?: "0", "已认证商户"),
                            PerformanceResponse(response.bindingTerminal ?: "0", "已绑定商户"),
                            PerformanceResponse(response.phaseDepositCount ?: "0", "有押金一阶段达标"),
                            PerformanceResponse(response.secondDepositCount ?: "0", "有押金二阶段达标"),
                            PerformanceResponse(response.thirdDepositCount ?: "0", "有押金三阶段达标")
                    ))
                }

            }

        }
    }

    /**
     * Fills the terminal card and saves the response for the terminal link. The direct line reads
     * the direct-prefixed counts and the partner line the unprefixed ones, while
     * activateTerminalNum and noDepositTerminalNum serve both. MPOS shows four rows and 大POS only
     * the two deposit rows.
     */
    override fun terminalSuccess(response: PerformanceTerminalResponse?, posType: String) {

        if (relationType != posType) return
        response?.let {
            this.terminalResp = response
            Logger.debug(TAG, "terminalSuccess = $response")


            if (type == TYPE_DIRECT_BUSINESS) {
                tvTerminalValue.text        = AmountFormatter.formatInteger(response.directBindTerminalNum)

                if (relationType == TYPE_MPOS) {
                    adapterTerminal.setNewData(listOf(
                            PerformanceResponse(response.directDepositTerminalsNum ?: "0", "押金终端数"),
                            PerformanceResponse(response.directNoDepositNum ?: "0", "无押金终端数"),
                            PerformanceResponse(response.activateTerminalNum ?: "0", "押金已激活"),
                            PerformanceResponse(response.noDepositTerminalNum ?: "0", "无押金已达标")
                    ))
                } else {
                    adapterTerminal.setNewData(listOf(
                            PerformanceResponse(response.directDepositTerminalsNum ?: "0", "押金终端数"),
                            PerformanceResponse(response.activateTerminalNum ?: "0", "押金已激活")
                    ))
                }
            } else {
                tvTerminalValue.text        = AmountFormatter.formatInteger(response.bindTerminalNum)
                if (relationType == TYPE_MPOS) {
                    adapterTerminal.setNewData(listOf(
                            PerformanceResponse(response.depositTerminalsNum ?: "0", "押金终端数"),
                            PerformanceResponse(response.noDepositNum ?: "0", "无押金终端数"),
                            PerformanceResponse(response.activateTerminalNum ?: "0", "押金已激活"),
                            PerformanceResponse(response.noDepositTerminalNum ?: "0", "无押金已达标")
                    ))
                } else {
                    adapterTerminal.setNewData(listOf(
                            PerformanceResponse(response.depositTerminalsNum ?: "0", "押金终端数"),
                            PerformanceResponse(response.activateTerminalNum ?: "0", "押金已激活")
                    ))
                }
            }
        }
    }

    /**
     * Fills the cashback card for the direct line and saves the response, whose totalCount becomes
     * allNum in the cashback link. The header is the total as count/amount: a null totalCount with
     * an amount formatted as "80.00" gives "0/80.00". The grid holds six stage rows for MPOS and
     * the three deposit stages for 大POS.
     */
    @SuppressLint("SetTextI18n")
    override fun directlyReturnSuccess(response: PerformanceDirectlyReturnResponse?, posType: String) {
        if (relationType != posType) return
        response?.let {
            this.returnResp = response
            Logger.debug(TAG,"directlyReturnSuccess = $response")

            tvCashBackValue.text = "${response.totalCount ?: "0"}/" + AmountFormatter.formatDecimalString(response.totalAmount)

            val phaseDepositCount        = "${response.phaseDepositCount ?: "0"}/${AmountFormatter.formatDecimalString(response.phaseDepositAmount)}"
            val phaseNotDepositCount     = "${response.phaseNotDepositCount ?: "0"}/${AmountFormatter.formatDecimalString(response.phaseNotDepositAmount)}"
            val secondDepositCount       = "${response.secondDepositCount ?: "0"}/${AmountFormatter.formatDecimalString(response.secondDepositAmount)}"
            val secondNotDepositCount    = "${response.secondNotDepositCount ?: "0"}/${AmountFormatter.formatDecimalString(response.secondNotDepositAmount)}"
            val thirdDepositCount        = "${response.thirdDepositCount ?: "0"}/${AmountFormatter.formatDecimalString(response.thirdDepositAmount)}"
            val thirdNotDepositCount     = "${response.thirdNotDepositCount ?: "0"}/${AmountFormatter.formatDecimalString(response.thirdNotDepositAmount)}"

            if (relationType == TYPE_MPOS) {
                adapterCashBack.setNewData(listOf(
                        PerformanceResponse(phaseDepositCount, "有押金一阶段达标/金额"),
                        PerformanceResponse(phaseNotDepositCount, "无押金一阶段达标/金额"),
                        PerformanceResponse(secondDepositCount, "有押金二阶段达标/金额"),
                        PerformanceResponse(secondNotDepositCount, "无押金二阶段达标/金额"),
                        PerformanceResponse(thirdDepositCount, "有押金三阶段达标/金额"),
                        PerformanceResponse(thirdNotDepositCount, "无押金三阶段达标/金额")
                ))
            } else {
                adapterCashBack.setNewData(listOf(
                        PerformanceResponse(phaseDepositCount, "有押金一阶段达标/金额"),
                        PerformanceResponse(secondDepositCount, "有押金二阶段达标/金额"),
                        PerformanceResponse(thirdDepositCount, "有押金三阶段达标/金额")
                ))
            }

        }

    }

    /**
     * Builds the same layout as directlyReturnSuccess from a partner response. Nothing is saved,
     * because the partner cashback link carries no total.
     */
    @SuppressLint("SetTextI18n")
    override fun partnerReturnSuccess(response: PerformancePartnerReturnResponse?, posType: String) {
        if (relationType != posType) return
        response?.let {
            Logger.debug(TAG,"partnerReturnSuccess = $response")
            tvCashBackValue.text = "${response.totalCount ?: "0"}/" + AmountFormatter.formatDecimalString(response.totalAmount)

            val phaseDepositCount        = "${response.phaseDepositCount ?: "0"}/${AmountFormatter.formatDecimalString(response.phaseDepositAmount)}"
            val phaseNotDepositCount     = "${response.phaseNotDepositCount ?: "0"}/${AmountFormatter.formatDecimalString(response.phaseNotDepositAmount)}"
            val secondDepositCount       = "${response.secondDepositCount ?: "0"}/${AmountFormatter.formatDecimalString(response.secondDepositAmount)}"
            val secondNotDepositCount    = "${response.secondNotDepositCount ?: "0"}/${AmountFormatter.formatDecimalString(response.secondNotDepositAmount)}"
            val thirdDepositCount        = "${response.thirdDepositCount ?: "0"}/${AmountFormatter.formatDecimalString(response.thirdDepositAmount)}"
            val thirdNotDepositCount     = "${response.thirdNotDepositCount ?: "0"}/${AmountFormatter.formatDecimalString(response.thirdNotDepositAmount)}"

            if (relationType == TYPE_MPOS) {
                adapterCashBack.setNewData(listOf(
                        PerformanceResponse(phaseDepositCount, "有押金一阶段达标/金额"),
                        PerformanceResponse(phaseNotDepositCount, "无押金一阶段达标/金额"),
                        PerformanceResponse(secondDepositCount, "有押金二阶段达标/金额"),
                        PerformanceResponse(secondNotDepositCount, "无押金二阶段达标/金额"),
                        PerformanceResponse(thirdDepositCount, "有押金三阶段达标/金额"),
                        PerformanceResponse(thirdNotDepositCount, "无押金三阶段达标/金额")
                ))
            } else {
                adapterCashBack.setNewData(listOf(
                        PerformanceResponse(phaseDepositCount, "有押金一阶段达标/金额"),
                        PerformanceResponse(secondDepositCount, "有押金二阶段达标/金额"),
                        PerformanceResponse(thirdDepositCount, "有押金三阶段达标/金额")
                ))
            }
        }

    }

    /**
     * Registers this fragment for tab and card events; all four card clicks go to onClick, which
     * tells them apart by comparing the view with each field.
     */
    private fun initListeners() {
        tabLayout.addOnTabSelectedListener(this)
        rlTrad.setOnClickListener(this)
        rlCashBack.setOnClickListener(this)
        rlMerchant.setOnClickListener(this)
        rlTerminal.setOnClickListener(this)
    }

    /**
     * Turns off nested scrolling for the list, lays items out in a two-column grid, and adds the
     * shared divider before attaching the adapter.
     */
    private fun initAdapter(recyclerView: RecyclerView, adapter: PerformanceAdapter) {
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.layoutManager = GridLayoutManager(activity, 2)
        //分割线
        recyclerView.addItemDecoration(CommonRecycleViewDivider(activity, 1))
        recyclerView.adapter = adapter
    }

    /**
     * The tab's tag, TYPE_MPOS or TYPE_DPOS, becomes relationType and so becomes the filter for
     * incoming callbacks. The cards are cleared before requesting, so values from the previous
     * type never sit beside new ones while replies arrive.
     */
    override fun onTabSelected(tab: TabLayout.Tab?) {

        relationType = tab?.tag.toString()
        resetData()
        request()
    }
    /**
     * Reselecting the current tab does nothing, so tapping it again does not reload.
     */
    override fun onTabReselected(tab: TabLayout.Tab?) {

    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {

    }

    /**
     * Inside the PermissionHelper.checkPermission callback, builds the detail URL for the tapped
     * card and opens it. The base URL comes from H5UrlProvider for WebViewFunction.SHOP, and the
     * path depends on the card and the business line. Every query includes orgId and rtype, and
     * the partner trade link also adds userId. Nothing opens if the cached user info or its result
     * is null.
     */
    override fun onClick(v: View?) {
        activity?.let {
            PermissionHelper.checkPermission(it) {
                val data = UserInfoCache.getCachedUserInfo()
                data?.let{
                    val result = it.result
                    result?.let {  result->
                        var url = ""
                        // Example: the direct trade card, with orgId 12 on the MPOS tab, appends
                        // merchantTrade?orgId=12&rtype=01 to the base URL.
                        if (v == rlTrad) {
                            url = if (type == TYPE_DIRECT_BUSINESS) {
                                H5UrlProvider.getUrl(WebViewFunction.SHOP) + "merchantTrade?orgId=${result.orgId}&rtype=${relationType}"
                            } else H5UrlProvider.getUrl(WebViewFunction.SHOP) + "tradePartner?userId=${result.userId}&orgId=${result.orgId}&rtype=${relationType}"

                        } else if (v == rlCashBack) {
                            // On the direct line the three non-trade cards share the directAll
                            // path and differ only by the type parameter and by which saved
                            // response supplies allNum.
                            url = if (type == TYPE_DIRECT_BUSINESS) {
                                "" + H5UrlProvider.getUrl(WebViewFunction.SHOP) + "directAll?type=1&orgId=${result.orgId}&allNum=${this@IncomeDirectBusinessFragment.returnResp?.totalCount}&rtype=${relationType}"
                            } else H5UrlProvider.getUrl(WebViewFunction.SHOP) + "cashbackPartner?orgId=${result.orgId}&rtype=${relationType}"
                        } else if (v == rlMerchant) {
                            // For the direct line, allNum is the saved shopResp's
                            // directlyMerchantNum, so it reflects the last shop reply received for
                            // the current tab.
                            url = if (type == TYPE_DIRECT_BUSINESS) {
                                "" + H5UrlProvider.getUrl(WebViewFunction.SHOP) + "directAll?type=0&orgId=${result.orgId}&allNum=${this@IncomeDirectBusinessFragment.shopResp?.directlyMerchantNum}&rtype=${relationType}"
                            } else H5UrlProvider.getUrl(WebViewFunction.SHOP) + "merchantPartner?orgId=${result.orgId}&rtype=${relationType}"

                        } else if (v == rlTerminal) {
                            url = if (type == TYPE_DIRECT_BUSINESS) {
                                "" + H5UrlProvider.getUrl(WebViewFunction.SHOP) + "directAll?type=2&orgId=${result.orgId}&allNum=${this@IncomeDirectBusinessFragment.terminalResp?.directBindTerminalNum}&rtype=${relationType}"
                            } else {
                                H5UrlProvider.getUrl(WebViewFunction.SHOP) + "terminalPartner?orgId=${result.orgId}&rtype=${relationType}"
                            }
                        }
                        // Rechecks the activity inside the callback, then starts CommonWebActivity
                        // with the built address under the extra key "url".
                        activity?.let { act ->
                            AnkoInternals.internalStartActivity(act, CommonWebActivity::class.java,
                                    arrayOf(Pair("url", url))
                            )
                        }
                    }
                }


            }
        }


    }

    /**
     * Issues all four loads for the selected machine type. The second argument of the trading,
     * shop and terminal loads is "0" for the direct line and "1" for the partner line, matching
     * the type field, and the return data uses a separate direct or partner call. If the cached
     * user info, its result or orgId is null, nothing is requested and the cards keep their
     * current values.
     */
    private fun request() {
        val data = UserInfoCache.getCachedUserInfo()
        data?.let{
            val result = it.result
            result?.let{ result->
                val orgId = result.orgId
                orgId?.let {
                    presenter?.loadTradingData(orgId, if (type == TYPE_DIRECT_BUSINESS) "0" else "1", relationType)
                    presenter?.loadShopData(orgId, if (type == TYPE_DIRECT_BUSINESS) "0" else "1", relationType)
                    presenter?.loadTerminalData(orgId, if (type == TYPE_DIRECT_BUSINESS) "0" else "1", relationType)
                    if (type == TYPE_DIRECT_BUSINESS) {
                        presenter?.loadDirectlyReturnData(orgId, relationType)
                    } else {
                        presenter?.loadPartnerReturnData(orgId, relationType)
                    }
                }
            }
        }


    }

    /**
     * Returns every card to its empty state: the saved responses become null, the headers show
     * zero in the same shape the callbacks write, such as "0/0.00" for count/amount, and all four
     * grids become empty lists.
     */
    private fun resetData() {
        returnResp              = null
        shopResp                = null
        terminalResp            = null
        tvTradDayValue.text     = "0.00"
        tvCashBackValue.text    = "0/0.00"
        tvMerchantValue.text    = "0"
        tvTerminalValue.text    = "0"

        adapterTrad.replaceData(arrayListOf<PerformanceResponse>())
        adapterCashBack.replaceData(arrayListOf<PerformanceResponse>())
        adapterMerchant.replaceData(arrayListOf<PerformanceResponse>())
        adapterTerminal.replaceData(arrayListOf<PerformanceResponse>())
    }
}
