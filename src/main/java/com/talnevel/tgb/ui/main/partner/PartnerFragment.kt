/*
 * Shows the partner statistics screen, which has a four-column grid of eight counters, a card area
 * filled by a child fragment and two header buttons. The presenter fetches partner and shop
 * statistics for the cached user's orgId. Its callbacks write formatted numbers into fixed slots
 * of statisticItems (0–3 partner, 4–7 shop) and refresh the adapter. A CODE_REFRESH_USER_INFO
 * event reruns the same fetch, so the fragment stays subscribed to EventBus from view creation
 * until view destruction. Both buttons run their action only after
 * PermissionHelper.checkPermission.
 */
package com.talnevel.tgb.ui.main.partner

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast
import com.talnevel.tgb.R
import com.talnevel.tgb.adapter.PartnerMerchantsAdapter
import com.talnevel.tgb.constant.EventCode
import com.talnevel.tgb.entity.eventbus.CommonEvent
import com.talnevel.tgb.entity.response.PartnerMerchantsResponse
import com.talnevel.tgb.entity.response.PartnerStatisticalResp
import com.talnevel.tgb.entity.response.ShopStatisticalResp
import com.talnevel.tgb.service.account.UserInfoCache
import com.talnevel.tgb.ui.base.UenBaseFragment
import com.talnevel.tgb.ui.business.partner.search.PartnerSearchActivity
import com.talnevel.tgb.ui.main.income.IncomeDirectBusinessFragment
import com.talnevel.tgb.util.AmountFormatter
import com.talnevel.tgb.util.view.PermissionHelper
import com.talnevel.tgb.util.view.inflateView
import com.talnevel.tgb.widget.MingPianDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.internals.AnkoInternals

class PartnerFragment : UenBaseFragment(), View.OnClickListener, PartnerContract.PartnerView {

    /**
     * Created in onCreateViewLazy with this fragment as both arguments; until then it is null and
     * every safe call on it does nothing.
     */
    private var presenter: PartnerPresenter? = null
    private var addButton: ImageView? = null
    private var searchButton: ImageView? = null
    private var merchantsRecycler: RecyclerView? = null
    private var cardInfoContainer: FrameLayout? = null
    private var merchantsAdapter: PartnerMerchantsAdapter? = null

    /**
     * Backing entries for the grid, each starting at "0" and later updated in place by index, so
     * this order must match the indices used in showPartnerStatistical and showShopStatistical.
     */
    private val statisticItems = arrayListOf(
        // Row 1: Partner stats
        PartnerMerchantsResponse(R.drawable.partner_number, "伙伴总人数", "0"),
        PartnerMerchantsResponse(R.drawable.partner_monthly_increments, "本月新增数", "0"),
        PartnerMerchantsResponse(R.drawable.junior_partners_number, "下级伙伴总数", "0"),
        PartnerMerchantsResponse(R.drawable.direct_partners_number, "直系伙伴数", "0"),
        // Row 2: Merchant stats
        PartnerMerchantsResponse(R.drawable.merchants_number, "商户总人数", "0"),
        PartnerMerchantsResponse(R.drawable.merchants_new_number, "本月新增商户数", "0"),
        PartnerMerchantsResponse(R.drawable.junior_merchants_number, "下级商户总数", "0"),
        PartnerMerchantsResponse(R.drawable.direct_merchants_number, "直系商户数", "0")
    )

    override fun onCreateViewLazy(savedInstanceState: Bundle?) {
        super.onCreateViewLazy(savedInstanceState)
        contentView = activity?.inflateView(R.layout.main_fragment_partner)
        EventBus.getDefault().register(this)

        // The presenter must exist before loadStatistics runs, and initView must run before
        // setupRecyclerView because the recycler view is looked up there; otherwise the safe calls
        // would silently skip.
        presenter = PartnerPresenter(this, this)

        initView()
        setupRecyclerView()
        loadStatistics()
        initListeners()
    }

