/*
 * Hosts a web page in an AgentWeb view, with native buttons for joining the activity, recommending
 * and viewing recommend coupons. Web lifecycle events are passed on to AgentWeb. onPageStarted
 * records the current URL in shownUrl, and the JsBridge registered on the page reads shownUrl to
 * decide whether to hand out the session key and token. Button taps go through onClick. The join
 * and recommend requests use the cached user info, show a loading dialog when they start and
 * dismiss it on success or error. Screens opened for result with codes 100 and 101 close this
 * screen when they return RESULT_OK.
 */
package com.talnevel.tgb.ui.activity.chuying

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import com.just.agentweb.AgentWeb
import com.just.agentweb.DefaultWebClient
import com.talnevel.tgb.R
import com.talnevel.tgb.constant.AuthSession
import com.talnevel.tgb.core.error.ServerException
import com.talnevel.tgb.entity.common.RequestPage
import com.talnevel.tgb.entity.request.ChuYingJoinRequest
import com.talnevel.tgb.entity.request.MyRecommendCouponRequest
import com.talnevel.tgb.service.account.UserInfoCache
import com.talnevel.tgb.service.api.ChuYingServiceImpl
import com.talnevel.tgb.service.api.CouponApi
import com.talnevel.tgb.service.api.ChuYingService
import com.talnevel.tgb.service.api.RecommendCouponService
import com.talnevel.tgb.ui.account.recommend.MyRecommendCouponActivity
import com.talnevel.tgb.ui.base.UenBaseActivity
import com.talnevel.tgb.ui.business.home.activity.AgentActivityStatActivity
import com.talnevel.tgb.ui.business.home.activity.ChooseAgentActivity
import com.talnevel.tgb.ui.webview.H5UrlProvider
import com.talnevel.tgb.ui.webview.WebViewFunction
import com.talnevel.tgb.widget.WebViewLayout
import com.talnevel.tgb.widget.dialog.ChuYingStyleDialog
import kotlinx.android.synthetic.main.activity_chuying.*
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.startActivityForResult
import org.jetbrains.anko.toast
import java.util.Timer
import java.util.TimerTask

class ChuYingActivity : UenBaseActivity(), View.OnClickListener {
    private val chuYingModel: ChuYingService by lazy { ChuYingServiceImpl(this) }
    private val recommendModel: RecommendCouponService by lazy { CouponApi(this) }
    private lateinit var webLayout: WebViewLayout
    /**
     * Kept nullable, so the lifecycle forwards below do nothing if initViews has not built it.
     */
    private var agentWeb: AgentWeb? = null
    /** The page shown now, also after following a link; the bridge answers only the app's own pages. */
    @Volatile private var shownUrl: String? = null

    override fun initViews() {
        tvCenter.text = "雏鹰活动"
        tvRight.text = "我的伙伴"

        webLayout = WebViewLayout(this)
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(llActivityRule, LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .setWebViewClient(object : WebViewClient() {
                    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                        // Runs at the start of each main-frame load, including loads from followed
                        // links, so shownUrl follows the page being loaded.
                        shownUrl = url
                    }
                })
                .setMainFrameErrorView(R.layout.agentweb_error_page, -1)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setWebLayout(webLayout)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他应用时，弹窗咨询用户是否前往其他应用
                .interceptUnkownUrl()
                .createAgentWeb()
                .ready()
                .go(H5UrlProvider.getUrl(WebViewFunction.CHUYING_ACTIVITY))

        // Exposes JsBridge to page scripts under the name android. Its methods check shownUrl on
        // every call rather than once at registration.
        agentWeb?.jsInterfaceHolder?.addJavaObject("android", JsBridge())
    }

    /**
     * Each lifecycle callback is passed on to AgentWeb, so the embedded WebView pauses, resumes
     * and is torn down together with the activity.
     */
    override fun onPause() {
        agentWeb?.webLifeCycle?.onPause()
        super.onPause()
    }

    override fun onResume() {
        agentWeb?.webLifeCycle?.onResume()
        super.onResume()
    }

    override fun onDestroy() {
        agentWeb?.webLifeCycle?.onDestroy()
        super.onDestroy()
    }

