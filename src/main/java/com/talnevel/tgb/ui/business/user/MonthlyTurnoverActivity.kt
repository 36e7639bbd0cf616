package com.talnevel.tgb.ui.business.user

import android.widget.TextView
import com.talnevel.tgb.R
import com.talnevel.tgb.ui.base.UenBaseActivity

/**
 * This month's turnover of the three level types (MPOS, MPOS old merchants, big POS) that the
 * user page passes as "mPos", "mPosOld" and "dPos". Written from UserFragment's call.
 */
class MonthlyTurnoverActivity : UenBaseActivity() {

    private var mPos: String? = null
    private var mPosOld: String? = null
    private var dPos: String? = null

    override fun getLayoutId(): Int = R.layout.user_activity_monthly_turnover

    override fun readIntentExtras() {
        mPos = intent.getStringExtra("mPos")
        mPosOld = intent.getStringExtra("mPosOld")
        dPos = intent.getStringExtra("dPos")
    }

    override fun initViews() {
        findViewById<TextView>(R.id.tvCenter)?.setText(R.string.biz_monthly_turnover)
        findViewById<TextView>(R.id.tvMPos)?.text = mPos
        findViewById<TextView>(R.id.tvMPosOld)?.text = mPosOld
        findViewById<TextView>(R.id.tvDPos)?.text = dPos
    }

    override fun initListeners() {
    }
}
