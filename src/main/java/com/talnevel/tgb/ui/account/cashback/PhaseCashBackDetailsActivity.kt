/*
 * Shows a paged list of cash-back details for one shop, phase and date, fetched from a detail
 * service. readIntentExtras reads the extras and the cached org id. It then turns phaseIndex and
 * type into a preferentiaMark, a title, and either one mposCode or a codeList of epos codes.
 * loadData sends these with a page index and gets pages of 25. showResult stores the returned page
 * metadata in currentPage, and onLoadMore uses it to choose the next page index, so every request
 * after the first depends on the last successful response.
 */
package com.talnevel.tgb.ui.account.cashback

import android.support.v7.widget.LinearLayoutManager
import android.view.ViewGroup
import android.widget.Toast
import com.common.log.Logger
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.talnevel.tgb.R
import com.talnevel.tgb.adapter.PhaseCashBackDetailsAdapter
import com.talnevel.tgb.entity.common.CommonResponse
import com.talnevel.tgb.entity.common.RequestPage
import com.talnevel.tgb.entity.common.ResponsePage
import com.talnevel.tgb.entity.request.SelectEposRequest
import com.talnevel.tgb.entity.request.SelectMposRequest
import com.talnevel.tgb.entity.request.UserInfo
import com.talnevel.tgb.entity.response.SelectDetailResponse
import com.talnevel.tgb.service.account.UserInfoCache
import com.talnevel.tgb.service.api.SelectDetailService
import com.talnevel.tgb.service.api.SelectDetailService2
import com.talnevel.tgb.ui.base.UenBaseActivity
import kotlinx.android.synthetic.main.activity_phase_cashback_details.*

class PhaseCashBackDetailsActivity : UenBaseActivity(), OnRefreshLoadMoreListener {

    // Created on first use; both the mpos and epos queries go through this one instance.
    private val selectDetailModel: SelectDetailService by lazy {
        SelectDetailService2(this)
    }

    //机构号
    private var orgId: String? = null
    // Set only by the mapping in readIntentExtras and sent with every query; it stays null when
    // phaseIndex matches no branch.
    private var preferentiaMark: String? = null
    private var shopName: String? = null
    // Paging metadata from the latest successful response; while it is null, load-more reports
    // that there is no more data.
    private var currentPage: ResponsePage? = null
    // Zero-based index of the first page; showResult and stopLoading compare against it to tell a
    // refresh from a load-more.
    private var firstPage: Int = 0
    private var type: String? = null
    private var dataDay: String? = null
    private var dataMonth: String? = null
    private var choose: String? = null
    private var phaseIndex: String? = null
    private var isMpos: String? = null
    private var adapter: PhaseCashBackDetailsAdapter? = null
    // Single code sent on the mpos path; the epos path sends codeList instead.
    private var mposCode: String? = null
    // Filled only on the epos path, with at most one code for a given mark and type; it is never
    // cleared.
    private var codeList: ArrayList<String> = ArrayList()

