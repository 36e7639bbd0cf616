/*
 * Shows partner and shop counts for the user's organization on a tab. When the lazily created view
 * is built, the fragment reads the org id from the cached user info and looks up eight TextViews.
 * It then sends one count request through the service. A loading dialog appears on subscribe and
 * is dismissed on success or error, and success copies eight result fields into the matching
 * views.
 */
package com.talnevel.tgb.ui.main.partner

import android.os.Bundle
import android.widget.TextView
import android.widget.Toast
import com.talnevel.tgb.R
import com.talnevel.tgb.entity.common.CommonResponse
import com.talnevel.tgb.entity.request.CashBackDetailsRequest
import com.talnevel.tgb.entity.response.SelectPartnerShopCountResponse
import com.talnevel.tgb.service.account.UserInfoCache
import com.talnevel.tgb.service.api.SelectPartnerShopCountModel
import com.talnevel.tgb.service.api.PartnerShopCountService
import com.talnevel.tgb.ui.base.UenBaseFragment
import com.talnevel.tgb.util.view.inflateView

class TabPartnerFragment : UenBaseFragment() {



    private var partnerSum: TextView? = null
    private var partnerMonthAdd: TextView? = null
    private var lowerLevelSum: TextView? = null
    private var directlyPartnerSum: TextView? = null
    private var shopSum: TextView? = null
    private var monthAdd: TextView? = null
    private var partnerShop: TextView? = null
    private var shopDirectlyPartnerSum: TextView? = null

    /**
     * Stays null when the cached user info or its org id is missing, and the request is then built
     * with null.
     */
    private var orgId: String? = null

    /**
     * Built on first use inside request(), with this fragment passed to the model.
     */
    private val selectDetailModel: PartnerShopCountService by lazy { SelectPartnerShopCountModel(this) }

    override fun onCreateViewLazy(savedInstanceState: Bundle?) {
        super.onCreateViewLazy(savedInstanceState)
        // The layout must be set before initViews, because every view lookup goes through
        // getContentView.
        setContentView(activity?.inflateView(R.layout.fragment_tab_partner))

        initViews()

    }

    private fun initViews() {
        // Assigns only a non-null org id, so the field keeps its earlier value otherwise.
        UserInfoCache.getCachedUserInfo()?.result?.orgId?.let {
            orgId = it
        }

        // If getContentView returns null, each field stays null and the later text assignments in
        // the success callback do nothing.
        partnerSum = getContentView()?.let { it.findViewById(R.id.tvPartnerSum) as TextView }
        partnerMonthAdd = getContentView()?.let { it.findViewById(R.id.tvPartnerMonthAdd) as TextView }
        lowerLevelSum = getContentView()?.let { it.findViewById(R.id.tvLowerLevelSum) as TextView }
        directlyPartnerSum = getContentView()?.let { it.findViewById(R.id.tvDirectlyPartnerSum) as TextView }
        shopSum = getContentView()?.let { it.findViewById(R.id.tvShopSum) as TextView }
        monthAdd = getContentView()?.let { it.findViewById(R.id.tvMonthAdd) as TextView }
        partnerShop = getContentView()?.let { it.findViewById(R.id.tvPartnerShop) as TextView }
        shopDirectlyPartnerSum = getContentView()?.let { it.findViewById(R.id.tvShopDirectlyPartnerSum) as TextView }
        request()

    }

    private fun request() {

            // The callback receives a listener holder, and with(it) registers the subscribe,
            // success and error handlers on it.
            selectDetailModel.selectPartnerShopCount(CashBackDetailsRequest(orgId)) { with(it) {
                setOnSubscribeListener {
                    showLoadingDialog()
                }

                onSubscribe { response: CommonResponse<SelectPartnerShopCountResponse> ->
                    dismissLoadingDialog()
                    // A null result sets null text on all eight views.
                    partnerSum?.text = response.result?.friendCountTotal
                    partnerMonthAdd?.text = response.result?.friendAddMonth
                    lowerLevelSum?.text = response.result?.friendSubordinate
                    directlyPartnerSum?.text = response.result?.friendSubDirectly
                    shopSum?.text = response.result?.shopCountTotal
                    monthAdd?.text = response.result?.shopAddMonth
                    partnerShop?.text = response.result?.shopSubordinate
                    shopDirectlyPartnerSum?.text = response.result?.shopSubDirectly
                }

                setOnErrorListener { throwable ->
                    dismissLoadingDialog()
                    // A null throwable only dismisses the dialog; otherwise its toString is shown
                    // in a short toast.
                    throwable?.also {
                        Toast.makeText(activity, it.toString(), Toast.LENGTH_SHORT).show()
                    }
                }
            } }

    }


    companion object {
        /**
         * The flag is stored in the arguments bundle under the key "intent_boolean_lazyLoad"
         * before the fragment is returned.
         */
        fun newInstance(lazyLoad: Boolean): TabPartnerFragment {
            val args = Bundle()
            args.putBoolean("intent_boolean_lazyLoad", lazyLoad)
            val fragment = TabPartnerFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
