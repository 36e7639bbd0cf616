/*
 * Shows merchant authentication records for one status and lets the user reopen registration for
 * some of them. The status comes from an intent extra read in readIntentExtras, and initViews uses
 * it for both the adapter and the query, so the extra needs to be read first. initViews sets up
 * the RecyclerView, then loads records from MerchantService2 using the cached user's orgId. Each
 * result replaces the merchants list that item clicks index into. Returning from the register
 * screen with RESULT_OK triggers a reload.
 */
package com.talnevel.tgb.ui.business.money.merchants

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import com.talnevel.tgb.R
import com.talnevel.tgb.R.id as ViewIds
import com.talnevel.tgb.adapter.MerchantAuthStatusListAdapter
import com.talnevel.tgb.entity.enums.MerchantAuthStatus
import com.talnevel.tgb.entity.response.MerchantAuthInfo
import com.talnevel.tgb.service.account.UserInfoCache
import com.talnevel.tgb.service.api.MerchantDataService
import com.talnevel.tgb.service.api.MerchantService2
import com.talnevel.tgb.ui.base.UenBaseActivity
import com.talnevel.tgb.ui.business.money.register.register.MerchantRegisterActivity
import org.jetbrains.anko.startActivityForResult

/**
 *
 * 商户认证信息状态
 *
 */
class MerchantAuthStatusActivity : UenBaseActivity() {

    private var merchantAdapter: MerchantAuthStatusListAdapter? = null
    /**
     * Defaults to INCOMPLETE when there is no intent; it selects the query code, the adapter mode
     * and which click branch runs.
     */
    private var authStatus: MerchantAuthStatus = MerchantAuthStatus.INCOMPLETE
    /**
     * Replaced wholesale on each successful load, so click positions index the data set the
     * adapter currently shows.
     */
    private var merchants: ArrayList<MerchantAuthInfo> = ArrayList()
    private val merchantModel: MerchantService2 by lazy {
        MerchantDataService(this)
    }

    override fun readIntentExtras() {
        intent?.let {
            authStatus = it.getSerializableExtra(AUTH_STATUS) as MerchantAuthStatus
        }
    }

    override fun getLayoutId(): Int = R.layout.money_activity_merchant_auth_status

    override fun initViews() {
        findViewById<TextView>(ViewIds.tvCenter).text =  when (authStatus) {
            MerchantAuthStatus.INCOMPLETE -> ""
            MerchantAuthStatus.FREEZE -> ""
            MerchantAuthStatus.COMPLETE -> ""
            else -> ""
        }
        findViewById<RecyclerView>(ViewIds.rcvAuthStatus).layoutManager = LinearLayoutManager(this)
        merchantAdapter = MerchantAuthStatusListAdapter(merchants, authStatus)
        merchantAdapter?.setEmptyView(R.layout.common_view_empty, findViewById<RecyclerView>(ViewIds.rcvAuthStatus)?.parent as ViewGroup?)
        findViewById<RecyclerView>(ViewIds.rcvAuthStatus).adapter = merchantAdapter
        loadMerchantAuths()
    }

    private fun loadMerchantAuths() {
        val userInfo = UserInfoCache.getCachedUserInfo()
        // Without a cached orgId no request is made and the list stays empty.
        val orgId = userInfo?.result?.orgId ?: return
        // The callback block registers onStart, onSuccess and onError handlers; the loading dialog
        // opened in onStart is dismissed on both success and error.
        merchantModel.getMerchantAuths(orgId, authStatus.code) {
            it.onStart {
                showLoadingDialog()
            }
            it.onSuccess {
                dismissLoadingDialog()
                it.result?.let {
                    // Stored so that handleItemClick reads the same objects handed to the adapter.
                    merchants = it as ArrayList<MerchantAuthInfo>
                    merchantAdapter?.setNewData(merchants)
                }
            }
            it.onError {
                dismissLoadingDialog()
                // An error value of null shows no toast.
                it?.toString()?.let {
                    Toast.makeText(this@MerchantAuthStatusActivity, it, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    override fun initListeners() {
        // Attaches to the adapter created in initViews; if this ran before initViews,
        // merchantAdapter would be null and no handler would be set.
        merchantAdapter?.setOnItemClickListener { _, _, position ->
            handleItemClick(position)
        }
    }

    private fun handleItemClick(position: Int) {
        // For INCOMPLETE, every row opens the register screen. For FREEZE, only rows whose
        // freezeStatus is "02" do. Other statuses ignore clicks.
        if (authStatus == MerchantAuthStatus.INCOMPLETE) {
            val authInfo = merchants[position]
            if (authInfo.certificStatus == "02" && authInfo.bankCardStatus == "0") {
                startActivityForResult<MerchantRegisterActivity>(REQUEST_CODE)
            } else {
                startActivityForResult<MerchantRegisterActivity>(REQUEST_CODE)
            }
        } else if (authStatus == MerchantAuthStatus.FREEZE) {
            val authInfo = merchants[position]
            authInfo.freezeStatus?.let {
                if (it == "02") {
                    startActivityForResult<MerchantRegisterActivity>(REQUEST_CODE)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK return for this request code refreshes the list; a cancelled return
        // leaves it unchanged.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            loadMerchantAuths()
        }
    }

    companion object {
        private const val AUTH_STATUS = "auth_status"
        /**
         * Shared by every launch in handleItemClick and checked in onActivityResult.
         */
        private const val REQUEST_CODE = 100
    }
}
