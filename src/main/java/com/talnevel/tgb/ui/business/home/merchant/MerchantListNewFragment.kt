/*
 * Shows one list of merchant auth records, filtered by an auth status and a relation type passed
 * in as arguments, and opens a follow-up screen when a row is tapped. newInstance packs both
 * values into the argument bundle, and onCreateViewLazy reads them back before initView builds the
 * adapter, so both the adapter and the click handler chosen in the when block see the passed
 * values rather than the defaults. initView ends by calling requestMerchantList, which fetches
 * records for the cached user's org and swaps them into the adapter. The list is fetched again
 * when the register screen returns OK for request code 100, and, for the COMPLETE status only, on
 * each resume after a first load has succeeded.
 */
package com.talnevel.tgb.ui.business.home.merchant

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import android.widget.Toast
import com.talnevel.tgb.R
import com.talnevel.tgb.adapter.MerchantListAdapter
import com.talnevel.tgb.entity.enums.MerchantAuthStatus
import com.talnevel.tgb.entity.request.MerchantListByTypeAndStatusRequest
import com.talnevel.tgb.entity.response.MerchantAuthInfo
import com.talnevel.tgb.service.account.UserInfoCache
import com.talnevel.tgb.service.api.MerchantService2
import com.talnevel.tgb.service.api.MerchantDataService
import com.talnevel.tgb.ui.base.UenBaseFragment
import com.talnevel.tgb.ui.business.money.register.register.MerchantRegisterActivity
import com.talnevel.tgb.ui.business.service.partner.PartnerDetailActivity
import org.jetbrains.anko.internals.AnkoInternals
import org.jetbrains.anko.support.v4.startActivityForResult

class MerchantListNewFragment : UenBaseFragment() {

    /**
     * Created on first use, which is the first requestMerchantList call that finds an org id; the
     * data service is given this fragment.
     */
    private val merchantModel: MerchantService2 by lazy {
        MerchantDataService(this)
    }

    private var adapter : MerchantListAdapter? = null
    private var recyclerView : RecyclerView? = null
    /**
     * Stays true until the first successful response, so onResumeLazy cannot start a second
     * request while the initial load is still pending or after it failed.
     */
    private var loading = true

    /**
     * Defaults used only when the fragment has no arguments bundle.
     */
    private var merchantType = MerchantAuthStatus.INCOMPLETE

    private var posType = "01"

    /**
     * Backing list handed to the adapter; requestMerchantList replaces this reference with the
     * response list instead of filling the existing one.
     */
    private var merchantList = arrayListOf<MerchantAuthInfo>()

    companion object {
        // Stores the status and relation type under the same keys that onCreateViewLazy reads
        // back.
        fun newInstance(merchantType : MerchantAuthStatus, posType : String) : MerchantListNewFragment {
            val bundle = Bundle()
            bundle.putSerializable("merchant_type", merchantType)
            bundle.putString("merchant_pos_type", posType)
            return MerchantListNewFragment().apply {
                arguments = bundle
            }
        }
    }

    override fun onCreateViewLazy(savedInstanceState: Bundle?) {
        super.onCreateViewLazy(savedInstanceState)
        setContentView(R.layout.home_fragment_merchant_list)

        // The cast and the !! throw if a bundle is present but lacks either key; a bundle built by
        // newInstance always has both.
        arguments?.run {
            merchantType =  getSerializable("merchant_type") as MerchantAuthStatus
            posType = getString("merchant_pos_type")!!
        }

        initView()
    }

