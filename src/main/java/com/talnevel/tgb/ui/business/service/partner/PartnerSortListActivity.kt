/*
 * Shows a paged list of partners for the cached user's organisation. It runs either as a browse
 * list that opens a detail screen per item, or, in select mode, as a single-choice list whose
 * confirm button passes the chosen partner to a terminal transfer screen. Intent extras set the
 * type and the mode. initViews reads the cached user, builds the presenter and adapter, wires
 * refresh and load-more, and requests page 0. The page-index callbacks showPartnerList and
 * onPageLoadFailed decide whether a refresh or a load-more is finished and whether rows are
 * replaced or appended. The search text in userName goes with every request.
 */
package com.talnevel.tgb.ui.business.service.partner

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.talnevel.tgb.R
import com.talnevel.tgb.adapter.PartnerSortAdapter
import com.talnevel.tgb.entity.common.CommonResponse
import com.talnevel.tgb.entity.common.ResponsePage
import com.talnevel.tgb.entity.request.UserInfo
import com.talnevel.tgb.entity.response.PartnerListInfo
import com.talnevel.tgb.service.account.UserInfoCache
import com.talnevel.tgb.ui.base.UenBaseActivity
import com.talnevel.tgb.ui.business.money.terminal.transfer.TransferTerminalActivity
import com.talnevel.tgb.util.view.getColorCompat
import com.talnevel.tgb.util.view.hide
import com.talnevel.tgb.util.view.show
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.startActivityForResult

class PartnerSortListActivity : UenBaseActivity(), View.OnClickListener, PartnerListContract.View2 {

    private var adapter: PartnerSortAdapter? = null
    private var presenter: PartnerListContract.Presenter? = null
    /**
     * Rows currently shown; replaced on each page-0 response, so selectedIndex indexes into this
     * list.
     */
    private var partnerList: List<PartnerListInfo>? = null
    private var buttonText: String? = null
    private var orgId: String? = null
    private var userInfo: UserInfo? = null
    /**
     * Paging info from the last successful response; stays null until one arrives, and load-more
     * is refused while it is null.
     */
    private var page: ResponsePage? = null
    /**
     * Page numbers are zero-based; a callback position equal to this means a first-page load
     * rather than a load-more.
     */
    private val startPage = 0
    private var selectMode = false
    private var title: String? = null
    private var userId: String? = null
    /**
     * Index of the checked row in select mode; -1 means nothing is chosen, which keeps the confirm
     * button disabled.
     */
    private var selectedIndex = -1
    private var selectedId = ""
    private var selectedUserName = ""
    /**
     * Search filter sent with every load; set from the search box and cleared when search is
     * cancelled.
     */
    private var userName = ""
    /**
     * Partner type from the intent; 1 hides the migration action and selects the alternate labels,
     * and it is sent to the presenter as a string.
     */
    private var type = -1

    override fun getLayoutId() = R.layout.service_activity_partner_sort_list

    override fun readIntentExtras() {
        intent?.let {
            // Falls back to 0 when the extra is absent, so the -1 initializer only holds before
            // this runs.
            type = it.getIntExtra(KEY_PARTNER_TYPE, 0)
            selectMode = it.getBooleanExtra(KEY_SELECT_MODE, false)
            title = it.getStringExtra(KEY_TITLE)
            buttonText = it.getStringExtra(KEY_BUTTON_TEXT)
        }
    }

