/*
 * Shows a partner's performance counts (trade amounts, cashback counts, shops added, terminals
 * bound) and opens a web page for each section when it is tapped. When the lazily built view is
 * created, the fragment reads the org id from the cached user info, looks up its layouts and text
 * views, and then requests the counts through the result-count service. The success callback
 * writes the returned strings into the text views, and a loading dialog stays up from subscription
 * until success or error. Taps on the four section layouts share one click handler, which reads
 * the org id from the cache again and starts the common web activity with the matching page URL
 * plus an orgId query parameter.
 */
package com.talnevel.tgb.ui.main.partner

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.talnevel.tgb.R
import com.talnevel.tgb.entity.request.CashBackDetailsRequest
import com.talnevel.tgb.service.account.UserInfoCache
import com.talnevel.tgb.service.api.PartnerResultCountService
import com.talnevel.tgb.service.api.SelectPartnerResultCountModel
import com.talnevel.tgb.ui.base.UenBaseFragment
import com.talnevel.tgb.ui.webview.CommonWebActivity
import com.talnevel.tgb.ui.webview.H5UrlProvider
import com.talnevel.tgb.ui.webview.WebViewFunction
import com.talnevel.tgb.util.view.PermissionHelper
import com.talnevel.tgb.util.view.inflateView
import org.jetbrains.anko.support.v4.startActivity

class TabPerformanceFragment : UenBaseFragment(), View.OnClickListener {
    /**
     * View references stay null until initViews runs, and they stay null if contentView is null,
     * so every use goes through a safe call.
     */
    private var layoutPerformance: LinearLayout? = null
    private var layoutCashBackDetails: LinearLayout? = null
    private var layoutExpandShop: LinearLayout? = null
    private var layoutBind: LinearLayout? = null
    private var textPartnerAmount: TextView? = null
    private var textMonthAmount: TextView? = null
    private var textHistoryAmount: TextView? = null
    private var textYesterdayCashBack: TextView? = null
    private var textHistoryCashBackSum: TextView? = null
    private var textYesterdayExpandShop: TextView? = null
    private var textMonthCashBack: TextView? = null
    private var textYesterdayBind: TextView? = null
    private var textBindSum: TextView? = null

    /**
     * Created on first use, which is the call in request(), and bound to this fragment.
     */
    private val selectResultModel: PartnerResultCountService by lazy {
        SelectPartnerResultCountModel(this)
    }

    /**
     * Filled once in initViews from the cache. If there is no cached user or no org id, it stays
     * null and the request is still sent with null.
     */
    private var orgId: String? = null

