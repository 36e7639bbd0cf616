/*
 * Shows a merchant list screen for one authorisation status and merchant type. Both values come
 * from the launching intent's "status" and "type" extras. readIntentExtras stores them in two
 * fields and sets the centre title for the status. initViews then hands both values to a single
 * MerchantListNewFragment placed in flMerchantListContainer. Because of this, the extras must be
 * read before initViews runs.
 */
package com.talnevel.tgb.ui.business.home.merchant

import android.os.Build
import android.os.Bundle
import android.widget.TextView
import com.talnevel.tgb.R
import com.talnevel.tgb.entity.enums.MerchantAuthStatus
import com.talnevel.tgb.ui.base.UenBaseActivity

class MerchantListActivity : UenBaseActivity() {

    companion object

    /**
     * Defaults used only when the activity has no intent; COMPLETE and "01" are passed to the
     * fragment in that case.
     */
    private var authStatus = MerchantAuthStatus.COMPLETE
    private var merchantType: String = "01"

    override fun initListeners() {
    }

    override fun getLayoutId(): Int = R.layout.home_activity_merchant_list

    override fun onCreate(savedInstanceState: Bundle?) {
        // The status bar is only disabled on API 23 and above, and the call is made before
        // super.onCreate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setStatusBarEnabled(false)
        }
        super.onCreate(savedInstanceState)
    }

    override fun readIntentExtras() {
        intent?.let {
            // The caller must supply both extras: a missing "status" fails the cast, and a missing
            // "type" makes the !! throw.
            authStatus = it.getSerializableExtra("status") as MerchantAuthStatus
            merchantType = it.getStringExtra("type")!!
        }

        // Only tvCenter is changed per status; if the layout has no such view, findViewById
        // returns null and nothing happens.
        when (authStatus) {
            MerchantAuthStatus.COMPLETE -> {
                findViewById<TextView>(R.id.tvCenter)?.text = ""
            }
            MerchantAuthStatus.INCOMPLETE -> {
                findViewById<TextView>(R.id.tvCenter)?.text = ""
            }
            MerchantAuthStatus.FREEZE -> {
                findViewById<TextView>(R.id.tvCenter)?.text = ""
            }
            MerchantAuthStatus.UN_PASS -> {
                findViewById<TextView>(R.id.tvCenter)?.text = ""
            }
            MerchantAuthStatus.PASS -> {
                findViewById<TextView>(R.id.tvCenter)?.text = ""
            }
            MerchantAuthStatus.AUTH_ING -> {
                findViewById<TextView>(R.id.tvCenter)?.text = ""
            }
            else -> {
            }
        }
    }

    override fun initViews() {
        val fragmentManager = this.supportFragmentManager
        val transaction = fragmentManager?.beginTransaction()

        // A fresh fragment replaces any previous one in the container on each call.
        val f = MerchantListNewFragment.newInstance(authStatus, merchantType)
        transaction?.replace(R.id.flMerchantListContainer, f)
        transaction?.commit()
    }
}
