package com.talnevel.tgb.ui.activity.chuying

import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.widget.TextView
import com.talnevel.tgb.R
import com.talnevel.tgb.adapter.ChuYingActivityTerminalInfoPageAdapter
import com.talnevel.tgb.ui.base.UenBaseActivity

/**
 * Terminal list of one ChuYing activity stage, opened from ChuYingJoinedActivity: an MPOS and a
 * 大POS page (ChuYingTerminalInfoFragment). The pages read startTime, endTime, targetStatus and
 * stage from this screen's intent themselves.
 */
class ChuYingTerminalInfoActivity : UenBaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_chuying_terminal_info

    override fun readIntentExtras() {
    }

    override fun initViews() {
        findViewById<TextView>(R.id.tvCenter)?.text = "终端信息"
        val viewPager = findViewById<ViewPager>(R.id.viewPager)
        viewPager?.adapter = ChuYingActivityTerminalInfoPageAdapter(supportFragmentManager)
        findViewById<TabLayout>(R.id.tabLayout)?.setupWithViewPager(viewPager)
    }

    override fun initListeners() {
    }
}