    private fun initView() {
        recyclerView = contentView.findViewById(R.id.rcvMerchantList)

        // Inflated with no parent and added below as the list header.
        val rootView = inflater.inflate(R.layout.view_place_holder, null)

        recyclerView?.layoutManager = LinearLayoutManager(activity)
        adapter = MerchantListAdapter(merchantList, merchantType, posType)
        // The empty view is attached to the RecyclerView's parent; the nullable cast yields null
        // instead of throwing when there is no parent.
        adapter?.setEmptyView(R.layout.common_view_empty, recyclerView?.parent as ViewGroup?)
        adapter?.setHeaderView(rootView)
        recyclerView?.adapter = adapter

        // Each status installs its own row click handler; any status not listed gets none, so taps
        // do nothing.
        when(merchantType) {
            MerchantAuthStatus.INCOMPLETE -> {

                adapter?.setOnItemClickListener { adapter, view, position ->


                    val info = adapter?.data?.get(position) as MerchantAuthInfo

                    // Either outcome opens the register screen with request code 100, whose OK
                    // result triggers a reload in onActivityResult.
                    if (info.certificStatus=="02" && info.bankCardStatus=="0"){
                        activity?.let {
                            startActivityForResult<MerchantRegisterActivity>(100)
                        }
                    }else{
                        activity?.let {
                            startActivityForResult<MerchantRegisterActivity>(100)
                        }
                    }
                }

            }
            MerchantAuthStatus.COMPLETE -> {
                // Opens the partner detail screen with shopId as both id and user_id and user_type
                // 2; unlike the status branches below, no relationType extra is passed.
                adapter?.setOnItemClickListener { adapter, view, position ->

                    val info = adapter?.data?.get(position) as MerchantAuthInfo
                    val shopName = info.shopName
                    val shopId = info.shopId
                    val userId = info.shopId
                    activity?.let {
                        AnkoInternals.internalStartActivity(it, PartnerDetailActivity::class.java, arrayOf(
                                "id" to shopId,
                                "user_id" to userId,
                                "user_type" to 2,
                                "user_name" to shopName
                        ))
                    }
                }
            }
            MerchantAuthStatus.FREEZE -> {
                adapter?.setOnItemClickListener { adapter, view, position ->
                    val info = adapter?.data?.get(position) as MerchantAuthInfo

                    // Only a freezeStatus of exactly "02" opens the register screen; null or any
                    // other value leaves the tap without effect.
                    if (info.freezeStatus !=null && info.freezeStatus == "02") {
                        activity?.let {
                            startActivityForResult<MerchantRegisterActivity>(100)
                        }
                    }

                }
            }
            // Uses eposPmmerId as both id and user_id and adds the list's relation type as
            // relationType; PASS and UN_PASS below build the same extras.
            MerchantAuthStatus.AUTH_ING -> {
                adapter?.setOnItemClickListener { adapter, view, position ->
                    val info = adapter?.data?.get(position) as MerchantAuthInfo
                    val shopName = info.shopName
                    val eposPmmerId = info.eposPmmerId
                    val userId = info.eposPmmerId
                    activity?.let {
                        AnkoInternals.internalStartActivity(it, PartnerDetailActivity::class.java, arrayOf(
                                "id" to eposPmmerId,
                                "user_id" to userId,
                                "user_type" to 2,
                                "user_name" to shopName,
                                "relationType" to posType
                        ))
                    }
                }
            }
            MerchantAuthStatus.PASS -> {
                adapter?.setOnItemClickListener { adapter, view, position ->
                    val info = adapter?.data?.get(position) as MerchantAuthInfo
                    val shopName = info.shopName
                    val eposPmmerId = info.eposPmmerId
                    val userId = info.eposPmmerId
                    activity?.let {
                        AnkoInternals.internalStartActivity(it, PartnerDetailActivity::class.java, arrayOf(
                                "id" to eposPmmerId,
                                "user_id" to userId,
                                "user_type" to 2,
                                "user_name" to shopName,
                                "relationType" to posType
                        ))
                    }
                }
            }
            MerchantAuthStatus.UN_PASS -> {
                adapter?.setOnItemClickListener { adapter, view, position ->
                    // 跳转到详情展示

                    val info = adapter?.data?.get(position) as MerchantAuthInfo
                    val shopName = info.shopName
                    val eposPmmerId = info.eposPmmerId
                    val userId = info.eposPmmerId
                    activity?.let {
                        AnkoInternals.internalStartActivity(it, PartnerDetailActivity::class.java, arrayOf(
                                "id" to eposPmmerId,
                                "user_id" to userId,
                                "user_type" to 2,
                                "user_name" to shopName,
                                "relationType" to posType
                        ))
                    }
                }
            }
            else -> {
            }
        }

        requestMerchantList()
    }

    override fun onResumeLazy() {
        super.onResumeLazy()
        // For example, returning to a COMPLETE list after viewing a partner detail reloads it,
        // while the other statuses reload only through onActivityResult.
        if (!loading && merchantType == MerchantAuthStatus.COMPLETE) {
            requestMerchantList()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Matches the request code used by every startActivityForResult call in initView;
        // cancelled or other results leave the list unchanged.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            requestMerchantList()
        }
    }

    /**
     * When there is no cached user or org id, nothing is requested and no loading dialog appears.
     */
    private fun requestMerchantList() {
        val orgId = UserInfoCache.getCachedUserInfo()?.result?.orgId
        if (orgId!==null){
            merchantModel.listMerchantsByTypeAndStatus(
                    MerchantListByTypeAndStatusRequest(
                            relationType = posType,
                            orgId = orgId,
                            certifiedType = merchantType.code
                    )
            ) {
                // onStart shows the loading dialog, and both onSubscribe and onError dismiss it.
                it.onSubscribe { response ->
                    dismissLoadingDialog()
                    // A null result keeps the current list on screen, yet loading is still cleared
                    // below.
                    response.result?.run {
                        // The cast requires the result to be an ArrayList at runtime; setNewData
                        // then hands that same list to the adapter.
                        merchantList = this as ArrayList<MerchantAuthInfo>
                        adapter?.setNewData(merchantList)
                    }
                    loading = false
                }
                // An error leaves loading unchanged, so until one request succeeds, resuming does
                // not retry.
                it.onError { throwable ->
                    dismissLoadingDialog()

                    // The toast shows the throwable's toString, which includes its class name and
                    // message.
                    throwable?.toString()?.let { msg ->
                        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show()
                    }
                }
                it.onStart {
                    showLoadingDialog()
                }
            }
        }


    }
}
