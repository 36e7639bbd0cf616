/*
 * Shows an income dashboard. Once the lazily created view is built, it wires click handlers and
 * starts three loads keyed by the cached user's orgId: a presenter call for serve-info totals, and
 * two IncomeHomeService calls for cashback, trade and certification counts and for bind counts.
 * Each result is written straight into TextViews. The serve-info response is also kept and posted
 * on EventBus, and the merchant number from the income call is kept for a later click. Every click
 * runs through PermissionHelper.runWithPermission before starting a detail or web activity. All
 * callbacks dereference view with !!, so they rely on the view still existing when they run.
 */
package com.talnevel.tgb.ui.main.income

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.support.v4.startActivity

import com.talnevel.tgb.R
import com.talnevel.tgb.constant.EventCode
import com.talnevel.tgb.entity.eventbus.CommonEvent
import com.talnevel.tgb.entity.request.CashBackDetailsRequest
import com.talnevel.tgb.entity.response.ServeInfoResponse
import com.talnevel.tgb.service.account.UserInfoCache
import com.talnevel.tgb.service.api.IncomeHomeRemote
import com.talnevel.tgb.service.api.IncomeHomeService
import com.talnevel.tgb.ui.account.cashback.CashBackDetailsActivity
import com.talnevel.tgb.ui.base.UenBaseFragment
import com.talnevel.tgb.ui.business.income.MerchantsCertificationDetailsActivity
import com.talnevel.tgb.ui.business.income.StandardDetailsActivity
import com.talnevel.tgb.ui.business.service.income.IncomeDetailActivity
import com.talnevel.tgb.ui.main.service.ServeInfoContract
import com.talnevel.tgb.ui.main.service.ServeInfoPresenter
import com.talnevel.tgb.ui.webview.CommonWebActivity
import com.talnevel.tgb.ui.webview.H5UrlProvider
import com.talnevel.tgb.ui.webview.WebViewFunction
import com.talnevel.tgb.util.AmountFormatter
import com.talnevel.tgb.util.view.PermissionHelper

class NewIncomeFragment : UenBaseFragment(), View.OnClickListener, ServeInfoContract.ServeInfoView {

    /**
     * Built on first use inside request, with this fragment handed to IncomeHomeRemote.
     */
    private val iIncomeHomePageInfoModel: IncomeHomeService by lazy {
        IncomeHomeRemote(this)
    }

    /**
     * Last non-null serve-info response; the month-total click reads its income field from here.
     */
    private var serveInfoResp: ServeInfoResponse? = null
    private var servicePresenter: ServeInfoContract.ServeInfoActions? = null

    /**
     * Filled by the income-home success callback and passed on when certification details are
     * opened; it stays null until that call succeeds.
     */
    private var merchantsNum: String? = null

    companion object {
        const val TAG = "NewIncomeFragment"
        /**
         * Puts the lazy-load flag into the fragment arguments under the key
         * "intent_boolean_lazyLoad" and returns the new instance.
         */
        fun newInstance(isLazyLoad: Boolean) = NewIncomeFragment().apply {


            val bundle = Bundle()

            bundle.putBoolean("intent_boolean_lazyLoad", isLazyLoad)

            arguments = bundle

        }
    }

    /**
     * Order matters: the layout must be set before initListener looks up views, and initListener
     * must create the presenter before request runs, otherwise servicePresenter?. would quietly
     * skip the serve-info load.
     */
    override fun onCreateViewLazy(savedInstanceState: Bundle?) {
        super.onCreateViewLazy(savedInstanceState)
        setContentView(R.layout.fragment_new_income)
        initListener()
        request(false)
    }

