/*
 * Shows the contribution income details as a list, using the same status bar setup as
 * ContributionIncomeActivity, which opens this screen on a row tap. The adapter starts with seven
 * empty strings, and an empty-state layout is attached to the list's parent.
 */
package com.talnevel.tgb.ui.business.income

import android.os.Build
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.ViewGroup
import com.talnevel.tgb.R
import com.talnevel.tgb.adapter.ContributionIncomeDetailsAdapter
import com.talnevel.tgb.ui.base.UenBaseActivity
import kotlinx.android.synthetic.main.activity_contribution_income_details.*

class ContributionIncomeDetailsActivity : UenBaseActivity() {
    private var detailsAdapter : ContributionIncomeDetailsAdapter?=null

    override fun getLayoutId(): Int = R.layout.activity_contribution_income_details

    override fun onCreate(savedInstanceState: Bundle?) {
        // Applied before super.onCreate, and only on API 23 or newer.
        if (Build.VERSION.SDK_INT >= 23) {
            setStatusBarEnabled(false)
        }
        super.onCreate(savedInstanceState)
        setLightStatusBar(false)
    }

    override fun readIntentExtras() {

    }

    override fun initViews() {
        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        rvLevelContributionDetails?.layoutManager = LinearLayoutManager(applicationContext)
        // The range 0..6 is inclusive, so the list starts with seven rows.
        detailsAdapter = ContributionIncomeDetailsAdapter(mutableListOf<String>().apply {
            for (i in 0..6) {
                add("")
            }
        })
        // The empty view needs the RecyclerView's parent to be a ViewGroup, or the cast throws.
        detailsAdapter?.setEmptyView(R.layout.common_view_empty, rvLevelContributionDetails?.parent as ViewGroup)
        rvLevelContributionDetails?.adapter = detailsAdapter
    }

    override fun initListeners() {

    }
}
