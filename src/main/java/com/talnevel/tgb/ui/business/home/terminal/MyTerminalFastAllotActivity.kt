/*
 * Shows a letter-sorted, paged list of partners, or of organizations when opened in select mode,
 * and lets the user search, filter and open an entry. readIntentExtras fixes the mode, initViews
 * builds the adapter and starts the first load, and initListeners wires the search, side bar,
 * paging and click handlers. Every load goes through requestData to PartnerListPresenter, which
 * answers through showPage on success or showCount on failure. Those callbacks compare the page
 * index with startPage: a match means a full refresh that replaces the list, and any other index
 * is a load-more that appends to it. Results from the opened screens come back through
 * onActivityResult as request codes 100 and 101.
 */
package com.talnevel.tgb.ui.business.home.terminal

import com.common.log.Logger
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.talnevel.tgb.R
import com.talnevel.tgb.entity.common.ResponsePage
import com.talnevel.tgb.entity.request.UserInfo
import com.talnevel.tgb.service.account.UserInfoCache
import com.talnevel.tgb.ui.base.UenBaseActivity
import com.talnevel.tgb.ui.business.money.terminal.transfer.TransferRecordActivity
import com.talnevel.tgb.ui.business.money.terminal.transfer.TransferTerminalActivity
import com.talnevel.tgb.ui.business.service.partner.PartnerDetailActivity
import com.talnevel.tgb.ui.business.service.partner.SelectMerchantActivity
import com.talnevel.tgb.util.view.show
import com.talnevel.tgb.widget.dialog.popup.PopupDialog
import com.talnevel.tgb.widget.dialog.popup.RoundRectDrawable
import com.talnevel.tgb.widget.sortList.ClearEditText
import com.talnevel.tgb.widget.sortList.SideBar
import com.talnevel.tgb.widget.sortList.SortAdapter
import com.talnevel.tgb.widget.sortList.BankBranchItem
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import org.jetbrains.anko.internals.AnkoInternals

/**
 * 快速划拨
 */
class MyTerminalFastAllotActivity : UenBaseActivity(), View.OnClickListener, TerminalPageContract.TerminalPageView {

    companion object

    /**
     * Index of the first page. Nothing here reassigns it, so every refresh, search and filter
     * restarts from 0, and showPage and showCount use it to tell a refresh from a load-more.
     */
    private var startPage = 0

    /**
     * Taken from the first item of each first-page result. The scroll listener compares it with
     * the first visible item's letter to decide whether the floating header is shown.
     */
    private var currentLetter: String = ""

    private var presenter: PartnerListPresenter? = null

    private var adapter: SortAdapter? = null
    //伙伴类型
    var type: Int = -1
        private set
    /**
     * Stays empty until a POS type is picked from the popup. It is sent with every load and passed
     * on to PartnerDetailActivity.
     */
    private var relationType: String = ""
    /**
     * When true, tapping an item picks that organization for a transfer. showPage also drops items
     * with an empty name in this mode.
     */
    private var selectMode: Boolean = false

    /**
     * Both ids come from the cached user info. requestData does nothing while either is null or
     * empty, so no screen state can trigger a request without them.
     */
    private var orgId: String? = null
    private var userId: String? = null
    /**
     * Search keyword sent with each load. It is set only when the filter icon is tapped and is
     * reset when the search box is cleared.
     */
    private var userName: String = ""
    private var userInfo: UserInfo? = null