    override fun initListeners() {
        tvRight?.setOnClickListener(this)
        btnJoin?.setOnClickListener(this)
        btnRecommend.setOnClickListener(this)
        rlRecommendTicket.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v) {
            tvRight -> { startActivity<AgentActivityStatActivity>() }
            btnJoin -> { joinChuYingActivity() }
            btnRecommend -> {
                val info = UserInfoCache.getCachedUserInfo()
                val orgId = info?.result?.orgId
                // 推荐操作
                val request = MyRecommendCouponRequest(orgId, "01")
                // Only whether any coupons come back matters. With at least one, the agent chooser
                // opens for result 100. With a null or empty result, a failure dialog is shown
                // instead.
                recommendModel.queryRecommendCoupons(request, RequestPage(0,10)) { with(it) {
                    onSuccess { response->
                        dismissLoadingDialog()

                        // 是否存在已领取的券
                        val exist = response.result?.isNotEmpty() ?: false

                        if (exist) {
                            startActivityForResult<ChooseAgentActivity>(100)
                        } else {
                            ChuYingStyleDialog
                                    .newInstance(R.drawable.pic_chuying_join_fail, "抱 歉", "您暂无可用推荐券，无法推荐", 0)
                                    .show(supportFragmentManager, this@with.javaClass.simpleName)
                        }
                    }
                    onError {
                        dismissLoadingDialog()
                        // An error without a message shows no toast.
                        it?.msg?.let { msg -> toast(msg) }
                    }
                    onStart { showLoadingDialog() }
                } }
            }
            rlRecommendTicket -> {
                // 我的推荐券
                startActivityForResult<MyRecommendCouponActivity>(101)
            }
        }
    }

    /**
     * 加入雏鹰活动
     */
    private fun joinChuYingActivity() {
        // Without cached user info the method returns silently, with no request and no toast.
        val userInfo = UserInfoCache.getCachedUserInfo()?.result ?: return
        val orgId = userInfo.orgId
        val userId = userInfo.userId
        if (orgId.isNullOrEmpty() || userId.isNullOrEmpty()) {
            toast("用户数据不能为空")
        } else {
            // orgId is non-empty here because of the check above, so the non-null assertion holds.
            val request = ChuYingJoinRequest(orgId!!, userId, "01")
            chuYingModel.joinActivity(request) { with(it) {
                onSuccess {
                    dismissLoadingDialog()
                    showJoinSuccess()
                }
                onError {
                    dismissLoadingDialog()
                    when {
                        // Code 1005 marks an error whose cause is read as a ServerException. Its
                        // codes err.1009, err.1010 and err.1011 get the failure dialog, and any
                        // other server code gets only a toast. Errors with other codes fall to the
                        // branch below and are toasted in their string form.
                        it != null && it.code == 1005 -> {
                            val e = it.cause as ServerException
                            if (e.code == "err.1009"
                                    || e.code == "err.1010"
                                    || e.code == "err.1011") {
                                showJoinFail(e.msg)
                            } else {
                                toast(e.msg)
                            }
                        }
                        else -> { toast(it.toString()) }
                    }
                }
                onStart { showLoadingDialog() }
            } }
        }
    }

    /**
     * 报名成功弹窗
     */
    private fun showJoinSuccess() {
        ChuYingStyleDialog
                .newInstance(R.drawable.pic_chuying_join_success, null, "恭喜您，报名成功！", 0, false)
                .show(supportFragmentManager, javaClass.simpleName)

        // 停留2s，展示我已成功报名的活动页
        Timer().schedule(object : TimerTask() {
            // Timer runs this on its own background thread 2000 ms after the success dialog is
            // shown, then replaces this screen with ChuYingJoinedActivity.
            override fun run() {
                startActivity<ChuYingJoinedActivity>()
                finish()
            }
        }, 2000)
    }

    /**
     * 报名失败弹窗
     */
    private fun showJoinFail(msg: String) {
        ChuYingStyleDialog
                .newInstance(R.drawable.pic_chuying_join_fail, "抱 歉", msg, 0)
                .show(supportFragmentManager, javaClass.simpleName)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both request codes end this screen in the same way. Any other code, or a result other
        // than RESULT_OK, leaves it open.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            finish()
        } else if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            finish()
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_chuying

    override fun readIntentExtras() { }


    /**
     * JavaScript-interface methods are called on a WebView thread, not the main thread, which is
     * why shownUrl, written in onPageStarted, is volatile.
     */
    inner class JsBridge {

        /**
         * For example, once a followed link moves shownUrl to a page that isOwnPage rejects, this
         * returns an empty string. Going back to an accepted page makes it return the key again.
         */
        @JavascriptInterface
        fun getAppKey(): String = if (H5UrlProvider.isOwnPage(shownUrl)) AuthSession.getAppKey() else ""

        /**
         * Uses the same check as getAppKey, applied to the access token.
         */
        @JavascriptInterface
        fun getAppToken(): String = if (H5UrlProvider.isOwnPage(shownUrl)) AuthSession.getAccessToken() else ""
    }

    companion object
}
