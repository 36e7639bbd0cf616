package com.talnevel.tgb.ui.account.cashback

import android.widget.TextView
import com.talnevel.tgb.R
import com.talnevel.tgb.adapter.CashBackDetailsPagerAdapter
import com.talnevel.tgb.constant.EventCode
import com.talnevel.tgb.entity.eventbus.CommonEvent
import com.talnevel.tgb.ui.base.UenBaseActivity
import kotlinx.android.synthetic.main.account_activity_cashback_details.*
import org.greenrobot.eventbus.EventBus

/**
 * 返现明细: the MPOS and 大POS lists (CashBackDetailsPagerAdapter), by day ("0") or by month ("1").
 * The title bar's right text switches the lists by posting CODE_CASH_BACK_DATA_TYPE with the new
 * type; each list listens for it once its page has been shown.
 */
class CashBackDetailsActivity : UenBaseActivity() {

    private var dataType = "0"

    override fun getLayoutId(): Int = R.layout.account_activity_cashback_details

    override fun readIntentExtras() {}

    override fun initViews() {
        findViewById<TextView>(R.id.tvCenter)?.setText(R.string.account_cashback_details)
        findViewById<TextView>(R.id.tvRight)?.setText(R.string.account_cashback_by_month)
        vpCashBack.adapter = CashBackDetailsPagerAdapter(supportFragmentManager, dataType)
        tlCashBack.setupWithViewPager(vpCashBack)
    }

    override fun initListeners() {
        findViewById<TextView>(R.id.tvRight)?.setOnClickListener { view ->
            dataType = if (dataType == "0") "1" else "0"
            (view as TextView).setText(if (dataType == "0") R.string.account_cashback_by_month else R.string.account_cashback_by_day)
            EventBus.getDefault().post(CommonEvent(EventCode.CODE_CASH_BACK_DATA_TYPE, dataType))
        }
    }
}
