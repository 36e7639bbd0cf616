/*
 * Lists merchants that share one authorisation status, and makes a tap on a row act according to
 * that status. The status arrives through the fragment arguments set by newInstance. initView
 * builds the adapter over merchantList, wires the click handler for the status, and starts the
 * first load. loadMerchantList fetches the rows for the cached user's org id and swaps the new
 * list into the adapter. The list is loaded again when MerchantRegisterActivity returns RESULT_OK
 * for request 100. For the COMPLETE status it is also loaded again on each resume after the first
 * successful load.
 */
package com.talnevel.tgb.ui.business.home.merchant

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import android.widget.Toast
import com.chad.library.adapter.base.BaseQuickAdapter
import com.talnevel.tgb.R
import com.talnevel.tgb.adapter.MerchantAuthStatusListAdapter
import com.talnevel.tgb.entity.enums.MerchantAuthStatus
import com.talnevel.tgb.entity.response.MerchantAuthInfo
import com.talnevel.tgb.service.account.UserInfoCache
import com.talnevel.tgb.service.api.MerchantService2
import com.talnevel.tgb.service.api.MerchantDataService
import com.talnevel.tgb.ui.base.UenBaseFragment
import com.talnevel.tgb.ui.business.money.register.register.MerchantRegisterActivity
import com.talnevel.tgb.ui.business.service.partner.PartnerDetailActivity
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.support.v4.startActivityForResult

class MerchantListFragment : UenBaseFragment() {

    private var recyclerView: RecyclerView? = null
    private var adapter: MerchantAuthStatusListAdapter? = null
    /**
     * Cleared only by a successful load; errors leave it set, so onResumeLazy keeps skipping
     * reloads until one succeeds.
     */
    private var firstLoad = true

    private var merchantType = MerchantAuthStatus.INCOMPLETE
    private var merchantList = ArrayList<MerchantAuthInfo>()
    /**
     * The data service is created on first use, which is the first loadMerchantList call.
     */
    private val merchantModel: MerchantService2 by lazy { MerchantDataService(this) }


    companion object {
        /**
         * The status is stored under "merchant_type", and onCreateViewLazy reads it back under the
         * same key.
         */
        fun newInstance(merchantType: MerchantAuthStatus): MerchantListFragment {
            val bundle = Bundle()
            bundle.putSerializable("merchant_type", merchantType)
            val f =
                MerchantListFragment()
            f.arguments = bundle
            return f
        }
    }

    override fun onCreateViewLazy(savedInstanceState: Bundle?) {
        super.onCreateViewLazy(savedInstanceState)
        setContentView(R.layout.home_fragment_merchant_list)

        //get arguments
        arguments?.let {
            // If arguments exist but lack the key, the null fails the non-null cast and throws.
            merchantType = it.getSerializable("merchant_type") as MerchantAuthStatus
        }

        initView()
    }

    private fun initView() {
        recyclerView = contentView.findViewById(R.id.rcvMerchantList)
        // The placeholder header is inflated without a parent and sits above the merchant rows.
        val headerView = inflater.inflate(R.layout.view_place_holder, null)
        recyclerView?.layoutManager = LinearLayoutManager(activity)
        adapter = MerchantAuthStatusListAdapter(merchantList, merchantType)
        // The empty view is attached to the RecyclerView's parent and is shown while the adapter
        // has no data.
        adapter?.setEmptyView(R.layout.common_view_empty, recyclerView?.parent as ViewGroup?)
        adapter?.setHeaderView(headerView)
        recyclerView?.adapter = adapter

        // Only INCOMPLETE, FREEZE and COMPLETE get a click listener; rows for the other statuses
        // ignore taps.
        when (merchantType) {
            //进件驳回
            MerchantAuthStatus.UN_PASS -> {
            }
            //审核中
            MerchantAuthStatus.AUTH_ING -> {
            }
            //审核通过
            MerchantAuthStatus.PASS -> {
            }
            //未进件 跳转到商户入驻界面
            MerchantAuthStatus.INCOMPLETE -> {
                // Registration is started with request 100 so that onActivityResult can refresh
                // the list when it returns OK.
                adapter?.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, _, position ->
                    val merchant = adapter?.data?.get(position) as MerchantAuthInfo

                    if ((merchant.certificStatus == "02") && (merchant.bankCardStatus == "0")) {
                        startActivityForResult<MerchantRegisterActivity>(100)
                    } else {
                        startActivityForResult<MerchantRegisterActivity>(100)
                    }
                }
            }
            //冻结状态为02时跳转商户入驻界面
            MerchantAuthStatus.FREEZE -> {
                adapter?.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, _, position ->
                    val merchant = adapter?.data?.get(position) as MerchantAuthInfo
                    // Only a freeze status of "02" opens registration; null or any other value
                    // does nothing on tap.
                    if (merchant.freezeStatus != null)
                        if (merchant.freezeStatus == "02") {
                            startActivityForResult<MerchantRegisterActivity>(100)
                        }
                }
            }
            //已进件跳转合作方详情
            MerchantAuthStatus.COMPLETE -> {
                adapter?.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, _, position ->
                    val merchant = adapter?.data?.get(position) as MerchantAuthInfo
                    val merchantShop = merchant.shopName
                    val merchantId = merchant.shopId
                    val merchantNo = merchant.shopId
                    // The shop's name and id are passed to the detail screen as extras, with
                    // user_type fixed at 2.
                    activity?.startActivity<PartnerDetailActivity>(
                        Pair("id", merchantId),
                        Pair("user_id", merchantNo),
                        Pair("user_type", 2),
                        Pair("user_name", merchantShop)
                    )
                }
            }
            else -> {
            }
        }

        // The first load happens here, so the first resume must not load again.
        loadMerchantList()
    }

    override fun onResumeLazy() {
        super.onResumeLazy()

        // A reload happens on resume only for COMPLETE and only after one successful load. For
        // example, returning from PartnerDetailActivity finds firstLoad false and refreshes the
        // list.
        if (firstLoad.not() && merchantType == MerchantAuthStatus.COMPLETE) {
            loadMerchantList()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The request code matches the 100 used when starting MerchantRegisterActivity; cancelled
        // results keep the current list.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            loadMerchantList()
        }
    }

    private fun loadMerchantList() {
        //判断登录状态
        UserInfoCache.getCachedUserInfo()?.result?.let {
            // With no cached user or no org id, no request is sent and the list keeps its current
            // rows.
            val orgId = it.orgId ?: return@let
            // The status's code is sent as the filter, so the server returns only merchants in
            // this fragment's status.
            merchantModel.getMerchantAuths(orgId, merchantType.code) { d ->
                d.onSubscribe {
                    dismissLoadingDialog()

                    // A null result keeps the old rows, but firstLoad is still cleared below.
                    it.result?.let { result ->
                        merchantList = result as ArrayList<MerchantAuthInfo>
                        adapter?.setNewData(merchantList)
                    }

                    firstLoad = false
                }
                d.setOnSubscribeListener {
                    showLoadingDialog()
                }
                // On failure the loading dialog is closed and the error text is shown as a toast;
                // the list and firstLoad stay unchanged.
                d.setOnErrorListener {
                    dismissLoadingDialog()
                    it?.toString()?.let { message ->
                        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }
}
