/*
 * Shows one page of a merchant's star-level turnover: onCreate reads the page index and an
 * OrgLevelInfo from the fragment arguments, and the base class's lazy view creation then inflates
 * the layout and fills it. The level data sets the tip text, the progress bar and the VIP icon.
 * Three dots mark this page's position, and the web level icon opens an H5 page. Instances should
 * come from newInstance, because its bundle keys are the ones onCreate reads.
 */
package com.talnevel.tgb.ui.business.user

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.talnevel.tgb.R
import com.talnevel.tgb.entity.response.OrgLevelInfo
import com.talnevel.tgb.service.account.UserInfoCache
import com.talnevel.tgb.ui.base.UenBaseFragment
import com.talnevel.tgb.ui.webview.CommonWebActivity
import com.talnevel.tgb.ui.webview.H5UrlProvider
import com.talnevel.tgb.ui.webview.WebViewFunction
import com.talnevel.tgb.util.view.hideView
import com.talnevel.tgb.util.view.inflateView
import com.talnevel.tgb.util.view.setVipLevelIcon
import com.talnevel.tgb.util.view.showView
import org.jetbrains.anko.dip
import org.jetbrains.anko.find
import org.jetbrains.anko.support.v4.startActivity

class MerchantTurnoverFragment : UenBaseFragment() {
    /**
     * Position of this page among the three indicator dots. It is read from the arguments and
     * defaults to 0.
     */
    private var index = 0
    // 等级指示器
    private var indicatorLayout: LinearLayout? = null
    private var progressBar: ProgressBar? = null
    private var orgLevelInfo: OrgLevelInfo? = null
    private var levelIcon: ImageView? = null
    private var levelTipView: TextView? = null
    private var webLevelIcon: ImageView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are null if the fragment was not built by newInstance. The fields then keep
        // their defaults, and bindStarInfo does nothing because orgLevelInfo stays null.
        arguments?.run {
            index = getInt("index", 0)
            orgLevelInfo = getParcelable("DATA")
        }
    }

    override fun onCreateViewLazy(savedInstanceState: Bundle?) {
        super.onCreateViewLazy(savedInstanceState)
        // Order matters: initView must run first, because the later steps use the views it looks
        // up. If activity is null, contentView stays null, every find yields null, and the later
        // steps skip silently through safe calls.
        contentView = activity?.let { inflateView(it, R.layout.user_fragment_merchant_turnover) }
        initView()
        bindStarInfo()
        addIndicators()
        initListeners()
    }

    /**
     * 初始化UI
     */
    private fun initView() {
        levelTipView = contentView?.find<TextView>(R.id.tvNextLevelTip)
        progressBar = contentView?.find<ProgressBar>(R.id.progressBar)
        webLevelIcon = contentView?.find<ImageView>(R.id.ivWebLevel)
        levelIcon = contentView?.find<ImageView>(R.id.ivLevel)
        indicatorLayout = contentView?.find<LinearLayout>(R.id.llIndicator)
    }

    /**
     * 绑定当前等级信息
     */
    @SuppressLint("SetTextI18n")
    private fun bindStarInfo() {
        orgLevelInfo?.run {
            // This local suffix hides the model's settleType, which is reached only as
            // this.settleType. The suffix stays empty when the progress bar is hidden, so the tip
            // then shows only its prefix.
            var settleType = ""
            // 星级类型为1且结算类型为0时不展示进度条，没有进度信息
            if (starType == "1" && this.settleType == "0") {
                progressBar?.let { hideView(it) }
            } else {
                progressBar?.let { showView(it) }
                settleType = "总交易额 $currentMonthTotal/$nextStarAmount"
            }
            // 按星级设置提示文字
            when (star) {
                "0" -> {
                    // Star values other than "0", "1" and "2" leave the tip text as the layout set
                    // it.
                    levelTipView?.text = "MPOS$settleType"
                }
                "1" -> {
                    levelTipView?.text = "MPOS老商户$settleType"
                }
                "2" -> {
                    levelTipView?.text = "大POS$settleType"
                }
            }

            // 下一等级进度（进度条）
            nextProgress?.run {
                // Turns a fraction into a percent capped at 100. For example, 0.456 becomes 45
                // (truncated), and 1.2 becomes 100.
                val progress = if (toDouble() >= 1) 100 else (toDouble() * 100).toInt()
                progressBar?.max = 100
                progressBar?.progress = progress
            }

            // 当前用户vip等级
            levelIcon?.run {
                setVipLevelIcon(this, currentStar)
            }
        }
    }

    /**
     * 添加点击事件
     */
    private fun initListeners() {
        webLevelIcon?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The org id is read from the cache when the icon is clicked, not when the views
                // are bound.
                val orgId = UserInfoCache.getCachedUserInfo()?.result?.orgId
                startActivity<CommonWebActivity>(
                        "url" to H5UrlProvider.getUrl(WebViewFunction.USER_LEVEL) + "?orgId=$orgId")
            }
        })
    }

    /**
     * 添加指示器到容器中
     */
    private fun addIndicators() {
        // Clears earlier dots so that repeated calls do not stack them.
        indicatorLayout?.removeAllViews()
        // Builds exactly three 10dp square dots with 5dp side margins. Only the dot whose position
        // equals index gets the selected drawable, so an index outside 0..2 selects none.
        for (i in 0 until 3) {
            val view = View(activity)
            // The activity!! calls throw if the fragment is detached.
            val params = LinearLayout.LayoutParams(activity!!.dip(10), activity!!.dip(10))
            if (i == index) view.setBackgroundResource(R.drawable.indicator_selected)
            else view.setBackgroundResource(R.drawable.indicator_default)
            params.leftMargin = activity!!.dip(5)
            params.rightMargin = activity!!.dip(5)
            view.layoutParams = params
            indicatorLayout?.addView(view)
        }
    }

    companion object {
        /**
         * @param curIndex 当前页面索引
         * @param lazyLoad 是否需要懒加载
         * @param info 用户星级信息
         */
        fun newInstance(curIndex: Int, lazyLoad: Boolean, info: OrgLevelInfo?): MerchantTurnoverFragment {
            val args = Bundle()

            // These keys must match the ones read in onCreate.
            args.putInt("index", curIndex)
            args.putBoolean("intent_boolean_lazyLoad", lazyLoad)
            args.putParcelable("DATA", info)

            val fragment = MerchantTurnoverFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
