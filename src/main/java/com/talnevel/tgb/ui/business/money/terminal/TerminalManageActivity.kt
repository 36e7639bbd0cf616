/*
 * Shows an organization's terminal counts and a paged list of terminal transfer records, which a
 * presenter loads and hands back through the view callbacks below. initViews takes orgId from the
 * cached user info and, when it is present, requests the terminal summary and the first history
 * page. Load-more then asks for the page after the one in the last response. showTransferHistory
 * replaces the list when the returned type equals requestType and appends otherwise, so the page
 * index sent with a query decides between reset and append. A terminal-record success event runs
 * both first-page queries again.
 */
package com.talnevel.tgb.ui.business.money.terminal

import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.view.ViewGroup
import com.common.log.Logger
import com.talnevel.tgb.R
import com.talnevel.tgb.adapter.TransferRecordAdapter
import com.talnevel.tgb.constant.EventCode
import com.talnevel.tgb.entity.common.CommonResponse
import com.talnevel.tgb.entity.common.ResponsePage
import com.talnevel.tgb.entity.eventbus.CommonEvent
import com.talnevel.tgb.entity.response.TerminalInfoResponse
import com.talnevel.tgb.entity.response.TransferHistoryInfo
import com.talnevel.tgb.service.account.UserInfoCache
import com.talnevel.tgb.ui.base.UenBaseActivity
import com.talnevel.tgb.ui.business.money.terminal.transfer.TransferRecordActivity
import com.talnevel.tgb.ui.business.money.terminal.transfer.TransferRecordDetailActivity
import com.talnevel.tgb.ui.business.service.partner.PartnerSortListActivity
import com.talnevel.tgb.util.view.getStringRes
import com.talnevel.tgb.util.view.updateVisibility
import kotlinx.android.synthetic.main.money_activity_terminal_manage.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.startActivityForResult
import org.jetbrains.anko.toast

class TerminalManageActivity : UenBaseActivity(), View.OnClickListener, TerminalDetailContract.TerminalDetailView {

    private var adapter: TransferRecordAdapter? = null
    private var presenter: TerminalDetailContract.TerminalDetailQuery? = null

    private var orgId: String? = null
    private var page: ResponsePage? = null

    /**
     * Value 0 is both the first page index sent to the presenter and the marker that makes
     * showTransferHistory replace the list rather than append to it.
     */
    private var requestType = 0
    private val pageSize = 25
    /**
     * Starts non-null so the adapter can be built with records!!; later it is replaced by
     * response.result, which may be null.
     */
    private var records: ArrayList<TransferHistoryInfo>? = arrayListOf()

    /**
     * Both constants are passed unchanged to every history query.
     */
    private val devNo = ""
    private val isAll = "1"

    override fun initViews() {
        tvCenter.text = getStringRes(R.string.title_terminal_manager)
        tvRight.updateVisibility()
        tvRight.text = ""

        presenter = TerminalDetailPresenter(this, this)

        rvPartnerRecord.layoutManager = LinearLayoutManager(this)
        adapter = TransferRecordAdapter(records!!)
        // The empty view is attached to the recycler's parent, which is cast to ViewGroup.
        adapter?.setEmptyView(R.layout.common_view_empty, rvPartnerRecord?.parent as ViewGroup?)
        rvPartnerRecord.adapter = adapter

        orgId = UserInfoCache.getCachedUserInfo()?.result?.orgId
        // Without a cached orgId nothing is loaded, page stays null, and every load-more attempt
        // finishes at once.
        if (orgId != null) {
            presenter?.queryTerminalInfo(orgId!!, true)
            presenter?.queryTransferHistory(orgId!!, devNo, isAll, requestType, pageSize)
        }

        // Pull-to-refresh is off, so new data comes only from load-more or the success event.
        refreshTerminal?.setEnableRefresh(false)
        // Load the next page while the last response reports more pages
        refreshTerminal?.setOnLoadMoreListener {
            if (page == null) {
                it.finishLoadMore()
                return@setOnLoadMoreListener
            }

            // Example: with totalPages 3 and pageNumber 1, 3 <= 2 is false and page 2 is
            // requested; once pageNumber is 2, 3 <= 3 stops further loading.
            if (orgId.isNullOrEmpty() || page == null || page?.totalPages!! <= page?.pageNumber!! + 1) {
                it.finishLoadMore()
                return@setOnLoadMoreListener
            }

            // The requested page number comes back as type and is nonzero, so its results are
            // appended.
            presenter?.queryTransferHistory(orgId!!, devNo, isAll, page?.pageNumber!! + 1, pageSize)
        }
    }

    override fun initListeners() {
        rlTerminalTotal.setOnClickListener(this)
        ivRecordMore.setOnClickListener(this)
        tvRight.setOnClickListener(this)
        adapter?.setOnItemClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as TransferHistoryInfo
            startActivity<TransferRecordDetailActivity>("allotBatch" to item.allotBatch)
        }
    }

    override fun showLoading() {
        showLoadingDialog()
    }

    override fun closeLoading() {
        dismissLoadingDialog()
    }

    override fun onClick(v: View?) {
        if (v == tvRight) {
            // Opens the partner sort list for a result, with request code 100.
            startActivityForResult<PartnerSortListActivity>(100)
        } else if (v == rlTerminalTotal) {
            startActivity<MyTerminalActivity>()
        } else if (v == ivRecordMore) {
            startActivity<TransferRecordActivity>()
        }
    }

    override fun showTerminalDetail(response: TerminalInfoResponse?) {
        // A null response leaves the previously shown counts in place.
        if (response == null) {
            return
        }

        tvTerminalTotal.text = response.terminalNum.toString()
        tvTerminalBind.text = response.bindNum.toString()
        tvTerminalUnbind.text = response.unbindNum.toString()
    }

    override fun showTransferHistory(response: CommonResponse<ArrayList<TransferHistoryInfo>>?, type: Int) {
        // The footer is finished before the null check, so it does not stay in the loading state
        // when the response is null.
        refreshTerminal.finishLoadMore()
        if (response != null) {
            // page is stored before branching, so the next load-more works from the newest page
            // numbers.
            page = response.page
            if (type == requestType) {
                records = response.result
                adapter?.setNewData(records)
            } else {
                response.result?.let { adapter?.addData(it) }
            }
        }
    }

    override fun onHistoryError(type: Int) {
        // Marks the load as failed while page stays unchanged, so the next load-more asks for the
        // same page again.
        refreshTerminal.finishLoadMore(false)
    }

    /**
     * Delivered on the main thread, so the handler can update views as the presenter callbacks do.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: CommonEvent) {
        when (event.code) {
            EventCode.CODE_TERMINAL_RECORD_SUCCESS -> {
                Logger.debug("TerminalManageActivity", "")

                if (orgId != null) {
                    // Passes false where the first load in initViews passes true.
                    presenter?.queryTerminalInfo(orgId!!, false)
                    // Reloading with requestType replaces the list and drops any pages appended
                    // earlier.
                    presenter?.queryTransferHistory(orgId!!, devNo, isAll, requestType, pageSize)
                }
            }
            else -> {}
        }
    }

    override fun showToast(msg: String?) {
        if (msg != null) {
            toast(msg)
        }
    }

    override fun readIntentExtras() {
    }

    override fun getLayoutId(): Int {
        return R.layout.money_activity_terminal_manage
    }

    companion object
}
