package com.talnevel.tgb.ui.base

import android.graphics.Bitmap
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.TextView
import com.just.agentweb.AgentWeb
import com.just.agentweb.DefaultWebClient
import com.talnevel.tgb.R

/**
 * Base of the H5 screens: an AgentWeb page that loads getUrl() and puts the page's title in the
 * title bar. The title bar shows only when the starter passes "show_title_bar" = true; the pages
 * have their own header. The back key goes back in the page's history first.
 */
abstract class BaseWebActivity : UenBaseActivity() {

    protected var agentWeb: AgentWeb? = null

    /** The page shown now, also after following a link; the page bridge answers only the app's own pages. */
    @Volatile var shownUrl: String? = null
        private set

    abstract fun getUrl(): String

    override fun getLayoutId() = R.layout.activity_web_base

    override fun readIntentExtras() {
        setTitleBarEnabled(intent.getBooleanExtra("show_title_bar", false))
    }

    override fun initViews() {
        agentWeb = AgentWeb.with(this)
            .setAgentWebParent(findViewById(R.id.flWebContainer), FrameLayout.LayoutParams(-1, -1))
            .useDefaultIndicator()
            .setWebViewClient(object : WebViewClient() {
                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    shownUrl = url
                }
            })
            .setWebChromeClient(object : WebChromeClient() {
                override fun onReceivedTitle(view: WebView?, title: String?) {
                    findViewById<TextView>(R.id.tvCenter)?.text = title
                }
            })
            .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
            .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)
            .interceptUnkownUrl()
            .createAgentWeb()
            .ready()
            .go(getUrl())
    }

    override fun initListeners() {
    }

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

    override fun onBackPressed() {
        if (agentWeb?.back() != true) super.onBackPressed()
    }
}
