/*
 * Shows the migration records for the cached user's organization, filtered by the search box text
 * and the relationType intent extra, in pages of 25. The first load, the search icon, the keyboard
 * Done action and pull-to-refresh each request page 0, which replaces the list. Load-more requests
 * the page after the last one received and appends it. The responsePage stored from each
 * successful response decides whether another page exists. The loading dialog appears only for
 * loads the user starts, because refresh and load-more use the refresh layout's own indicator.
 */
package com.talnevel.tgb.ui.business.service.partner

import android.os.Build
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import android.widget.Toast
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.talnevel.tgb.R
import com.talnevel.tgb.adapter.MigrationRecordAdapter
import com.talnevel.tgb.entity.common.CommonResponse
import com.talnevel.tgb.entity.common.ResponsePage
import com.talnevel.tgb.entity.response.MigrationRecordResponse
import com.talnevel.tgb.service.account.UserInfoCache
import com.talnevel.tgb.service.api.MerchantMigrationApi
import com.talnevel.tgb.service.api.MigrationService
import com.talnevel.tgb.ui.base.UenBaseActivity
import kotlinx.android.synthetic.main.service_activity_migration_record.*

class MigrationRecordActivity: UenBaseActivity(), View.OnClickListener, TextView.OnEditorActionListener, OnRefreshLoadMoreListener {

    override fun getLayoutId(): Int {
        return R.layout.service_activity_migration_record
    }

    private  var  recordAdapter: MigrationRecordAdapter? = null
    private  var  responsePage: ResponsePage? = null
    // Pages are numbered from zero, so page 0 is the first page and pageNumber + 1 is the next
    // one.
    private val firstPage = 0

    private val partnerModel: MigrationService by lazy { MerchantMigrationApi(this) }

    // This stays empty when there is no cached user or orgId, and requests are still sent with the
    // empty value.
    private var orgId: String = ""
    private var relationType: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        // The status bar is disabled only on API 23 and above, before super.onCreate runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setStatusBarEnabled(false)
        }
        super.onCreate(savedInstanceState)
        setLightStatusBar(false)
    }

    override fun readIntentExtras() {
        intent?.let {
            relationType = it.getStringExtra("relationType") ?: ""
        }
        UserInfoCache.getCachedUserInfo()?.let {
            it.result?.let { userInfo ->
                userInfo.orgId?.let { id -> orgId = id }
            }
        }
    }

    override fun initViews() {
        tvCenter?.text = "迁移记录"

        setupRecyclerView()
        loadRecords(firstPage)
    }

    private fun setupRecyclerView() {
        rcMigrationRecord?.layoutManager = LinearLayoutManager(this)
        recordAdapter = MigrationRecordAdapter(arrayListOf())
        // The empty layout goes into the RecyclerView's parent, so that parent must be a ViewGroup
        // or the cast throws.
        recordAdapter?.setEmptyView(R.layout.common_view_empty, rcMigrationRecord?.parent as ViewGroup)
        rcMigrationRecord?.adapter = recordAdapter
    }

    override fun initListeners() {
        ivFilterSearch?.setOnClickListener(this)
        mrRefreshLayout?.setOnRefreshLoadMoreListener(this)
        etMrSearch?.setOnEditorActionListener(this)
    }

    override fun onClick(v: View?) {
        // Views are matched by identity, and clicks from any other view are ignored.
        when (v) {
            ivFilterSearch -> {
                loadRecords(firstPage)
            }
        }
    }

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Only the Done action triggers a search; returning false for other actions leaves them to
        // default handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            loadRecords(firstPage)
            return true
        }
        return false
    }

    // Load more: requests the next page while one remains, otherwise ends the load-more state.
    override fun onLoadMore(refreshLayout: RefreshLayout?) {
        responsePage?.let {
            // Example: with totalPages 3 and pageNumber 1, 3 > 2, so page 2 loads; at pageNumber
            // 2, 3 > 3 is false and load-more ends. If no page has arrived yet, load-more ends
            // immediately.
            if (it.totalPages!! > it.pageNumber!! + 1) {
                loadRecords(it.pageNumber!! + 1, false)
                return
            }
        }
        refreshLayout?.finishLoadMore()
    }

    // Refresh: reloads the first page without the loading dialog.
    override fun onRefresh(refreshLayout: RefreshLayout?) {
        loadRecords(firstPage, loading=false)
    }

    private fun loadRecords(page: Int, loading: Boolean = true) {
        // The keyword is the trimmed search text, and the page size is fixed at 25.
        partnerModel.getMigrationRecords(orgId, etMrSearch?.text?.toString()?.trim().toString(), relationType, page, 25) {
            it.onStart { if (loading) { showLoadingDialog() } }
            it.onSuccess {
                if (loading) dismissLoadingDialog()
                // The dialog is dismissed first, then the response is applied to the refresh
                // indicator and the list.
                applyRecords(it, page)
            }
            it.onError {
                if (loading) dismissLoadingDialog()
                finishLoading(page)
                showToast(it?.toString())
            }
        }
    }

    private fun applyRecords(it: CommonResponse<List<MigrationRecordResponse>>?, page: Int) {
        if (page == firstPage) {
            // The indicator matching the page is finished before the result is checked, so it
            // stops even when the result is null.
            mrRefreshLayout.finishRefresh()
        } else {
            mrRefreshLayout.finishLoadMore()
        }

        it?.let {
            // A null result leaves both the list and responsePage unchanged.
            if (it.result == null) return
            // responsePage is updated only here, so a failed load keeps the previous paging state
            // for the next onLoadMore.
            responsePage = it.page
            if (page == firstPage) {
                // Page 0 replaces all rows, which discards older pages after a search or refresh;
                // any later page is appended.
                recordAdapter?.setNewData(it.result)
            } else {
                recordAdapter?.addData(it.result!!)
            }
        }
    }

    private fun finishLoading(page: Int) {
        if (page == firstPage) {
            // Passing false marks the refresh or load-more as failed rather than successful.
            mrRefreshLayout.finishRefresh(false)
        } else {
            mrRefreshLayout.finishLoadMore(false)
        }
    }

    private fun showToast(text: String?) {
        // A null message shows no toast.
        text?.let {
            Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
        }
    }

    companion object
}
