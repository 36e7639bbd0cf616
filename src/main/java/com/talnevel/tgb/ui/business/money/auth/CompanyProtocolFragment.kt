/*
 * Final step of the company authentication flow: loads the authorization agreement page in an
 * AgentWeb view and offers a commit button. Clicking commit posts a CODE_COMPANY_AUTH_COMMIT event
 * on the default EventBus, and a matching CODE_COMPANY_AUTH_RESULT event comes back to
 * onMessageEvent on the main thread. A positive result updates the cached user info, then finishes
 * the host activity with RESULT_OK. The fragment registers with EventBus when its lazy view is
 * created and unregisters in onDestroy. Pause, resume and destroy are forwarded to AgentWeb so the
 * web page follows the fragment's lifecycle.
 */
package com.talnevel.tgb.ui.business.money.auth

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Toast
import com.just.agentweb.AgentWeb
import com.just.agentweb.DefaultWebClient
import com.talnevel.tgb.R
import com.talnevel.tgb.constant.EventCode
import com.talnevel.tgb.entity.eventbus.CommonEvent
import com.talnevel.tgb.service.account.UserInfoCache
import com.talnevel.tgb.ui.base.UenBaseFragment
import com.talnevel.tgb.ui.business.money.register.register.RegisterNavigation
import com.talnevel.tgb.ui.webview.H5UrlProvider
import com.talnevel.tgb.ui.webview.WebViewFunction
import com.talnevel.tgb.widget.WebViewLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CompanyProtocolFragment : UenBaseFragment(), View.OnClickListener {

    private var commitButton: Button? = null
    /**
     * Set in onAttach; attaching to a host that does not implement RegisterNavigation throws
     * there.
     */
    private var pageListener: RegisterNavigation? = null
    private var agentWeb: AgentWeb? = null
    private val webViewClient = WebClient()
    private val webChromeClient = ChromeClient()

    companion object {
        fun newInstance(): CompanyProtocolFragment {
            return CompanyProtocolFragment().apply { arguments = Bundle() }
        }
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        if (context is RegisterNavigation) {
            this.pageListener = context
            return
        }
        // A null context fails here on the not-null assertion before the message is built.
        throw RuntimeException(context!!.toString() + " must implement " + "OnFragmentPageListener")
    }

    override fun onCreateViewLazy(savedInstanceState: Bundle?) {
        super.onCreateViewLazy(savedInstanceState)
        val view = LayoutInflater.from(activity).inflate(R.layout.money_fragment_company_auth_protocol, null)
        contentView = view
        initViews()
        initListener()
        // The check keeps a second call to onCreateViewLazy from registering twice, which EventBus
        // rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    private fun initListener() {
        commitButton?.setOnClickListener(this)
    }

    private fun initViews() {
        val contentLayout: LinearLayout =
            contentView?.findViewById<LinearLayout>(R.id.company_auth_protocol_container)!!
        commitButton = contentView?.findViewById<Button>(R.id.btnProtocolCommit)
        // LayoutParams(-1, -1) means MATCH_PARENT in both directions, so the web view fills the
        // container. The page loads immediately with the URL from getUrl.
        agentWeb =
            AgentWeb.with(this).setAgentWebParent(contentLayout, LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator().setWebChromeClient(webChromeClient)
                .setWebViewClient(webViewClient).setMainFrameErrorView(R.layout.agentweb_error_page, -1)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setWebLayout(WebViewLayout(activity))
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK).interceptUnkownUrl()
                .createAgentWeb().ready().go(getUrl())
    }

    override fun onClick(v: View) {
        // Only the commit button posts; the actual submission is left to whichever subscriber
        // handles CODE_COMPANY_AUTH_COMMIT.
        if (v == commitButton) {
            EventBus.getDefault().post(CommonEvent(EventCode.CODE_COMPANY_AUTH_COMMIT))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: com.talnevel.tgb.entity.eventbus.CommonEvent) {
        when(event.code){
            EventCode.CODE_COMPANY_AUTH_RESULT -> {
                // The message is shown whether the result is success or failure.
                event.msg?.let {
                    val toast = Toast.makeText(activity, it, Toast.LENGTH_SHORT)
                    toast.show()
                }
                // The cast throws unless the poster puts a Boolean in obj.
                val result: Boolean = event.obj as Boolean
                if (result) {
                    // Changes only an already cached user info; when there is no cache or result,
                    // nothing is written.
                    UserInfoCache.getCachedUserInfo()?.result?.agentCerStatus = "01"
                    activity?.also {
                        it.setResult(Activity.RESULT_OK)
                        it.finish()
                    }
                }
            }
            else -> {}
        }
    }

    override fun onPause() {
        // The web view is paused before the fragment and resumed before super.onResume, keeping
        // both in step.
        agentWeb?.webLifeCycle?.onPause()
        super.onPause()
    }

    override fun onResume() {
        agentWeb?.webLifeCycle?.onResume()
        super.onResume()
    }

    override fun onDestroyViewLazy() {
        super.onDestroyViewLazy()
        // Destroys the web view together with the lazy view, while EventBus unregistration waits
        // until onDestroy.
        agentWeb?.webLifeCycle?.onDestroy()
    }

    override fun onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }

    private fun getUrl(): String {
        val userName = arguments?.get("company_name")
        // The company name is URL-encoded into the username query parameter, so a name such as "A
        // B" is sent as "A%20B".
        return H5UrlProvider.getUrl(WebViewFunction.AUTH_AGREEMENT) + "?username=" + Uri.encode(userName?.toString())
    }

    /**
     * Nested without inner, so it holds no reference to the fragment; the only override that does
     * anything defers to the default title handling.
     */
    class ChromeClient : WebChromeClient() {
        override fun onProgressChanged(view: WebView, newProgress: Int) {
        }

        override fun onReceivedTitle(view: WebView, title: String) {
            super.onReceivedTitle(view, title)
        }
    }

    class WebClient : WebViewClient() {
        /**
         * Defers to the default, which lets the WebView load the URL itself.
         */
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            return super.shouldOverrideUrlLoading(view, request)
        }

        /**
         * Cancelling makes the WebView stop the load instead of going ahead with an unverified
         * certificate.
         */
        override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
            // Refuse pages whose certificate cannot be verified
            handler?.cancel()
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        }
    }
}
