/*
 * Shows trade profit-share totals for one of two terminal kinds, chosen by a "01"/"02" type string
 * that the two tabs can switch. The type comes from the fragment arguments and the organisation id
 * from UserInfoCache. onViewCreated and onTabSelected both send (orgId, type) to the presenter,
 * and showTradeShareProfit fills the month and seven-day containers with one row per item.
 * EventBus registration spans onCreateView to onDestroyView, and a user-info refresh event can
 * supply the org id when the cache was empty at view creation.
 */
package com.talnevel.tgb.ui.main.income

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.ShapeDrawable
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.trello.rxlifecycle2.components.support.RxFragment
import com.talnevel.tgb.App
import com.talnevel.tgb.R
import com.talnevel.tgb.constant.EventCode
import com.talnevel.tgb.entity.eventbus.CommonEvent
import com.talnevel.tgb.entity.response.ShareProfitItem
import com.talnevel.tgb.entity.response.TradeShareProfitInfo
import com.talnevel.tgb.service.account.UserInfoCache

import java.util.Random

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 收益——分润详情
 */
class ShareProfitFragment : RxFragment(), TabLayout.OnTabSelectedListener, ShareProfitContract.View {
    companion object {

        /**
         * Argument key for the type string; newInstance writes it, and onCreate reads it back with
         * "01" as the fallback.
         */
        const val KEY_TYPE = "type"

        @JvmStatic
        fun newInstance(type: String): ShareProfitFragment {
            val ensureFragment = ShareProfitFragment()
            val bundle = Bundle()
            bundle.putString(KEY_TYPE, type)
            ensureFragment.arguments = bundle
            return ensureFragment
        }
    }

    private lateinit var contentView: View
    private var presenter: ShareProfitContract.Presenter? = null
    private var orgId: String? = null
    /**
     * "01" goes with the first tab (MPOS) and "02" with the second; both load requests send the
     * current value.
     */
    private var type = "01"
    private lateinit var tabLayout: TabLayout
    private lateinit var llLast7Days: LinearLayout
    private lateinit var llCurrentMonth: LinearLayout
    /**
     * One shared generator gives each row's dot its own random colour in addData2View.
     */
    private val random = Random()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            type = it.getString(KEY_TYPE, "01")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        contentView = inflater.inflate(R.layout.main_fragment_income_share_profit, container, false)
        // Registered here and unregistered in onDestroyView, so a recreated view registers again
        // only after the earlier registration was removed.
        EventBus.getDefault().register(this)
        tabLayout = contentView.findViewById(R.id.tabLayout)
        llLast7Days = contentView.findViewById(R.id.llLast7Days)
        llCurrentMonth = contentView.findViewById(R.id.llCurrentMonth)
        // The tab matching type is selected before the listener is attached, so onTabSelected does
        // not run for it. The first load comes from onViewCreated instead.
        tabLayout.addTab(tabLayout.newTab().setText("MPOS"), type == "01")
        tabLayout.addTab(tabLayout.newTab().setText("大POS"), type != "01")
        tabLayout.addOnTabSelectedListener(this)
        // Created after the tabs and listener exist, and before onViewCreated sends the first
        // request.
        presenter = ShareProfitPresenter(this, this)

        return contentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val userInfo = UserInfoCache.getCachedUserInfo()
        orgId = userInfo?.result?.orgId
        // With no cached org id, no request is sent, and orgId stays null until the refresh event
        // fills it.
        orgId ?: return
        presenter?.selectTradeShareProfit(orgId!!, type)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: CommonEvent) {
        when (event.code) {
            EventCode.CODE_REFRESH_USER_INFO -> {
                // Fills the org id only if it is still missing; a later onTabSelected can then
                // send a request with it.
                if (orgId == null) {
                    val userInfo = UserInfoCache.getCachedUserInfo()
                    orgId = userInfo?.result?.orgId
                    orgId ?: return
                }
            }
            else -> {}
        }
    }

    override fun showToast(resId: String?) {
        // Nothing is shown when the fragment is detached (no activity) or when there is no text.
        if (activity == null || resId == null) {
            return
        }
        val toast = Toast.makeText(activity, resId, Toast.LENGTH_SHORT)
        toast.show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Month totals go to llCurrentMonth and seven-day totals to llLast7Days; each call replaces
     * the rows shown before.
     */
    override fun showTradeShareProfit(tradeShareProfit: TradeShareProfitInfo) {
        addData2View(tradeShareProfit.oneMonths, llCurrentMonth, type)
        addData2View(tradeShareProfit.sevenDays, llLast7Days, type)
    }

    override fun showLoading() {

    }

    override fun closeLoading() {

    }

    override fun onTabReselected(tab: TabLayout.Tab?) {

    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {

    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        // Position 0 maps to "01", and any other position, including a null tab, maps to "02";
        // type changes even when no request can follow.
        type = if (tab?.position == 0) {
            "01"
        } else {
            "02"
        }
        orgId ?: return
        presenter?.selectTradeShareProfit(orgId!!, type)
    }

    private fun addData2View(data: List<ShareProfitItem>, root: LinearLayout, type: String) {
        // Clearing first stops rows from an earlier type or response from piling up; an empty list
        // leaves the container empty.
        root.removeAllViews()
        data.forEach {
            val itemView = LayoutInflater.from(App.getContext()).inflate(R.layout.item_share_profit_info, null)
            val ivOval = itemView.findViewById<View>(R.id.ivOval)
            val tvType = itemView.findViewById<TextView>(R.id.tvType)
            val tvAmount = itemView.findViewById<TextView>(R.id.tvAmount)
            // The colour goes on a mutated drawable so views sharing the same resource keep
            // theirs; e.g. draws 12, 200, 90 give an opaque green dot. Other drawable types keep
            // their colour.
            val background = ivOval.background
            when (background) {
                is ShapeDrawable -> {
                    val paint = (background.mutate() as ShapeDrawable).paint
                    paint.color = Color.argb(255, random.nextInt(256), random.nextInt(256), random.nextInt(256))
                }
                is GradientDrawable -> (background.mutate() as GradientDrawable).setColor(Color.argb(255, random.nextInt(256), random.nextInt(256), random.nextInt(256)))
                else -> {
                }
            }
            tvType.text = it.type
            tvAmount.text = it.amount
            root.addView(itemView)
        }
    }
}