    override fun readIntentExtras() {
        // orgId keeps its null default when there is no cached user info or it has no org id.
        val response: CommonResponse<UserInfo>? = UserInfoCache.getCachedUserInfo()
        if (response != null) {
            response.result?.orgId?.let {
                orgId = it
            }
        }
        intent?.let {
            type = it.getStringExtra("phase")
            shopName = it.getStringExtra("shopName")
            // The phase index is read under the extra key "0".
            phaseIndex = it.getStringExtra("0")
            dataDay = it.getStringExtra("dataDay")
            dataMonth = it.getStringExtra("dataMonth")
            choose = it.getStringExtra("choose")
            isMpos = it.getStringExtra("isMpos")
            Logger.log("PhaseCashBackDetailsActivity", shopName, type, phaseIndex, dataDay, choose, isMpos, dataMonth)
        }

        // Picks the preferential mark, the title and the cash-back code(s) from the phase and type
        if (isMpos == "1") {
            // First step of the mapping: phaseIndex sets the mark. The next step overrides it for
            // type "4". Example: phaseIndex "0" with type "4" gives "3", then "5", so the title
            // branch below sets mposCode "11".
            if (phaseIndex == "0") {
                preferentiaMark = "3"
            }
            else if (phaseIndex == "1") {
                preferentiaMark = "2"
            }
            else if (phaseIndex == "2") {
                preferentiaMark = "1"
            }
            else if (phaseIndex == "3") {
                preferentiaMark = "0"
            }
            if (phaseIndex == "0" && type == "4") {
                preferentiaMark = "5"
            }
            else if (phaseIndex == "1" && type == "4") {
                preferentiaMark = "4"
            }
            // These checks write tvCenter, so the layout's views must already exist when
            // readIntentExtras runs. Each mark and type pair matches at most one branch; a pair
            // with no branch leaves the title and mposCode unset.
            if (preferentiaMark == "3" && type == "0") {
                tvCenter.text = "一阶段（达标返现）"
                mposCode = "02"
            }
            if (preferentiaMark == "3" && type == "1") {
                tvCenter.text = "二阶段（达标返现）"
                mposCode = "09"
            }
            if (preferentiaMark == "3" && type == "2") {
                tvCenter.text = "三阶段（达标返现）"
                mposCode = "07"
            }
            if (preferentiaMark == "5" && type == "4") {
                tvCenter.text = "四阶段（达标返现）"
                mposCode = "11"
            }
            if (preferentiaMark == "3" && type == "3") {
                tvCenter.text = "押金退还（押金达标）"
                mposCode = "10"
            }
            // Example: phaseIndex "1" with type "0" gives mark "2", which lands here with mposCode
            // "04".
            if (preferentiaMark == "2" && type == "0") {
                tvCenter.text = "一阶段（达标返现）"
                mposCode = "04"
            }
            if (preferentiaMark == "2" && type == "1") {
                tvCenter.text = "二阶段（达标返现）"
                mposCode = "06"
            }
            if (preferentiaMark == "2" && type == "2") {
                tvCenter.text = "三阶段（达标返现）"
                mposCode = "08"
            }
            if (preferentiaMark == "4" && type == "4") {
                tvCenter.text = "四阶段（达标返现）"
                mposCode = "12"
            }
            if (preferentiaMark == "1" && type == "0") {
                tvCenter.text = "单阶段（激活返现）"
                mposCode = "02"
            }
            if (preferentiaMark == "1" && type == "1") {
                tvCenter.text = "押金退还（押金达标）"
                mposCode = "10"
            }
            if (preferentiaMark == "0" && type == "0") {
                tvCenter.text = "单阶段（达标返现）"
                mposCode = "04"
            }
        }
        else {
            // On the epos path, only indexes "0", "2" and "4" map to a mark; any other index
            // leaves preferentiaMark null and codeList empty.
            if (phaseIndex == "0") {
                preferentiaMark = "3"
            }
            else if (phaseIndex == "2") {
                preferentiaMark = "1"
            }
            else if (phaseIndex == "4") {
                preferentiaMark = "5"
            }
            if (preferentiaMark == "1" && type == "0") {
                tvCenter.text = "单阶段（激活返现）"
                codeList.add("01")
            }
            if (preferentiaMark == "1" && type == "1") {
                tvCenter.text = "押金退还（押金达标）"
                codeList.add("04")
            }
            if (preferentiaMark == "3" && type == "0") {
                tvCenter.text = "一阶段（达标返现）"
                codeList.add("01")
            }
            if (preferentiaMark == "3" && type == "1") {
                tvCenter.text = "二阶段（达标返现）"
                codeList.add("06")
            }
            if (preferentiaMark == "3" && type == "2") {
                tvCenter.text = "三阶段（达标返现）"
                codeList.add("07")
            }
            if (preferentiaMark == "3" && type == "3") {
                tvCenter.text = "押金退还（押金达标）"
                codeList.add("02")
            }
            if (preferentiaMark == "5" && type == "0") {
                tvCenter.text = "激活返现"
                codeList.add("01")
            }
            if (preferentiaMark == "5" && type == "1") {
                tvCenter.text = "连续达标返现"
                codeList.add("06")
            }
            if (preferentiaMark == "5" && type == "2") {
                tvCenter.text = "押金退还"
                codeList.add("02")
            }
        }
    }

