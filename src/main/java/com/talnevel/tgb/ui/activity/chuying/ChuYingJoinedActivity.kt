/*
 * Shows the organisation's joined ChuYing activities as an expandable list, plus buttons for
 * recommending, checking recommend codes and viewing the rules. The org id comes from
 * UserInfoCache; without one, the list and the stage requests are skipped silently. The list is
 * loaded once during view setup, and the first result's totalStatus sets the status banner.
 * Tapping an item fetches its stage detail on first expansion and caches it on the item. The
 * recommend button opens the agent chooser only when at least one recommend coupon exists, and a
 * successful result from that chooser closes this screen.
 */
package com.talnevel.tgb.ui.activity.chuying

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talnevel.tgb.R
import com.talnevel.tgb.adapter.ChuYingActivityAdapter
import com.talnevel.tgb.entity.common.RequestPage
import com.talnevel.tgb.entity.request.ChuYingActivityInfoRequest
import com.talnevel.tgb.entity.request.ChuYingStageInfoRequest
import com.talnevel.tgb.entity.request.MyRecommendCouponRequest
import com.talnevel.tgb.entity.response.ChuYingInfo
import com.talnevel.tgb.service.account.UserInfoCache
import com.talnevel.tgb.service.api.ChuYingService
import com.talnevel.tgb.service.api.ChuYingServiceImpl
import com.talnevel.tgb.service.api.CouponApi
import com.talnevel.tgb.service.api.RecommendCouponService
import com.talnevel.tgb.ui.account.recommend.MyRecommendCouponActivity
import com.talnevel.tgb.ui.base.UenBaseActivity
import com.talnevel.tgb.ui.business.home.activity.AgentActivityStatActivity
import com.talnevel.tgb.ui.business.home.activity.ChooseAgentActivity
import com.talnevel.tgb.ui.webview.CommonWebActivity
import com.talnevel.tgb.ui.webview.H5UrlProvider
import com.talnevel.tgb.ui.webview.WebViewFunction
import com.talnevel.tgb.widget.dialog.ChuYingStyleDialog
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.startActivityForResult
import org.jetbrains.anko.toast

class ChuYingJoinedActivity: UenBaseActivity(), View.OnClickListener {

    /**
     * Lazy, so the service is built with this activity only on first use.
     */
    private val chuYingModel: ChuYingService by lazy { ChuYingServiceImpl(this) }

    private val recommendModel: RecommendCouponService by lazy { CouponApi(this) }

    /**
     * Created in initViews; initListeners reaches it through adapter?., so the item-child listener
     * is attached only if initViews has already run.
     */
    private var adapter: ChuYingActivityAdapter? = null

    /**
     * This same list is handed to the adapter, so click positions index it directly and every
     * change here must be followed by a notify call.
     */
    private var activityList = arrayListOf<ChuYingInfo>()

    private var totalStatus: String? = "" //"00"-成功，“02”-进行中

    companion object {
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_chuying_joined
    }

    override fun readIntentExtras() {
    }

    override fun initViews() {
        findViewById<TextView>(R.id.tvCenter).text = "我的雏鹰活动"
        // The right title text is emptied, yet the click listener set in initListeners still stays
        // on it.
        findViewById<TextView>(R.id.tvRight).text = ""
        adapter = ChuYingActivityAdapter(activityList)
        findViewById<RecyclerView>(R.id.rcyContent).run {
            layoutManager = LinearLayoutManager(this@ChuYingJoinedActivity)
            val itemDecoration = DividerItemDecoration(this@ChuYingJoinedActivity, DividerItemDecoration.VERTICAL)
            itemDecoration.setDrawable(this@ChuYingJoinedActivity.resources.getDrawable(R.drawable.shape_divider))
            addItemDecoration(itemDecoration)
            adapter = this@ChuYingJoinedActivity.adapter
        }
        // The list request starts as part of view setup, not on resume.
        loadActivityList()
    }

