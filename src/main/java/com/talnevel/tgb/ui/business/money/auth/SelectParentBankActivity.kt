/*
 * Shows a paged, searchable list of parent banks and returns the tapped bank's name and code to
 * the caller as a result. initViews builds the adapter over bankList, creates the presenter and
 * requests the first page. Pull-to-refresh, load-more, search and cancel all call loadParentBanks
 * with searchKey and a page index. The presenter answers through showBankList or onBankListError.
 * Both compare the returned page index with currentPage to decide whether the answer replaces or
 * extends the list and which loading state to end.
 */
package com.talnevel.tgb.ui.business.money.auth

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.talnevel.tgb.R
import com.talnevel.tgb.adapter.ParentBankAdapter
import com.talnevel.tgb.entity.common.CommonResponse
import com.talnevel.tgb.entity.common.ResponsePage
import com.talnevel.tgb.entity.request.ParentBankInfo
import com.talnevel.tgb.ui.base.UenBaseActivity
import com.talnevel.tgb.util.view.hide
import com.talnevel.tgb.util.view.show
import kotlinx.android.synthetic.main.money_activity_auth_parent_bank.*

class SelectParentBankActivity: UenBaseActivity(), View.OnClickListener, ParentBankContract.View2 {

    // Callers read the returned intent through bankNameExtra and bankCodeExtra, while the key
    // strings themselves stay private.
    companion object {
        private val BANK_NAME_KEY = "bank_name"
        private val BANK_CODE_KEY = "bank_code"

        val bankNameExtra: String
            get() = BANK_NAME_KEY

        val bankCodeExtra: String
            get() = BANK_CODE_KEY
    }

    val PAGE_SIZE = 25

    private var page: ResponsePage? = null
    // Starts empty so the adapter has a list before the first response arrives; each first-page
    // response replaces it.
    private var bankList: ArrayList<ParentBankInfo>? = ArrayList()

    val startPage = 0

    // Only ever set to startPage in this class. Load-more indices come from page, so any index
    // other than currentPage counts as an appended page.
    private var currentPage = startPage

    private var searchKey = ""

    private var bankAdapter: ParentBankAdapter? = null

    private var presenter: ParentBankContract.Presenter? = null

    override fun getLayoutId(): Int = R.layout.money_activity_auth_parent_bank

    override fun initViews() {
        tvFilter.hide()
        llSearchConfirm.hide()
        etSearch.isCursorVisible = false

        rcvBank.layoutManager = LinearLayoutManager(this)
        bankAdapter = ParentBankAdapter(bankList!!).apply {
            setEmptyView(
                    R.layout.common_view_empty,
                    rcvBank?.parent as ViewGroup?
            )
        }

        rcvBank.adapter = bankAdapter

        presenter = ParentBankPresenter(this, this)

        // The first request uses an empty search key and page startPage, so it lists all banks.
        presenter?.loadParentBanks(searchKey, currentPage, PAGE_SIZE)

        refreshLayout.setOnRefreshListener(OnRefreshListener { _ ->
            currentPage = startPage
            presenter?.loadParentBanks(searchKey, currentPage, PAGE_SIZE)
        })

        refreshLayout.setOnLoadMoreListener(OnLoadMoreListener { _ ->
            val pg = this@SelectParentBankActivity.page ?: run {
                refreshLayout.finishLoadMore()
                return@OnLoadMoreListener
            }

            // 如果总页数大于当前页数，允许加载更多数据，否则禁止加载
            if (pg.totalPages!! > pg.pageNumber!! + 1) {
                presenter?.loadParentBanks(searchKey, pg.pageNumber!! + 1, PAGE_SIZE)
            } else {
                refreshLayout.finishLoadMore()
            }
        })
    }

    override fun initListeners() {
        etSearch.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                toggleSearchMode(true)
            }
            // Returning false lets the EditText still handle the touch itself, so it still takes
            // focus normally.
            false
        }

        tvCancel.setOnClickListener(this)
        tvSearch.setOnClickListener(this)

        bankAdapter?.setOnItemClickListener { _, _, position ->
            if (position < (bankList?.size ?: 0)) {
                bankList?.get(position)?.apply {
                    val intent = Intent()
                    intent.putExtra(bankNameExtra, bankName)
                    intent.putExtra(bankCodeExtra, bankNo)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            }
        }
    }

    override fun readIntentExtras() {
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvCancel -> {
                toggleSearchMode(false)
                currentPage = startPage
                presenter?.loadParentBanks(searchKey, currentPage, PAGE_SIZE)
            }
            R.id.tvSearch -> {
                // The search reuses currentPage, which equals startPage, so its results replace
                // the list instead of appending.
                searchKey = etSearch.text.trim().toString()
                presenter?.loadParentBanks(searchKey, currentPage, PAGE_SIZE)
            }
        }
    }

    override fun showBankList(response: CommonResponse<out ArrayList<ParentBankInfo>>?, pageIndex: Int) {
        //关闭加载状态
        if (pageIndex == currentPage) {
            refreshLayout.finishRefresh()
        } else {
            refreshLayout.finishLoadMore()
        }

        // A null response still ends the loading state above, but leaves the list and page
        // untouched.
        response ?: return

        //设置分页
        page = response.page

        if (pageIndex == currentPage) {
            //表示的首次查询
            bankList = response.result
            bankAdapter?.setNewData(bankList)
        } else {
            //加载更多
            response.result?.let { bankAdapter?.addData(it) }
        }
    }

    override fun onBankListError(pageIndex: Int) {
        if (pageIndex == currentPage) {
            // Passing false marks the refresh as failed, and the rows already shown stay.
            refreshLayout.finishRefresh(false)
        } else {
            refreshLayout.finishLoadMore(false)
        }
    }

    override fun showLoading() {
        showLoadingDialog()
    }

    override fun closeLoading() {
        dismissLoadingDialog()
    }

    override fun showToast(s: String?) {
        s?.apply {
            Toast.makeText(this@SelectParentBankActivity, this, Toast.LENGTH_SHORT).show()
        }
    }

    // With true, this shows the cursor and confirm bar. With false, it also clears the text and
    // searchKey, so the reload that follows in onClick lists all banks.
    private fun toggleSearchMode(startEditing: Boolean) {
        if (startEditing) {
            etSearch.isCursorVisible = true
            tvSearchLabel.hide()
            etSearch.hint = "搜索..."
            llSearchConfirm.show()
        } else {
            etSearch.isCursorVisible = false
            tvSearchLabel.show()
            etSearch.hint = ""
            etSearch.setText("")
            searchKey = ""
            llSearchConfirm.hide()
        }
    }
}