    override fun initViews() {
        // Starts with an empty list; showResult replaces or extends it later.
        adapter = PhaseCashBackDetailsAdapter(ArrayList())
        // The empty placeholder is attached through the recycler's parent, so it appears while the
        // adapter has no rows.
        adapter?.setEmptyView(R.layout.common_view_empty, rcvSingleNo?.parent as ViewGroup?)
        rcvSingleNo?.layoutManager = LinearLayoutManager(this)
        rcvSingleNo?.adapter = adapter
        // Requests the first page straight away, using the values prepared in readIntentExtras.
        loadData(firstPage)
    }

    override fun initListeners() {
        refreshLayoutPhase?.setOnRefreshLoadMoreListener(this)
    }

    // Requests one zero-based page of 25 rows. The mpos and epos branches differ only in the
    // request type: one sends mposCode, the other codeList.
    private fun loadData(page: Int) {
        Logger.log("PhaseCashBackDetailsActivity", preferentiaMark, codeList, isMpos)
        if (isMpos == "1") {
            selectDetailModel.selectMposDetails(SelectMposRequest(orgId, preferentiaMark, mposCode, dataDay, dataMonth, shopName),
                    RequestPage(page, 25))  {
                it.onSuccess {
                    dismissLoadingDialog()
                    showResult(it, page)
                }
                // On failure, the dialog is closed, the matching refresh or load-more indicator is
                // marked failed, and the error's text is shown when present. currentPage and the
                // list stay as they were.
                it.onError {
                    dismissLoadingDialog()
                    stopLoading(page)
                    it?.let {
                        Toast.makeText(this@PhaseCashBackDetailsActivity, it.toString(), Toast.LENGTH_SHORT).show()
                    }
                }
                // Shows the loading dialog when the request starts; the success and error handlers
                // close it.
                it.onStart {
                    showLoadingDialog()
                }
            }
        }
        else {
            selectDetailModel.selectEposDetails(SelectEposRequest(orgId, preferentiaMark, codeList, dataDay, dataMonth, shopName),
                    RequestPage(page, 25))  {
                it.onSuccess {
                    dismissLoadingDialog()
                    showResult(it, page)
                }
                it.onError {
                    dismissLoadingDialog()
                    stopLoading(page)
                    it?.let {
                        Toast.makeText(this@PhaseCashBackDetailsActivity, it.toString(), Toast.LENGTH_SHORT).show()
                    }
                }
                it.onStart {
                    showLoadingDialog()
                }
            }
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Resets to page 0 so that showResult replaces the list rather than appending to it.
        firstPage = 0
        loadData(firstPage)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout?) {
        if (currentPage == null) {
            refreshLayout?.finishLoadMoreWithNoMoreData()
            return
        }
        // Pages are zero-based. Example: with totalPages 3 and pageNumber 1, 3 > 2, so page 2 is
        // loaded. With pageNumber 2, 3 > 3 fails and loading stops. A null totalPages or
        // pageNumber throws here.
        currentPage?.let {
            if (it.totalPages!! > it.pageNumber!! + 1) {
                loadData(it.pageNumber!! + 1)
                return
            }
        }
        refreshLayout?.finishLoadMoreWithNoMoreData()
    }

    private fun showResult(response: CommonResponse<out List<SelectDetailResponse>>?, page: Int) {
        // Each result closes the indicator that started it. A null response only does this and
        // leaves the list and currentPage as they were.
        if (page == firstPage) {
            refreshLayoutPhase?.finishRefresh()
        }
        else {
            refreshLayoutPhase?.finishLoadMore()
        }
        response?.let {
            currentPage = it.page
            if (page == firstPage) {
                // A first-page result replaces all rows; a later page is appended, and a null
                // result list adds nothing.
                adapter?.setNewData(response.result)
            }
            else {
                response.result?.let { adapter?.addData(it) }
            }
        }
    }

    // Passing false closes the indicator in its failed state rather than the successful one.
    private fun stopLoading(page: Int) {
        if (page == firstPage) {
            refreshLayoutPhase?.finishRefresh(false)
        }
        else {
            refreshLayoutPhase?.finishLoadMore(false)
        }
    }

    override fun getLayoutId(): Int {
        // Inflated as this screen's content view, which supplies tvCenter, rcvSingleNo and
        // refreshLayoutPhase.
        return R.layout.activity_phase_cashback_details
    }

    companion object
}