    override fun initListeners() {
        adapter?.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
                when(view.id) {
                    R.id.btnDetail, R.id.llChuYingActivityInfo -> {
                        // Collapsing needs no network call, because the fetched detail stays on
                        // the item.
                        if(activityList[position].showDetail) {
                            activityList[position].showDetail = false
                            adapter?.notifyItemChanged(position)
                        }else {
                            // Stage details are fetched once, then only toggled
                            if(activityList[position].detail == null) {
                                // The stage falls back to 1 when the title or its stage is null.
                                requestStageInfo(position, activityList[position].title?.stage ?: 1)
                            } else {
                                activityList[position].showDetail = true
                                adapter?.notifyItemChanged(position)
                            }
                        }
                    }

                    R.id.tvShowTerminalInfo -> {
                        val activityInfo = (adapter?.data?.get(position)) as ChuYingInfo
                        // The extras come from the cached detail, so they are null and stage is 0
                        // if the item was never expanded.
                        startActivity<ChuYingTerminalInfoActivity>("startTime" to activityInfo.detail?.startTimeStr,
                            "endTime" to activityInfo.detail?.endTimeStr,
                            "targetStatus" to activityInfo.detail?.targetStatus,
                            "stage" to (activityInfo.detail?.stage?.toInt() ?: 0))
                    }
                }
            }
        })
        findViewById<TextView>(R.id.tvRight).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                startActivity<AgentActivityStatActivity>()
            }
        })
        findViewById<Button>(R.id.btnRecommend).setOnClickListener(this)
        findViewById<TextView>(R.id.tvCheckRecommendCode).setOnClickListener(this)
        findViewById<TextView>(R.id.tvActivityRule).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                startActivity<CommonWebActivity>(
                    "url" to H5UrlProvider.getUrl(WebViewFunction.CHUYING_ACTIVITY) + "?type=2"
                )
            }
        })
    }

    private fun requestStageInfo(position: Int, stage: Int) {
        val orgId = UserInfoCache.getCachedUserInfo()?.result?.orgId
        // With no org id the tap does nothing and shows no message.
        if (orgId.isNullOrEmpty()) {
            return
        }
        val request = ChuYingStageInfoRequest(orgId!!, stage)
        // onStart shows the loading dialog, so both onSuccess and onError must dismiss it.
        chuYingModel.getStageInfo(request) { with(it) {
            onStart {
                showLoadingDialog()
            }
            onSuccess {
                dismissLoadingDialog()
                // A null result leaves the item collapsed with detail still null, so the next tap
                // retries the request.
                it.result?.run {
                    activityList[position].detail = this
                    activityList[position].showDetail = true
                    adapter?.notifyItemChanged(position)
                }
            }
            onError {
                dismissLoadingDialog()
                // The error's string form is shown, or an empty toast when it is null.
                toast(it?.toString() ?: "")
            }
        } }
    }

    private fun loadActivityList() {
        val orgId = UserInfoCache.getCachedUserInfo()?.result?.orgId
        if (orgId.isNullOrEmpty()) {
            return
        }
        val request = ChuYingActivityInfoRequest(orgId!!)
        chuYingModel.getActivityInfo(request) { with(it) {
            // The first load shows no loading dialog.
            onStart {  }
            onSuccess {
                it.result?.run {
                    // Entries are appended; each starts with a null detail and collapsed. A second
                    // call would add duplicates.
                    this.forEach { activityInfoDto ->
                        activityList.add(ChuYingInfo(activityInfoDto, null, false))
                    }
                }
                // Only the first entry's totalStatus is used. A null or empty result leaves the
                // banner text unchanged.
                it.result.takeIf { res -> res?.isNotEmpty() == true }?.run {
                    totalStatus = this[0].totalStatus
                    updateStatusText()
                }
                // The insert starts at 0 because the list starts empty; for example, 3 results
                // notify positions 0 to 2.
                adapter?.notifyItemRangeInserted(0, it.result?.size ?: 0)
            }
            onError {
                toast(it?.toString() ?: "")
            }
        } }
    }

    private fun updateStatusText() {
        findViewById<TextView>(R.id.tvActivityStatus)?.run {
            // "01" clears the banner. Every value other than "00" or "01", null included, shows
            // the in-progress text.
            text = when(totalStatus) {
                "00" -> "恭喜您，活动挑战成功！"
                "01" -> ""
                "02" -> "活动进行中，加油哦！"
                else -> "活动进行中，加油哦！"
            }
        }
    }

    private fun showJoinFailDialog(message: String) {
        // The fragment tag is this class's simple name.
        ChuYingStyleDialog.newInstance(R.drawable.pic_chuying_join_fail, null, message, 0).show(supportFragmentManager, javaClass.simpleName)
    }

    override fun onClick(v: View?) {
        // Each branch looks its view up again and matches the clicked view by equality.
        when(v) {
            findViewById<Button>(R.id.btnRecommend) -> {
                val userInfo = UserInfoCache.getCachedUserInfo()?.result
                // Unlike the other requests, this one is sent even when orgId is null.
                val request = MyRecommendCouponRequest(
                    userInfo?.orgId,
                    "01"
                )
                // Only the first page of 10 is fetched, because the check just needs one usable
                // coupon.
                recommendModel.queryRecommendCoupons(request, RequestPage(0, 10)) { with(it) {
                    onStart {
                        showLoadingDialog()
                    }
                    onSuccess {
                        dismissLoadingDialog()
                        if (it.result?.isNotEmpty() == true) {
                            // Request code 100 is the one onActivityResult checks before
                            // finishing.
                            startActivityForResult<ChooseAgentActivity>(100)
                        } else {
                            showJoinFailDialog("您暂无可用推荐券，无法推荐")
                        }
                    }
                    onError {
                        dismissLoadingDialog()
                        Toast.makeText(
                            this@ChuYingJoinedActivity, it?.msg ?: return@onError, Toast.LENGTH_SHORT
                        ).show()
                    }
                } }
            }
            findViewById<TextView>(R.id.tvCheckRecommendCode) -> {
                startActivity<MyRecommendCouponActivity>()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled chooser or any other request code keeps this screen open.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            finish()
        }
    }
}
