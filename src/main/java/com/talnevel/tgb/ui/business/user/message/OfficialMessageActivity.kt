/*
 * Shows the user's official messages as a paged list with pull-to-refresh, and returns whether
 * messages remain to the screen that opened it. initViews builds the list and asks the presenter
 * for page 0 with 20 items. The presenter answers through onOfficialMessagesLoaded or
 * onOfficialMessagesFailed, which tell first-page and follow-up responses apart by comparing the
 * requested index with pageIndex. Tapping an item opens MessageDetailsActivity for result code
 * 100, and onActivityResult writes the returned read status back into the list. The has_msg flag
 * arrives with the intent, may be replaced by each detail result, and is sent back on both exit
 * paths.
 */
package com.talnevel.tgb.ui.business.user.message

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.talnevel.tgb.R
import com.talnevel.tgb.adapter.OfficialMessageAdapter
import com.talnevel.tgb.entity.common.CommonResponse
import com.talnevel.tgb.entity.common.ResponsePage
import com.talnevel.tgb.entity.response.OfficialMessageResponse
import com.talnevel.tgb.service.account.UserInfoCache
import com.talnevel.tgb.ui.base.UenBaseActivity
import com.talnevel.tgb.util.view.getStringRes
import org.jetbrains.anko.startActivityForResult

class OfficialMessageActivity : UenBaseActivity(), BaseQuickAdapter.OnItemClickListener, OnRefreshLoadMoreListener, OfficialMessageContract.View2 {
    override fun readIntentExtras() {
        // Defaults to false when the caller sends no has_msg extra.
        hasMessage = intent.getBooleanExtra("has_msg", false)
    }

    override fun getLayoutId(): Int {
        return R.layout.user_activity_official_message
    }

    override fun initViews() {
        findViewById<TextView?>(R.id.tvCenter)?.text = ""
        presenter = OfficialMessagePresenter(this, this)
        findViewById<RecyclerView?>(R.id.rlOfficialMessageList)?.layoutManager= LinearLayoutManager(this)
        // messages is non-null here because the field starts as an empty ArrayList.
        adapter = OfficialMessageAdapter(messages!!)
        adapter?.setEmptyView(R.layout.common_view_empty_message, findViewById<RecyclerView?>(R.id.rlOfficialMessageList)?.parent as ViewGroup)
        findViewById<RecyclerView?>(R.id.rlOfficialMessageList)?.adapter = adapter
        // With no cached user id, no request is sent here, on refresh or on load-more.
        userId?.let {
            presenter?.loadOfficialMessages(getStringRes(this@OfficialMessageActivity, R.string.odName), userId, pageIndex,20)
        }
    }

    override fun initListeners() {
        findViewById<SmartRefreshLayout?>(R.id.refreshLayout)?.setOnRefreshLoadMoreListener(this)
        adapter?.onItemClickListener = this
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        messages?.let {
            // Only "1" counts as read; any other value, or a null item, gives false.
            val readStatus = messages?.get(position)?.readStatus == "1"
            // Code 100 is matched in onActivityResult, and passing position lets the detail screen
            // hand it back so the right row is updated.
            startActivityForResult<MessageDetailsActivity>(100, "id" to it[position].msgId, "type" to "1", "is_read" to readStatus, "position" to position)
        }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout?) {
        // page stays null until the first response arrives, so load-more before then only stops
        // the spinner.
        if (page == null) {
            refreshLayout?.finishLoadMore()
            return
        }
        // Treats pageNumber as zero-based: with totalPages 3 and pageNumber 1, 3 > 2, so page 2 is
        // requested. At pageNumber 2, 3 > 3 fails and loading stops.
        if(page?.totalPages!!>page?.pageNumber!! + 1){
            userId?.let {
                presenter?.loadOfficialMessages(getStringRes(this@OfficialMessageActivity, R.string.odName), userId, page?.pageNumber!!.plus(1), 20)
            }
        }else{
            refreshLayout?.finishLoadMore()
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout?) {
        // pageIndex is only ever set to 0. Load-more always asks for pageNumber+1, which is at
        // least 1, so the callbacks can tell the two kinds of request apart.
        pageIndex = 0
        userId?.let {
            presenter?.loadOfficialMessages(getStringRes(this@OfficialMessageActivity, R.string.odName), userId, pageIndex, 20)
        }
    }

    override fun closeLoading() {
        dismissLoadingDialog()
    }

    override fun showLoading() {
        showLoadingDialog()
    }

    override fun onOfficialMessagesFailed(requestPageIndex: Int) {
        // A matching index means a refresh failed; any other index means load-more failed, so the
        // matching indicator is stopped with failure.
        if (requestPageIndex == pageIndex) {
            findViewById<SmartRefreshLayout?>(R.id.refreshLayout)?.finishRefresh(false)
        } else {
            findViewById<SmartRefreshLayout?>(R.id.refreshLayout)?.finishLoadMore(false)
        }
    }

    override fun onOfficialMessagesLoaded(response: CommonResponse<ArrayList<OfficialMessageResponse>?>?,
                                          requestPageIndex: Int) {
        if (requestPageIndex == pageIndex) {
            findViewById<SmartRefreshLayout?>(R.id.refreshLayout)?.finishRefresh()
        } else {
            findViewById<SmartRefreshLayout?>(R.id.refreshLayout)?.finishLoadMore()
        }
        response?.let {
            // Stores paging info even when result is null, so the next load-more counts from it.
            page = response.page
            if (requestPageIndex == pageIndex) {
                // A first-page response replaces the list; later pages are appended to the
                // adapter.
                messages = response.result
                adapter?.setNewData(messages)
            } else {
                response.result?.let { adapter?.addData(it) }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only uses results from the detail screen opened with code 100 that finished with
        // RESULT_OK.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK && data != null) {
            val position = data.getIntExtra("position", -1)
            val isRead = data.getBooleanExtra("is_read", false)
            hasMessage = data.getBooleanExtra("has_msg", false)
            // Skips the update when no position came back (-1) or the position is past the current
            // list, for example after a refresh shrank it.
            if (position != -1 && messages?.size!! > 0 && messages?.size!! > position) {
                messages?.get(position)?.readStatus = if (isRead) "1" else "0"
                adapter?.notifyItemChanged(position)
            }
        }
    }

    override fun showToast(message: String?) {
        message?.let {
            Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
        }
    }

    override fun back(view: View) {
        val intent = Intent()
        // Both exit paths return RESULT_OK with the latest has_msg, however the user leaves.
        intent.putExtra("has_msg", hasMessage)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun onBackPressed() {
        val intent = Intent()
        intent.putExtra("has_msg", hasMessage)
        setResult(Activity.RESULT_OK, intent)
        super.onBackPressed()
    }
    companion object {
    }

    private var presenter: OfficialMessageContract.Presenter? = null

    private var adapter: OfficialMessageAdapter? = null

    private var page: ResponsePage? = null

    private var pageIndex: Int = 0

    private var messages: ArrayList<OfficialMessageResponse>? = ArrayList()

    /**
     * Read once, when the activity object is created, from the cached user info.
     */
    private val userId: String? = UserInfoCache.getCachedUserInfo()?.result?.userId

    private var hasMessage: Boolean = false

}