    private fun initView() {
        addButton = contentView?.findViewById(R.id.ivAdd)
        searchButton = contentView?.findViewById(R.id.ivSearch)
        merchantsRecycler = contentView?.findViewById(R.id.rvPartnerMerchants)
        cardInfoContainer = contentView.findViewById(R.id.flPartnerCardInfo)

        val activity = this.activity
        // The card area is filled by swapping in a separate fragment through this fragment's
        // child fragment manager.
        childFragmentManager.beginTransaction().apply {
            replace(R.id.flPartnerCardInfo, IncomeDirectBusinessFragment.newInstance(1))
            commit()
        }
    }

    private fun setupRecyclerView() {
        merchantsRecycler?.isNestedScrollingEnabled = false
        // Four columns, so the eight entries form two rows of four, one row per statistics group.
        merchantsRecycler?.layoutManager = GridLayoutManager(activity, 4)
        merchantsAdapter = PartnerMerchantsAdapter(statisticItems)
        merchantsRecycler?.adapter = merchantsAdapter
    }

    /**
     * Fires both statistics requests for the cached user's orgId; with no cached user info or a
     * null orgId it returns before any request, leaving the grid at its current values ("0" on
     * first load).
     */
    private fun loadStatistics() {
        val userInfo = UserInfoCache.getCachedUserInfo()?.result
        val orgId = userInfo?.orgId ?: return
        presenter?.partnerStatistical(orgId)
        presenter?.loadShopStatistical(orgId)
    }

    private fun initListeners() {
        addButton?.setOnClickListener(this)
        searchButton?.setOnClickListener(this)
    }

    /**
     * Delivered on the main thread, so the reload can touch the presenter and views directly;
     * every other event code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: CommonEvent) {
        when (event.code) {
            EventCode.CODE_REFRESH_USER_INFO -> {
                loadStatistics()
            }
            else -> {}
        }
    }

    /**
     * Balances the register call in onCreateViewLazy, so events stop once the view is gone and a
     * recreated view registers again from a clean state.
     */
    override fun onDestroyViewLazy() {
        super.onDestroyViewLazy()
        EventBus.getDefault().unregister(this)
    }

    override fun showLoading() {
        showLoadingDialog()
    }

    override fun closeLoading() {
        dismissLoadingDialog()
    }

    override fun onClick(v: View?) {
        when (v) {
            // when compares v by equality with the stored button references; a click on any other
            // view does nothing.
            addButton -> {
                activity?.let {
                    PermissionHelper.checkPermission(it) {
                        val dialog = MingPianDialog.newInstance(1)
                        dialog.show(activity?.supportFragmentManager, "partner")
                    }
                }
            }
            searchButton -> {
                activity?.let {
                    PermissionHelper.checkPermission(it) {
                        AnkoInternals.internalStartActivity(it, PartnerSearchActivity::class.java, arrayOf())
                    }
                }
            }
        }
    }

    /**
     * A null response leaves the partner row unchanged; otherwise slots 0–3 get the formatted
     * counts and notifyDataSetChanged rebinds the whole grid, shop row included.
     */
    override fun showPartnerStatistical(resp: PartnerStatisticalResp?) {
        resp?.let {
            statisticItems[0].value = AmountFormatter.formatInteger(it.allNum)          // 伙伴总人数
            statisticItems[1].value = AmountFormatter.formatInteger(it.monthAddAllNum)  // 本月新增数
            statisticItems[2].value = AmountFormatter.formatInteger(it.child)           // 下级伙伴总数
            statisticItems[3].value = AmountFormatter.formatInteger(it.mine)            // 直系伙伴数
            merchantsAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Same pattern for slots 4–7; the two responses may arrive in either order because each writes
     * only its own row.
     */
    override fun showShopStatistical(resp: ShopStatisticalResp?) {
        resp?.let {
            statisticItems[4].value = AmountFormatter.formatInteger(it.allNum)          // 商户总人数
            statisticItems[5].value = AmountFormatter.formatInteger(it.monthAddAllNum)  // 本月新增商户数
            statisticItems[6].value = AmountFormatter.formatInteger(it.child)           // 下级商户总数
            statisticItems[7].value = AmountFormatter.formatInteger(it.mine)            // 直系商户数
            merchantsAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Null messages are dropped without a toast.
     */
    override fun showToast(msg: String?) {
        msg?.let {
            Toast.makeText(activity, it, Toast.LENGTH_SHORT).show()
        }
    }

    companion object
}