    private fun initListener() {
        // The presenter receives this fragment twice and reports back through the ServeInfoView
        // callbacks below.
        servicePresenter = ServeInfoPresenter(this, this)
        view!!.findViewById<TextView>(R.id.tvPinMonthTotalIncome).setOnClickListener(this)
        view!!.findViewById<LinearLayout>(R.id.linCashBackDetails).setOnClickListener(this)
        view!!.findViewById<LinearLayout>(R.id.linTurnOver).setOnClickListener(this)
        view!!.findViewById<LinearLayout>(R.id.linContributionIncome).setOnClickListener(this)
        view!!.findViewById<LinearLayout>(R.id.linMerchantsCertification).setOnClickListener(this)
        view!!.findViewById<LinearLayout>(R.id.linMerchantsBinding).setOnClickListener(this)
        view!!.findViewById<LinearLayout>(R.id.linMerchantsStandard).setOnClickListener(this)
    }

    /**
     * Only the presenter call receives refresh; the two service calls ignore it. Each of the three
     * loads re-reads the cached user and is skipped when the user, its result or orgId is null.
     */
    private fun request(refresh: Boolean) {
        val userInfo = UserInfoCache.getCachedUserInfo()

        userInfo?.result?.orgId?.let {
            servicePresenter?.loadServeInfo(it, refresh)
        }

        val userInfoCash = UserInfoCache.getCachedUserInfo()
        userInfoCash?.result?.orgId?.let {
            val cashBackDetailsRequest = CashBackDetailsRequest(it)
            iIncomeHomePageInfoModel.getIncomeHome(cashBackDetailsRequest) { with(it) {
                // Each service call shows the loading dialog on subscribe and dismisses it on both
                // success and error.
                this.setOnSubscribeListener {
                    showLoadingDialog()
                }
                this.onSubscribe {
                    dismissLoadingDialog()

                    // Values are assigned unformatted; a null field leaves the TextView empty,
                    // because setText(null) shows no text.
                    view!!.findViewById<TextView>(R.id.tvYesterdayCashBack).text = it?.result?.yesterdayCashback
                    view!!.findViewById<TextView>(R.id.tvMonthCashBack).text = it?.result?.currentMonthCashback
                    view!!.findViewById<TextView>(R.id.tvYesterdayTrade).text = it?.result?.yesterdayTrade
                    view!!.findViewById<TextView>(R.id.tvMonthTrade).text = it?.result?.currentMonthTrade
                    view!!.findViewById<TextView>(R.id.tvCertificationNum).text = it?.result?.certificationNum
                    view!!.findViewById<TextView>(R.id.tvNotCertificationNum).text = it?.result?.notCertificationNum
                    view!!.findViewById<TextView>(R.id.tvStandard).text = it?.result?.reachCount
                    view!!.findViewById<TextView>(R.id.tvFailure).text = it?.result?.expireCount

                    // toString is called on the nullable result, so a missing merchantNum is
                    // stored as the string "null" rather than as null.
                    merchantsNum = it?.result?.merchantNum.toString()

                }
                this.setOnErrorListener {
                    dismissLoadingDialog()
                    // An error is toasted only when it is non-null, using its toString text.
                    it?.toString()?.let {
                        Toast.makeText(activity, it, Toast.LENGTH_SHORT).show();
                    }
                }
            } }
        }

        val userInfoAsh = UserInfoCache.getCachedUserInfo()
        userInfoAsh?.result?.orgId?.let {
            val  cashBackDetailsRequest = CashBackDetailsRequest(it)
            iIncomeHomePageInfoModel.getIncomeHomePageBindInfo(cashBackDetailsRequest) { with(it) {
                this.setOnSubscribeListener {
                    showLoadingDialog()
                }
                this.onSubscribe {
                    dismissLoadingDialog()
                    view!!.findViewById<TextView>(R.id.tvBind).text = it?.result?.bindNum
                    view!!.findViewById<TextView>(R.id.tvNotBind).text = it?.result?.unBindNum
                }
                this.setOnErrorListener {
                    dismissLoadingDialog()
                    it?.toString()?.let {
                        Toast.makeText(activity, it, Toast.LENGTH_SHORT).show();
                    }
                }
            } }
        }

    }