    private var title: String? = null
    /**
     * Paging info from the last non-null result. Load-more reads totalPages and pageNumber from
     * it, and while it is null load-more stops at once.
     */
    private var responsePage: ResponsePage? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate. Below API level M the status bar flag is left as the base
        // class sets it.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            setStatusBarEnabled(false)
        }
        super.onCreate(savedInstanceState)
        setLightStatusBar(false)
    }

    /**
     * A missing partner_type extra gives 0, so the initial -1 of type survives only when there is
     * no intent.
     */
    override fun readIntentExtras() {
        if (intent != null) {
            type = intent.getIntExtra("partner_type", 0)
            selectMode = intent.getBooleanExtra("select", false)
            title = intent.getStringExtra("title")
        }
    }

    /**
     * The right-hand action depends on the mode: transfer records in select mode, merchant
     * migration when type is 2, and none otherwise. The POS type selector is made visible only for
     * type 2.
     */
    override fun initViews() {
        val tvTitle: TextView = findViewById<TextView>(R.id.tvTitle)!!
        tvTitle.text = if (selectMode) "" else {
            if (type == 1) "" else ""
        }

        if (selectMode) {
            val tvRight: TextView = findViewById<TextView>(R.id.tvRight)!!
            tvRight.text = "调拨记录"
        } else if (type == 2) {
            val tvRight: TextView = findViewById<TextView>(R.id.tvRight)!!
            tvRight.text = "商户迁移"
            val tvPosType: TextView = findViewById<TextView>(R.id.tvPosType)!!
            tvPosType.show()
        }

        val etContent: ClearEditText = findViewById<ClearEditText>(R.id.etSearch)!!
        etContent.hint = if (selectMode || type == 1) "" else ""

        presenter = PartnerListPresenter(this, this)

        adapter = SortAdapter(this, mutableListOf(), type)

        val listView: ListView? = findViewById(R.id.lvFastAllot)
        listView?.adapter = adapter

        // Without cached user info the ids stay null, so this first load and every later request
        // are skipped and the list stays empty.
        val userInfoResponse = UserInfoCache.getCachedUserInfo()
        if (userInfoResponse != null) {
            userInfo = userInfoResponse.result
            orgId = userInfo?.orgId
            userId = userInfo?.userId
            requestData(startPage, true)
        }
        val sideBar: SideBar = findViewById<SideBar>(R.id.sbFastAllot)!!
        sideBar.setTextView(findViewById(R.id.tvChooseLetter))
    }

    override fun initListeners() {
        val tvRight: TextView = findViewById<TextView>(R.id.tvRight)!!
        tvRight.setOnClickListener(this)

        val tvPosType: TextView = findViewById<TextView>(R.id.tvPosType)!!
        tvPosType.setOnClickListener(this)

        val sideBar: SideBar? = findViewById(R.id.sbFastAllot)
        sideBar?.setOnTouchingLetterChangedListener(object : SideBar.OnTouchingLetterChangedListener {
            override fun onTouchingLetterChanged(s: String) {
                // The section key is the character code of the tapped letter, so "B" looks up 66.
                // A result of -1 means no item starts with that letter, and the list is then not
                // moved.
                val position = adapter?.getPositionForSection(s[0].toInt())
                if (position != null && position != -1) {
                    val listView: ListView = findViewById<ListView>(R.id.lvFastAllot)!!
                    listView.setSelection(position!!)
                }
            }
        })

        val refreshLayout: SmartRefreshLayout = findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!
        refreshLayout.setOnRefreshListener(object : OnRefreshListener {
            // Pull-to-refresh reloads from the first page without the loading dialog, keeping the
            // current keyword and POS type.
            override fun onRefresh(refresh: RefreshLayout) {
                //刷新
                requestData(startPage, false)
            }
        })

        refreshLayout.setOnLoadMoreListener(object : OnLoadMoreListener {
            // Another page is requested only while the ids are set and totalPages > pageNumber +
            // 1. With pageNumber 0 and totalPages 3, page 1 is loaded; with pageNumber 2 and
            // totalPages 3, nothing is loaded. Every branch that loads nothing calls
            // finishLoadMore so the footer leaves its loading state.
            override fun onLoadMore(loadMore: RefreshLayout) {
                if (responsePage == null) {
                    val refreshLayout: SmartRefreshLayout = findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!
                    refreshLayout.finishLoadMore()
                    return
                }
                //加载更多
                if (!orgId.isNullOrEmpty() && !userId.isNullOrEmpty() && responsePage?.totalPages!! > responsePage?.pageNumber!! + 1) {
                    requestData(responsePage?.pageNumber!! + 1, false)
                } else {
                    val refreshLayout: SmartRefreshLayout = findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!
                    refreshLayout.finishLoadMore()
                }
            }
        })

        val listView: ListView = findViewById<ListView>(R.id.lvFastAllot)!!
        listView.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {

            }

            // The floating header tvTop shows the letter of the first visible item whenever it
            // differs from currentLetter, and is hidden otherwise. If page 0 starts with "A" and
            // the top row is now a "C" item, the header shows "C". When the adapter has no item at
            // that position, the header is hidden.
            override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
                val model = if (adapter?.getItem(firstVisibleItem) != null) adapter?.getItem(firstVisibleItem) as BankBranchItem else null
                if (model == null) {
                    val tvTop: TextView = findViewById<TextView>(R.id.tvTop)!!
                    tvTop.visibility = View.GONE
                    return
                }
                if (model.sortLetter != currentLetter) {
                    val tvTop: TextView = findViewById<TextView>(R.id.tvTop)!!
                    tvTop.visibility = View.VISIBLE
                    Logger.error("TestActivity", "model.name = " + model.name + " --- model.sortLetter = " + model.sortLetter)
                    val tvTop1: TextView = findViewById<TextView>(R.id.tvTop)!!
                    tvTop1.text = model.sortLetter

                } else {
                    val tvTop2: TextView = findViewById<TextView>(R.id.tvTop)!!
                    tvTop2.text = currentLetter
                    val tvTop3: TextView = findViewById<TextView>(R.id.tvTop)!!
                    tvTop3.visibility = View.GONE
                }
            }
        })

        val listView2: ListView = findViewById<ListView>(R.id.lvFastAllot)!!
        listView2.setOnItemClickListener(object : AdapterView.OnItemClickListener {
            // In select mode the chosen organization's id and name go to TransferTerminalActivity
            // under request code 101, whose OK result closes this screen. In any other mode the
            // partner's detail screen opens, with the current type and relationType.
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                if (selectMode) {
                    val item = adapter?.getItem(position) as BankBranchItem
                    AnkoInternals.internalStartActivityForResult(this@MyTerminalFastAllotActivity, TransferTerminalActivity::class.java, 101, arrayOf("org_id" to item.id, "name" to item.name))
                } else {
                    val item = adapter?.getItem(position) as BankBranchItem
                    AnkoInternals.internalStartActivity(this@MyTerminalFastAllotActivity, PartnerDetailActivity::class.java,
                            arrayOf("id" to item.id, "user_id" to item.userId, "user_type" to type, "user_name" to item.name, "relationType" to relationType))
                }
            }
        })

        val etSearch: ClearEditText = findViewById<ClearEditText>(R.id.etSearch)!!
        etSearch.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            // Typing alone never searches. Only an emptied box clears the keyword and reloads the
            // first page with the loading dialog; a search starts from the filter icon.
            override fun afterTextChanged(s: Editable) {
                if (s.toString().isEmpty()) {
                    userName = ""
                    requestData(startPage, true)
                }
            }
        })

        val contentView = findViewById<View>(android.R.id.content)
        if (contentView is ViewGroup) {
            val viewRoot: (View?) = (contentView as? ViewGroup)?.getChildAt(0)
            if (viewRoot != null) {
                viewRoot.setOnTouchListener(object : View.OnTouchListener {
                    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                        return false
                    }
                })
            }
        }
        val ivFilterSearch: ImageView = findViewById<ImageView>(R.id.ivFilterSearch)!!
        ivFilterSearch.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val etSearch1: ClearEditText? = findViewById(R.id.etSearch)
                // The search box text becomes the keyword, and the list restarts from the first
                // page with the loading dialog shown.
                userName = (etSearch1?.text?.toString())!!
                requestData(startPage, true)
            }
        })
    }

    /**
     * The right-hand text opens recent transfer records in select mode. When type is 2 it opens
     * merchant selection under request code 100, whose OK result refreshes this list.
     */
    override fun onClick(v: View) {
        if (v == findViewById<TextView>(R.id.tvRight)) {
            if (selectMode) {
                //近期划拨
                AnkoInternals.internalStartActivity(this@MyTerminalFastAllotActivity, TransferRecordActivity::class.java, arrayOf())
            } else if (type == 2) {
                AnkoInternals.internalStartActivityForResult(this@MyTerminalFastAllotActivity, SelectMerchantActivity::class.java, 100, arrayOf())
            }
        } else if (v == findViewById<TextView>(R.id.tvPosType)) {
            // The POS type popup is offered only for type 2 outside select mode, matching the only
            // case where initViews makes tvPosType visible.
            if (selectMode || type != 2) {
                return
            }
            //选择POS类型
            PopupDialog.builder().setLayout(this, R.layout.dialog_pop_pos_type_check)
                    .setOnBindViewListener(object : PopupDialog.OnBindViewListener {
                        // Each option in the popup closes it, copies its label onto tvPosType, and
                        // sets relationType: "01" for tvMPos and "02" for tvBigPos. It then
                        // reloads from the first page so the new filter is applied.
                        override fun onBindView(view: View, dialog: PopupDialog) {
                            val vArrow: View = view.findViewById<View>(R.id.vArrow)!!
                            vArrow.background = RoundRectDrawable(12, ContextCompat.getColor(this@MyTerminalFastAllotActivity, R.color.white))

                            val tvMPos: TextView = view.findViewById<TextView>(R.id.tvMPos)!!
                            tvMPos.setOnClickListener(object : View.OnClickListener {
                                override fun onClick(v: View) {
                                    dialog.dismiss()
                                    val toolbar: TextView = findViewById<TextView>(R.id.tvPosType)!!
                                    toolbar.text = tvMPos.text?.toString()
                                    relationType = "01"
                                    requestData(startPage, true)
                                }
                            })
                            val tvBigPos: TextView = view.findViewById<TextView>(R.id.tvBigPos)!!
                            tvBigPos.setOnClickListener(object : View.OnClickListener {
                                override fun onClick(v: View) {
                                    dialog.dismiss()
                                    val toolbar: TextView = findViewById<TextView>(R.id.tvPosType)!!
                                    toolbar.text = tvBigPos.text?.toString()
                                    relationType = "02"
                                    requestData(startPage, true)
                                }
                            })
                        }
                    })
                    .setFocusable(true)
                    .setOutsideTouchable(true)
                    .setDimAmount(0.4f)
                    .create().showAsDropDown(findViewById<TextView>(R.id.tvPosType), 2, 4, 0, 0)
        }
    }

    /**
     * The page index decides whether the refresh or the load-more indicator is finished, and
     * whether results replace or extend the adapter. A null list on page 0 clears the adapter. A
     * null list on a later page keeps the loaded rows and leaves responsePage unchanged.
     */
    override fun showPage(list: List<BankBranchItem>?, pageIndex: Int, page: ResponsePage?) {
        if (startPage == pageIndex) {
            val refreshLayout: SmartRefreshLayout = findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!
            refreshLayout.finishRefresh()
            if (list != null) {
                currentLetter = list.get(0).sortLetter!!
            }
        } else {
            val refreshLayout: SmartRefreshLayout = findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!
            refreshLayout.finishLoadMore()
        }
        Logger.debug("MyTerminalFastAllotActivity", list)
        if (list != null) {
            responsePage = page
            //去掉入网人为空的数据
            val filterList = if (selectMode) list?.filter { it.name != "" }?.toMutableList() else list
            if (pageIndex == startPage) {
                adapter?.updateListView(filterList)
            } else {
                adapter?.addData(filterList!!)
            }
        } else {
            if (pageIndex == 0) {
                adapter?.updateListView(null)
            }
        }
    }

    /**
     * Failure counterpart of showPage. It finishes the refresh or load-more indicator with success
     * set to false, choosing which by the same page-index test, and leaves the list and
     * responsePage unchanged.
     */
    override fun showCount(pageIndex: Int) {
        if (startPage == pageIndex) {
            val refreshLayout: SmartRefreshLayout = findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!
            refreshLayout.finishRefresh(false)
        } else {
            val refreshLayout: SmartRefreshLayout = findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!
            refreshLayout.finishLoadMore(false)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.home_activity_terminal_fast_allot
    }

    /**
     * After merchant selection (100, OK) the list reloads. autoRefresh is preferred because it
     * animates the header and reaches the onRefresh listener; a direct request is the fallback.
     * After a transfer (101, OK) the OK result is passed back to this screen's caller and this
     * screen closes.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 100 && resultCode == RESULT_OK) {
            val refreshLayout: SmartRefreshLayout? = findViewById(R.id.refreshLayout)
            if (refreshLayout != null) {
                refreshLayout?.autoRefresh()
            } else {
                requestData(startPage, false)
            }
        } else if (requestCode == 101 && resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            finish()
        }
    }

    override fun showLoading() {
        showLoadingDialog()
    }

    override fun closeLoading() {
        dismissLoadingDialog()
    }

    /**
     * Every load sends the mode, the ids, the type as text, the keyword and the POS type, in pages
     * of 25 items. The flag decides only whether the presenter shows the loading dialog.
     */
    private fun requestData(pageIndex: Int, showLoadingDialog: Boolean) {
        if (!orgId.isNullOrEmpty() && !userId.isNullOrEmpty()) {
            presenter?.loadPartners(selectMode, orgId!!, userId!!, type.toString() + "", userName, relationType, pageIndex,
                    25, showLoadingDialog)
        }
    }

    /**
     * A null message is ignored, so no empty toast is shown.
     */
    override fun showToast(message: String?) {
        message?.let {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        }
    }

}
