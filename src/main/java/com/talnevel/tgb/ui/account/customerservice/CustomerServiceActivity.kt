/*
 * Shows the customer service screen, where two images stretched to the screen width act as
 * buttons. Tapping one opens CustomerOnLineServiceActivity and tapping the other shows a
 * CustomerServiceDialog. initListeners relies on initViews having already assigned both image
 * fields, because its safe calls attach nothing to a field that is still null.
 */
package com.talnevel.tgb.ui.account.customerservice

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.talnevel.tgb.R
import com.talnevel.tgb.R.id as ViewIds
import com.talnevel.tgb.ui.base.UenBaseActivity
import com.talnevel.tgb.widget.CustomerServiceDialog
import org.jetbrains.anko.find
import org.jetbrains.anko.startActivity

class CustomerServiceActivity : UenBaseActivity(), View.OnClickListener {

    private var onlineServiceIcon: ImageView? = null
    private var hotLineIcon: ImageView? = null

    override fun getLayoutId(): Int = R.layout.account_activity_customer_service

    override fun onCreate(savedInstanceState: Bundle?) {
        // The status bar setting is applied only on API 23 (M) and up, and before super.onCreate
        // runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setStatusBarEnabled(false)
        }
        super.onCreate(savedInstanceState)

        setLightStatusBar(false)
    }

    override fun readIntentExtras() {
        find<TextView>(ViewIds.tvCenter).text = "我的客服"
    }

    override fun initViews() {
        onlineServiceIcon = find(R.id.ivOnlineService)
        hotLineIcon = find(R.id.ivHotLineService)
        // Width of the default display in pixels, used below to size both images.
        val screenWidth = windowManager.defaultDisplay.width
        onlineServiceIcon?.apply {
            val params = layoutParams
            params.width = screenWidth
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            layoutParams = params
            maxWidth = screenWidth
            // Caps the image height at five screen widths, so a 1080 px wide screen allows at most
            // 5400 px.
            maxHeight = screenWidth * 5
        }
        hotLineIcon?.apply {
            val params = layoutParams
            params.width = screenWidth
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            layoutParams = params
            maxWidth = screenWidth
            maxHeight = screenWidth * 5
        }
    }

    override fun initListeners() {
        onlineServiceIcon?.setOnClickListener(this)
        hotLineIcon?.setOnClickListener(this)
    }

    /* 多个控件点击，记得判空 */
    override fun onClick(view: View?) {
        // The tapped view is matched against the stored fields, so any other view falls through
        // with no action.
        when (view) {
            onlineServiceIcon -> {
                startActivity<CustomerOnLineServiceActivity>()
            }
            hotLineIcon -> {
                val dialog = CustomerServiceDialog.newInstance()
                dialog.show(supportFragmentManager, "hotline")
            }
        }
    }

}