    override fun serveInfoSuccess(serveInfoResp: ServeInfoResponse?) {
        serveInfoResp?.let {
            view!!.findViewById<TextView>(R.id.tvPinMonthTotalIncome).text = "本月总收益 ${AmountFormatter.formatDouble(it.currMonthIncome?.toDoubleOrNull())}"
            view!!.findViewById<TextView>(R.id.tvPinIncomeAmount).text = AmountFormatter.formatDouble(it.yesterdayProfit?.toDoubleOrNull())
            view!!.findViewById<TextView>(R.id.tvPinTotalTradeShareProfit). text = AmountFormatter.formatDouble(it.tradeProfitIncome?.toDoubleOrNull())
            view!!.findViewById<TextView>(R.id.tvPinActivityShareProfit).text = AmountFormatter.formatDouble(it.activityIncome?.toDoubleOrNull())
            // The response is stored before it is posted, so the click handler and any EventBus
            // subscriber see the same data.
            this.serveInfoResp = serveInfoResp
            EventBus.getDefault().post(CommonEvent(EventCode.CODE_REFRESH_CUR_MONTH_PERFORMANCE,
                    null, serveInfoResp))
        }
    }

    /**
     * The clicked view is matched against each view looked up again by id; when several match, the
     * when takes the first.
     */
    override fun onClick(v: View?) {
        when (v) {
            view!!.findViewById<TextView>(R.id.tvPinMonthTotalIncome) -> {
                activity?.let {
                    PermissionHelper.runWithPermission(it) {
                        // Falls back to "0.00" when no serve info has loaded yet or its income is
                        // null.
                        val income = serveInfoResp?.income ?: "0.00"
                        startActivity<IncomeDetailActivity>("income" to income)
                    }

                }
            }
            view!!.findViewById<LinearLayout>(R.id.linCashBackDetails) -> {
                activity?.let {
                    PermissionHelper.runWithPermission(it) { startActivity<CashBackDetailsActivity>() }
                }
            }
            view!!.findViewById<LinearLayout>(R.id.linTurnOver) -> {
                val userInfo = UserInfoCache.getCachedUserInfo()

                userInfo?.result?.orgId?.let { orgId ->
                    activity?.let {
                        // The URL is the provider URL with "?orgId=" appended; for orgId 42 that
                        // is the base URL followed by "?orgId=42". Nothing opens when there is no
                        // cached orgId.
                        PermissionHelper.runWithPermission(it) { startActivity<CommonWebActivity>("url" to "${H5UrlProvider.getUrl(WebViewFunction.SERVICE_TURNOVER)}?orgId=$orgId") }
                    }
                }

            }
            view!!.findViewById<LinearLayout>(R.id.linMerchantsBinding) -> {
                activity?.let {
                    PermissionHelper.runWithPermission(it) {
                        // Unlike turnover, orgId is read only after the permission check passes,
                        // and "bindRecord?orgId=" is appended directly to the provider URL.
                        val userInfline = UserInfoCache.getCachedUserInfo()

                        userInfline?.result?.orgId?.let {
                            startActivity<CommonWebActivity>("url" to "${H5UrlProvider.getUrl(WebViewFunction.BINDRECORD)}bindRecord?orgId=$it")
                        }                    }
                }

            }
            view!!.findViewById<LinearLayout>(R.id.linMerchantsCertification) -> {
                activity?.let {
                    // merchantsNum may still be null here if the income-home call has not
                    // succeeded.
                    PermissionHelper.runWithPermission(it) { startActivity<MerchantsCertificationDetailsActivity>("merchantNum" to merchantsNum) }
                }
               }
            view!!.findViewById<LinearLayout>(R.id.linMerchantsStandard) -> {
                activity?.let {
                    PermissionHelper.runWithPermission(it) { startActivity<StandardDetailsActivity>() }
                }
             }
        }
    }

    /**
     * Presenter loading callbacks map onto the base fragment's dialog helpers.
     */
    override fun closeLoading() {
        dismissLoadingDialog()
    }

    override fun showLoading() {
         showLoadingDialog()
    }

    /**
     * A null message is ignored; otherwise it is shown as a short toast.
     */
    override fun showToast(msg: String?) {
        msg?.let {
            Toast.makeText(activity, it, Toast.LENGTH_SHORT).show();
        }
    }


}
