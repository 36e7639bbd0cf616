package com.talnevel.tgb.ui.account.customerservice

import com.talnevel.tgb.R
import com.talnevel.tgb.ui.base.BaseWebActivity

/**
 * 在线客服: the online customer-service page, started without extras (customer-service screen,
 * money and home tabs). The code names no address for it: it is the string
 * account_online_service_url.
 */
class CustomerOnLineServiceActivity : BaseWebActivity() {

    override fun getUrl(): String = getString(R.string.account_online_service_url)
}