    override fun initViews() {
        findViewById<TextView>(R.id.tvCenter)?.text = if (selectMode) {
            ""
        } else {
            if (type == 1) {
                ""
            } else {
                ""
            }
        }

        findViewById<TextView>(R.id.tvSearchLabel)?.text = if (selectMode || type == 1) {
            ""
        } else {
            ""
        }

        findViewById<TextView>(R.id.tvRight)?.text = "商户迁移"
        findViewById<TextView>(R.id.tvRight)?.setTextColor(getColorCompat(this, R.color.colorAccent))
        findViewById<TextView>(R.id.tvRight)?.visibility = if (type == 1) View.GONE else View.VISIBLE

        // A caller-supplied title and button text override the defaults only in select mode.
        if (selectMode && !title.isNullOrEmpty()) {
            findViewById<TextView>(R.id.tvCenter)?.text = title
        }

        if (selectMode && !buttonText.isNullOrEmpty()) {
            findViewById<Button>(R.id.btnPartnerCheck)?.text = buttonText
        }

        // The cursor stays hidden until the field is touched; see switchSearchMode.
        findViewById<EditText>(R.id.etSearch)?.isCursorVisible = false

        findViewById<RecyclerView>(R.id.rcvPartner)?.let {
            it.layoutManager = LinearLayoutManager(this)
        }

        presenter = PartnerListPresenter(this, this)

        // Without a cached user, or with an empty org or user id, no request is made and the list
        // stays empty.
        val userInfo = UserInfoCache.getCachedUserInfo()
        if (userInfo != null) {
            this.userInfo = userInfo.result
            orgId = this.userInfo?.orgId
            userId = this.userInfo?.userId
            if (!orgId.isNullOrEmpty() && !userId.isNullOrEmpty()) {
                // The first load and the search loads pass true as the last argument, while
                // refresh and load-more pass false.
                presenter?.loadPartnerList(
                    selectMode, orgId!!, userId!!, type.toString(), userName, "01",
                    startPage, 25, true
                )
            }
        }

        partnerList = ArrayList()
        // The adapter is given the same list instance held in partnerList.
        adapter = PartnerSortAdapter(partnerList as ArrayList<PartnerListInfo>, type, selectMode)

        // The empty-state layout is attached to the RecyclerView's parent and shows while the
        // adapter has no rows.
        adapter?.setEmptyView(R.layout.common_view_empty, findViewById<RecyclerView>(R.id.rcvPartner)?.parent as ViewGroup?)

        findViewById<RecyclerView>(R.id.rcvPartner)?.let {
            it.adapter = adapter
        }

        if (selectMode) {
            findViewById<LinearLayout>(R.id.llPartnerCheck)?.show()

            updateCheckButton()

            // Single choice: unchecks and redraws the previously chosen row, then checks the
            // tapped one. For example, with row 2 chosen, tapping row 5 clears row 2, sets
            // selectedIndex to 5 and enables the button.
            adapter?.setOnItemChildClickListener { adapter, view, position ->
                val partner = partnerList?.get(position)
                if (selectedIndex > -1) {
                    partnerList?.get(selectedIndex)?.isChecked = false
                    adapter?.notifyItemChanged(selectedIndex)
                }
                selectedIndex = position
                // Keeps the id and user name so the confirm button can forward them without
                // rereading the list.
                selectedId = partner?.id!!
                selectedUserName = partner.userName
                partner.isChecked = true
                adapter?.notifyItemChanged(position)
                updateCheckButton()
            }

        } else {
            findViewById<LinearLayout>(R.id.llPartnerCheck)?.hide()

            // Opens the detail screen. The name passed is the partner's own name only when isAuth
            // is "1"; otherwise it is the fixed fallback text chosen by type.
            adapter?.setOnItemClickListener { adapter, view, position ->
                val partner = partnerList?.get(position)
                var userName: String? = if (type == 1) {
                    ""
                } else {
                    ""
                }
                userName = if (partner?.isAuth == "1") {
                    partner?.userName
                } else {
                    userName
                }
                startActivity<PartnerDetailActivity>(
                    KEY_ID to partner?.id,
                    KEY_USER_ID to partner?.userId,
                    KEY_USER_TYPE to type,
                    KEY_USER_NAME to userName)
            }
        }

        // Pull-to-refresh always reloads from startPage with the current search text.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setOnRefreshListener { layout ->
            if (!orgId.isNullOrEmpty() && !userId.isNullOrEmpty()) {
                presenter?.loadPartnerList(
                    selectMode, orgId!!, userId!!, type.toString(), userName, "01",
                    startPage, 25, false
                )
            }
        }

        findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setOnLoadMoreListener { layout ->
            if (page == null) {
                findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore()
            } else {
                // Asks for the next page only while one remains. With totalPages 3, pageNumber 1
                // gives 3 > 2 and requests page 2; pageNumber 2 gives 3 > 3, which is false, so
                // the footer just closes.
                if (!orgId.isNullOrEmpty() && !userId.isNullOrEmpty() && page != null && page?.totalPages!! > page?.pageNumber!! + 1) {
                    presenter?.loadPartnerList(
                        selectMode, orgId!!, userId!!, type.toString(), userName, "01",
                        page?.pageNumber!! + 1, 25, false
                    )
                } else {
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore()
                }
            }
        }
    }

    override fun showPartnerList(response: CommonResponse<ArrayList<PartnerListInfo>>?, position: Int) {
        // A page-0 result ends the refresh animation and, in select mode, drops the selection
        // because the rows are about to be replaced.
        if (position == startPage) {
            findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
            if (selectMode) {
                selectedIndex = -1
                updateCheckButton()
            }
        } else {
            findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore()
        }
        response?.let {
            page = it.page

            if (position == startPage) {
                // In select mode, only rows whose isAuth is "1" are kept, both on replace and on
                // append.
                partnerList = if (selectMode) {
                    it.result?.filter { p -> p.isAuth == "1" }
                } else {
                    it.result
                }
                adapter?.setNewData(partnerList)
            } else {
                if (selectMode) {
                    // The safe cast falls back to an empty list, so a failed cast or a null result
                    // appends nothing.
                    adapter?.addData(it.result?.filter { p -> p.isAuth == "1" } as? ArrayList<PartnerListInfo> ?: arrayListOf<PartnerListInfo>())
                } else {
                    it.result?.let { adapter?.addData(it) }
                }
            }
        }
    }

    /**
     * Passing false tells SmartRefreshLayout that the refresh or load-more failed, matching the
     * same page-index rule as showPartnerList.
     */
    override fun onPageLoadFailed(position: Int) {
        if (position == startPage) {
            findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh(false)
        } else {
            findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore(false)
        }
    }

    override fun showLoading() = showLoadingDialog()

    override fun closeLoading() = dismissLoadingDialog()

    override fun initListeners() {
        // Returning false leaves the touch unconsumed, so the EditText still takes focus and opens
        // the keyboard.
        findViewById<EditText>(R.id.etSearch)?.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                switchSearchMode(true)
            }
            false
        }
        findViewById<TextView>(R.id.tvCancel)?.setOnClickListener(this)
        findViewById<TextView>(R.id.tvSearch)?.setOnClickListener(this)
        findViewById<TextView>(R.id.tvRight)?.setOnClickListener(this)
        findViewById<Button>(R.id.btnPartnerCheck)?.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v) {
            // Cancelling leaves search mode, which clears userName, then reloads the unfiltered
            // first page.
            findViewById<TextView>(R.id.tvCancel) -> {
                switchSearchMode(false)

                if (!orgId.isNullOrEmpty() && !userId.isNullOrEmpty()) {
                    presenter?.loadPartnerList(
                        selectMode, orgId!!, userId!!, type.toString(), userName, "01",
                        startPage, 25, true
                    )
                }
            }
            findViewById<TextView>(R.id.tvSearch) -> {
                // The trimmed box text becomes the filter, and the search restarts from the first
                // page.
                userName = findViewById<EditText>(R.id.etSearch)?.text?.trim().toString()
                if (!orgId.isNullOrEmpty() && !userId.isNullOrEmpty()) {
                    presenter?.loadPartnerList(
                        selectMode, orgId!!, userId!!, type.toString(), userName, "01",
                        startPage, 25, true
                    )
                }
            }
            findViewById<TextView>(R.id.tvRight) -> {
                // Request code 100 is handled in onActivityResult to reload the list after a
                // migration.
                startActivityForResult<SelectMerchantActivity>(100)
            }
            findViewById<Button>(R.id.btnPartnerCheck) -> {
                if (selectMode) {
                    // Request code 101 leads back through onActivityResult, where success also
                    // closes this screen.
                    startActivityForResult<TransferTerminalActivity>(101, "org_id" to selectedId, "name" to selectedUserName)
                }
            }
        }
    }

    /**
     * true shows the cursor and cancel action and hides the label. false reverses this and also
     * clears both the box and userName, so the next load is unfiltered.
     */
    private fun switchSearchMode(v: Boolean) {
        if (v) {
            findViewById<EditText>(R.id.etSearch)?.setCursorVisible(true)
            findViewById<TextView>(R.id.tvSearchLabel)?.hide()
            findViewById<EditText>(R.id.etSearch)?.setHint(
                if (selectMode || type == 1) {
                ""
            } else {
                ""
            })
            findViewById<TextView>(R.id.tvCancel)?.show()
        } else {
            findViewById<EditText>(R.id.etSearch)?.setCursorVisible(false)
            findViewById<TextView>(R.id.tvSearchLabel)?.show()
            findViewById<TextView>(R.id.tvCancel)?.hide()
            findViewById<EditText>(R.id.etSearch)?.setHint("")
            userName = ""
            findViewById<EditText>(R.id.etSearch)?.setText("")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            100 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // Reloads only when rows were already shown. Clearing the adapter first and
                    // calling autoRefresh routes the request through the refresh listener; a
                    // direct load is used only if the layout is missing.
                    if (partnerList?.isNotEmpty()!!) {
                        adapter?.replaceData(mutableListOf())
                        findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.let {
                            it.autoRefresh()
                        } ?: run {
                            if (!orgId.isNullOrEmpty() && !userId.isNullOrEmpty()) {
                                presenter?.loadPartnerList(
                                    selectMode, orgId!!, userId!!, type.toString(), userName, "01",
                                    startPage, 25, false
                                )
                            }
                        }
                    }
                }
            }
            101 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // Passes success on to this screen's caller before closing.
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }
        }
    }

    /**
     * Enables the confirm button only when a row is chosen; this does nothing outside select mode.
     */
    private fun updateCheckButton() {
        if (selectMode) {
            findViewById<Button>(R.id.btnPartnerCheck)?.isEnabled = selectedIndex > -1
        }
    }

    /**
     * Null messages are ignored instead of showing an empty toast.
     */
    override fun showToast(msg: String?) {
        msg?.let {
            Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Extra names read from the launching intent and written into the detail screen's intent.
     */
    companion object {
        private val KEY_PARTNER_TYPE = "partner_type"
        private val KEY_SELECT_MODE = "select"
        private val KEY_TITLE = "title"
        private val KEY_BUTTON_TEXT = "button_text"
        private val KEY_ID = "id"
        private val KEY_USER_ID = "user_id"
        private val KEY_USER_TYPE = "user_type"
        private val KEY_USER_NAME = "user_name"
    }
}