    companion object {
        fun newInstance(lazyLoad: Boolean): TabPerformanceFragment {
            val bundle = Bundle()
            // The flag travels in the fragment arguments, so it survives when the framework
            // recreates the fragment.
            bundle.putBoolean("intent_boolean_lazyLoad", lazyLoad)
            val fragment = TabPerformanceFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateViewLazy(savedInstanceState: Bundle?) {
        super.onCreateViewLazy(savedInstanceState)
        // Inflating needs a host activity. Without one, setContentView receives null and the later
        // lookups find nothing.
        setContentView(activity?.let { inflateView(it, R.layout.fragment_tab_performance) })
        // initViews must run before initListeners, because the listeners are attached to layouts
        // that initViews looks up. In the reverse order every layout is still null and no click is
        // handled.
        initViews()
        initListeners()
    }

    /**
     * 初始化控件
     */
    private fun initViews() {

        val user = UserInfoCache.getCachedUserInfo()

        user?.result?.orgId?.let {
            orgId = it
        }

        // Each lookup is cast to a non-null type, so the layout must contain every one of these
        // ids or the cast throws.
        layoutPerformance = contentView?.let { it.findViewById(R.id.linPerformance) as LinearLayout }
        layoutCashBackDetails = contentView?.let { it.findViewById(R.id.linCashBackDetails) as LinearLayout }
        layoutExpandShop = contentView?.let { it.findViewById(R.id.linExpandShop) as LinearLayout }
        layoutBind = contentView?.let { it.findViewById(R.id.linBind) as LinearLayout }

        textPartnerAmount = contentView?.let { it.findViewById(R.id.tvPartnerAmount) as TextView }
        textMonthAmount = contentView?.let { it.findViewById(R.id.tvMonthAmount) as TextView }
        textHistoryAmount = contentView?.let { it.findViewById(R.id.tvHistoryAmount) as TextView }
        textYesterdayCashBack = contentView?.let { it.findViewById(R.id.tvYesterdayCashBack) as TextView }
        textHistoryCashBackSum = contentView?.let { it.findViewById(R.id.tvHistoryCashBackSum) as TextView }
        textYesterdayExpandShop = contentView?.let { it.findViewById(R.id.tvYesterdayExpandShop) as TextView }
        textMonthCashBack = contentView?.let { it.findViewById(R.id.tvMonthCashBack) as TextView }
        textYesterdayBind = contentView?.let { it.findViewById(R.id.tvYesterdayBind) as TextView }
        textBindSum = contentView?.let { it.findViewById(R.id.tvBindSum) as TextView }

        // The request is sent last, so orgId and all text views are already set when a callback
        // fires.
        request()
    }

    /**
     * 初始化绑定监听器
     */
    private fun initListeners() {
        layoutPerformance?.setOnClickListener(this)
        layoutCashBackDetails?.setOnClickListener(this)
        layoutExpandShop?.setOnClickListener(this)
        layoutBind?.setOnClickListener(this)
    }

    private fun request() {
        selectResultModel.selectPartnerResultCount(CashBackDetailsRequest(orgId), { with(it) {
            setOnSubscribeListener {
                showLoadingDialog()
            }
            // Each value is a nullable string taken straight from the result. Note the pairing:
            // textMonthCashBack receives shopAddTotal.
            onSubscribe {
                dismissLoadingDialog()
                textPartnerAmount?.text = it.result?.tradeAmountToday
                textMonthAmount?.text = it.result?.tradeAmountMonth
                textHistoryAmount?.text = it.result?.tradeAmount

                textYesterdayCashBack?.text = it.result?.cashbackNumberYestoday
                textHistoryCashBackSum?.text = it.result?.cashbckNumber

                textYesterdayExpandShop?.text = it.result?.shopAddYestoday
                textMonthCashBack?.text = it.result?.shopAddTotal

                textYesterdayBind?.text = it.result?.terminalBindYestoday
                textBindSum?.text = it.result?.terminalBindTotal
            }
            setOnErrorListener {
                dismissLoadingDialog()
                // A null error shows nothing. Otherwise the error's toString text is toasted.
                it?.let {
                    Toast.makeText(activity, it.toString(), Toast.LENGTH_SHORT).show()
                }
            }
        } })
    }

    /**
     * 点击各项后打开对应的网页
     */
    override fun onClick(v: View?) {
        // Views are matched by reference against the stored layouts, so clicks from any other view
        // do nothing.
        if (v == layoutPerformance) {
            activity?.let {
                PermissionHelper.runWithPermission(it) {
                    // The org id is read from the cache at click time rather than from the field.
                    // If it is null, no page opens.
                    val user = UserInfoCache.getCachedUserInfo()
                    val orgId = user?.result?.orgId
                    if (orgId != null) {
                        // The URL is the page's base URL followed by the query. For example, org
                        // id 42 gives the PARTNER_COUNT base plus "?orgId=42".
                        startActivity<CommonWebActivity>(
                                "url" to (H5UrlProvider.getUrl(WebViewFunction.PARTNER_COUNT) + "?orgId=" + orgId)
                        )
                    }
                }
            }
        } else if (v == layoutCashBackDetails) {
            activity?.let {
                PermissionHelper.runWithPermission(it) {
                    val user = UserInfoCache.getCachedUserInfo()
                    val orgId = user?.result?.orgId

                    if (orgId != null) {
                        // Same flow as above, but opens the CASHBACK_PARTNER page.
                        startActivity<CommonWebActivity>(
                                "url" to (H5UrlProvider.getUrl(WebViewFunction.CASHBACK_PARTNER) + "?orgId=" + orgId)
                        )
                    }
                }
            }
        } else if (v == layoutExpandShop) {
            activity?.let {
                PermissionHelper.runWithPermission(it) {
                    val user = UserInfoCache.getCachedUserInfo()
                    val orgId = user?.result?.orgId
                    if (orgId != null) {
                        // Same flow, but opens the MERCHANT_PARTNER page.
                        startActivity<CommonWebActivity>(
                                "url" to (H5UrlProvider.getUrl(WebViewFunction.MERCHANT_PARTNER) + "?orgId=" + orgId)
                        )
                    }
                }
            }
        } else if (v == layoutBind) {
            activity?.let {
                PermissionHelper.runWithPermission(it) {
                    val user = UserInfoCache.getCachedUserInfo()
                    val orgId = user?.result?.orgId
                    if (orgId != null) {
                        // Same flow, but opens the TERMINAL_PARTNER page.
                        startActivity<CommonWebActivity>(
                                "url" to (H5UrlProvider.getUrl(WebViewFunction.TERMINAL_PARTNER) + "?orgId=" + orgId)
                        )
                    }
                }
            }
        }
    }
}
