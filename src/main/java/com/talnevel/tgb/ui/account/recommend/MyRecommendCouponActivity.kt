package com.talnevel.tgb.ui.account.recommend

import android.widget.TextView
import com.talnevel.tgb.R
import com.talnevel.tgb.adapter.MyRecommendCouponPagerAdapter
import com.talnevel.tgb.ui.base.UenBaseActivity
import kotlinx.android.synthetic.main.account_activity_recommend_coupon.*

/**
 * 我的推荐券: the valid / used / expired coupon tabs (MyRecommendCouponPagerAdapter). Started from
 * the ChuYing screens and from a push; a coupon used on the first tab answers RESULT_OK.
 */
class MyRecommendCouponActivity : UenBaseActivity() {

    override fun getLayoutId(): Int = R.layout.account_activity_recommend_coupon

    override fun readIntentExtras() {}

    override fun initViews() {
        findViewById<TextView>(R.id.tvCenter)?.setText(R.string.account_recommend_coupon)
        vpCoupon.adapter = MyRecommendCouponPagerAdapter(supportFragmentManager)
        tlCoupon.setupWithViewPager(vpCoupon)
    }

    override fun initListeners() {}
}
