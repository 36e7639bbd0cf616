package com.talnevel.tgb.ui.base

import android.arch.lifecycle.Lifecycle
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.app.AlertDialog
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import com.talnevel.tgb.App
import com.talnevel.tgb.R
import com.talnevel.tgb.constant.AuthSession
import com.talnevel.tgb.constant.EventCode
import com.talnevel.tgb.entity.eventbus.ServerErrorEvent
import com.talnevel.tgb.ui.account.login.LoginActivity
import com.talnevel.tgb.util.common.StatusBarDarkModeHelper
import com.talnevel.tgb.widget.dialog.LoadingDialog
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Base of the screens. onCreate sets the layout of getLayoutId(), applies the status-bar and
 * title-bar settings (the setters may be called before super.onCreate), then calls
 * readIntentExtras, initViews and initListeners. It registers the screen on EventBus, shows a
 * counted loading dialog, and sends the user back to the login screen when the server says the
 * session or the terminal is no longer valid.
 */
abstract class UenBaseActivity : RxAppCompatActivity() {

    protected val mContext: Context
        get() = this

    private var statusBarEnabled = true
    private var lightStatusBar: Boolean? = null
    private var immersiveStatusBar = false
    private var fullScreen = false
    private var fitsStatusBar: Boolean? = null
    private var titleBarEnabled = true
    private var contentSet = false

    private var loadingCount = 0
    private var loadingDialog: LoadingDialog? = null

    protected abstract fun getLayoutId(): Int

    abstract fun readIntentExtras()

    abstract fun initViews()

    abstract fun initListeners()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        contentSet = true
        applyBars()
        EventBus.getDefault().register(this)
        readIntentExtras()
        initViews()
        initListeners()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        loadingDialog?.takeIf { it.isShowing }?.dismiss()
        super.onDestroy()
    }

    /** The title bar's back icon (android:onClick="back"). */
    open fun back(view: View) {
        finish()
    }

    /** Whether the status bar takes the title bar's colour; set before super.onCreate. */
    fun setStatusBarEnabled(enabled: Boolean) {
        statusBarEnabled = enabled
    }

    /** Dark status-bar icons for a light background (API 23+). */
    fun setLightStatusBar(light: Boolean) {
        lightStatusBar = light
        if (contentSet) applyBars()
    }

    /** The content is drawn behind a transparent status bar. */
    fun setImmersiveStatusBar(immersive: Boolean) {
        immersiveStatusBar = immersive
        if (contentSet) applyBars()
    }

    fun setFullScreen(full: Boolean) {
        fullScreen = full
        if (contentSet) applyBars()
    }

    /** Whether the layout keeps clear of the status bar (fitsSystemWindows). */
    fun setFitsStatusBar(fits: Boolean) {
        fitsStatusBar = fits
        if (contentSet) applyBars()
    }

    fun setTitleBarEnabled(enabled: Boolean) {
        titleBarEnabled = enabled
        if (contentSet) applyBars()
    }

    private fun applyBars() {
        if (fullScreen) window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        else window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        if (Build.VERSION.SDK_INT >= 21) {
            var flags = window.decorView.systemUiVisibility
            if (immersiveStatusBar) {
                window.statusBarColor = Color.TRANSPARENT
                flags = flags or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            } else if (statusBarEnabled) {
                window.statusBarColor = ContextCompat.getColor(this, R.color.colorPrimary)
            }
            lightStatusBar?.let { light ->
                // MIUI and Flyme have their own switch for dark status-bar icons.
                StatusBarDarkModeHelper.setMiuiDarkStatusBarIcon(window, light)
                StatusBarDarkModeHelper.setMeizuDarkStatusBarIcon(window, light)
                if (Build.VERSION.SDK_INT >= 23) {
                    flags = if (light) flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    else flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
                }
            }
            window.decorView.systemUiVisibility = flags
        }
        fitsStatusBar?.let { fits ->
            findViewById<ViewGroup>(android.R.id.content)?.getChildAt(0)?.run {
                fitsSystemWindows = fits
                requestApplyInsets()
            }
        }
        findViewById<View>(R.id.titleBar)?.visibility = if (titleBarEnabled) View.VISIBLE else View.GONE
    }

    /** Shows the loading dialog; each call needs its own dismissLoadingDialog. */
    @JvmOverloads
    fun showLoadingDialog(msg: String? = null) {
        if (isFinishing) return
        val dialog = loadingDialog ?: LoadingDialog(this, msg, R.drawable.anim_loading_dialog, false)
        loadingDialog = dialog
        loadingCount++
        if (!dialog.isShowing) {
            dialog.setMessage(msg)
            dialog.show()
        }
    }

    /** Closes the loading dialog once every show has been matched. */
    fun dismissLoadingDialog() {
        if (isFinishing || isDestroyed || loadingCount == 0) return
        loadingCount--
        if (loadingCount == 0) loadingDialog?.dismiss()
    }

    /**
     * Posted by ResultSubscriber for the server's token-invalid and terminal-invalid codes. The
     * first one logs the user out (forceLogout keeps the other open screens from repeating it)
     * and opens the login screen; a terminal-invalid one first tells the user why.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onServerError(event: ServerErrorEvent) {
        if (AuthSession.isForceLogout()) return
        when (event.code) {
            EventCode.CODE_TOKEN_INVALID -> {
                AuthSession.setForceLogout(true)
                Toast.makeText(this, R.string.base_token_invalid, Toast.LENGTH_SHORT).show()
                relogin()
            }
            EventCode.CODE_TERMINAL_INVALID -> if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                AuthSession.setForceLogout(true)
                AlertDialog.Builder(this).setMessage(R.string.base_terminal_invalid).setCancelable(false)
                    .setPositiveButton(R.string.base_ok) { _, _ -> relogin() }.show()
            }
            else -> {}
        }
    }

    private fun relogin() {
        App.clearUserData()
        App.removeAll()
        startActivity(Intent(this, LoginActivity::class.java))
    }
}
