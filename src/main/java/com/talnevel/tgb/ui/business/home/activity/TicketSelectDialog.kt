/*
 * Shows the current user's recommendable coupons as a paged bottom sheet, lets the user pick one,
 * and after a confirmation dialog passes the chosen coupon to the caller's callback. onCreateView
 * binds the views, builds the adapter, wires the listeners, creates the presenter and requests
 * page 0. The presenter answers through showCoupons or onCouponsFailed. Those compare the returned
 * page index with pageIndex to tell a refresh from a load-more. The selection lives in index,
 * which the item click handler, the recommend button and loadData all share.
 */
package com.talnevel.tgb.ui.business.home.activity

import android.annotation.SuppressLint
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.common.log.Logger
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.talnevel.tgb.R
import com.talnevel.tgb.adapter.AgentRecommendTicketAdapter
import com.talnevel.tgb.entity.common.CommonResponse
import com.talnevel.tgb.entity.common.RequestPage
import com.talnevel.tgb.entity.common.ResponsePage
import com.talnevel.tgb.entity.request.MyRecommendCouponRequest
import com.talnevel.tgb.entity.response.MyRecommendCouponResponse
import com.talnevel.tgb.service.account.UserInfoCache
import com.talnevel.tgb.ui.base.UenBaseActivity
import com.talnevel.tgb.widget.dialog.ChuYingStyleDialog

class TicketSelectDialog : DialogFragment(), RecommendCouponContract.View2 {
    private var refreshLayout: SmartRefreshLayout? = null
    private var activity: UenBaseActivity? = null
    private var presenter: RecommendCouponContract.Presenter? = null
    private var closeButton: ImageView? = null
    private var recyclerView: RecyclerView? = null
    private var adapter: AgentRecommendTicketAdapter? = null
    private var recommendButton: Button? = null

    /**
     * Receives the selected coupon after confirmation; because it is lateinit, confirm checks
     * isInitialized and, if the caller never set it, does nothing and leaves the dialog open.
     */
    lateinit var onClickListener: ((MyRecommendCouponResponse?) -> Unit)

    /**
     * Paging data from the last successful response; load-more uses its pageNumber and totalPages
     * to decide whether another page exists.
     */
    private var page: ResponsePage? = null
    /**
     * Only ever 0, so any response for another page index is handled as a load-more.
     */
    private var pageIndex = 0
    /**
     * Adapter position of the selected coupon, or -1 when none is selected.
     */
    private var index = -1
    private var agentName = ""

    companion object {
        /**
         * The agent name travels in the arguments bundle so onCreateView can read it back for the
         * confirmation message.
         */
        fun newInstance(agentName: String): TicketSelectDialog {
            val ticketSelectDialog = TicketSelectDialog()
            val bundle = Bundle()
            bundle.putString("agentName",agentName)
            ticketSelectDialog.arguments = bundle
            return ticketSelectDialog

        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.CustomDialog)
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            val window = dialog.window
            if (window != null) {
                // A fully transparent background, so only the layout's own drawing is visible
                // around the sheet.
                window!!.setBackgroundDrawable(ColorDrawable(0))
                window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                window!!.setWindowAnimations(R.style.ActionSheetDialogAnimation)
                val metrics = DisplayMetrics()
                activity?.windowManager?.defaultDisplay?.getMetrics(metrics)

                val params = window!!.attributes
                params?.gravity = Gravity.BOTTOM
                val metric = resources.displayMetrics
                // Fixes the height at 70% of the screen, replacing the WRAP_CONTENT set above; a
                // 1920 px tall screen gives 1344 px, anchored to the bottom.
                params.height = (metric.heightPixels * 0.7).toInt()
                window!!.attributes = params
            }
        }
    }

    @SuppressLint("InflateParams")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val view = inflater.inflate(R.layout.widget_dialog_fragment_ticket_select, null)
        // Order matters: initRecyclerView and initListeners use the views bound here, and
        // initListeners needs the adapter created by initRecyclerView.
        bindViews(view)
        initRecyclerView()
        initListeners()

        arguments?.let {
            agentName = it.getString("agentName","")
        }

        // The cast throws if the host is not a UenBaseActivity; the presenter must exist before
        // loadData, so loading comes last.
        activity = getActivity() as UenBaseActivity
        presenter = RecommendCouponPresenter(this, activity!!)

        loadData(pageIndex)
        return view
    }

    private fun initListeners() {
        refreshLayout?.setOnRefreshListener {
            pageIndex = 0
            loadData(pageIndex)
        }

        refreshLayout?.setOnLoadMoreListener {
            // A load-more before any page has arrived just ends the loading animation.
            if (page == null) {
                it.finishLoadMore()
            } else {
                // pageNumber is zero-based: with totalPages 3 and pageNumber 1, 3 > 2, so page 2
                // is requested; at pageNumber 2 no further page is loaded.
                if (page?.totalPages!! > page?.pageNumber!! + 1) {
                    loadData(page?.pageNumber!! + 1)
                } else {
                    it.finishLoadMore()
                }
            }
        }

        adapter?.setOnItemClickListener { _, _, position ->
            Logger.debug("TicketSelectDialog", "position1111111111 = $position")
            // Tapping the coupon that is already selected changes nothing.
            if (index == position) {
                return@setOnItemClickListener
            }
            if (this.adapter?.data != null && (this.adapter?.data?.size!!) > 0) {
                Logger.debug("TicketSelectDialog", "position2222222222 = $position")

                // Clears every item's flag before setting the tapped one, so only one coupon shows
                // as selected.
                for (i in 0 until (this.adapter?.data?.size!!)) {
                    this.adapter?.getItem(i)?.isShow = false
                }
                this.adapter?.getItem(position)?.isShow = true
                this.adapter?.notifyDataSetChanged()
                index = position
            }
        }
        closeButton?.setOnClickListener {
            dismiss()
        }
        recommendButton?.setOnClickListener {
            // Without a selection, a toast asks the user to pick a coupon first.
            if (index == -1) {
                val toast = Toast.makeText(activity, "请选择推荐券", Toast.LENGTH_SHORT)
                toast.show()
                return@setOnClickListener
            }

            val dialog = ChuYingStyleDialog.newInstance(0, null, "您将推荐${agentName}参加雏鹰活动！")
            dialog.setListener(object : ChuYingStyleDialog.ConfirmListener {
                override fun confirm() {
                    if (::onClickListener.isInitialized) {
                        // Passes the item at the selected position; after load-more appends items,
                        // earlier positions still point to the same coupons.
                        onClickListener.invoke(adapter?.getItem(index))
                        dismiss()
                    }
                }
            })
            dialog.show(fragmentManager, "ChuYingStyleDialog")
        }
    }

    private fun initRecyclerView() {
        recyclerView?.layoutManager = LinearLayoutManager(context)
        adapter = AgentRecommendTicketAdapter(ArrayList())
        // Inflated against the list's parent only for layout params; the adapter shows it while
        // the data list is empty.
        val empty = LayoutInflater.from(getActivity()).inflate(R.layout.common_view_empty, recyclerView?.parent as ViewGroup?, false)
        empty?.let { (it.findViewById<View>(R.id.iv) as ImageView).setImageResource(R.drawable.coupons_no) }
        empty?.let { (it.findViewById<View>(R.id.tvFlag) as TextView).text = "暂无推荐券~" }
        adapter?.emptyView = empty
        recyclerView?.adapter = adapter
    }

    override fun show(manager: FragmentManager?, s: String?) {
        try {
            val ft = manager?.beginTransaction()
            // Committing with state loss allowed lets the dialog be shown after the host saved its
            // state; any other IllegalStateException is logged instead of thrown.
            ft?.add(this, s)
            ft?.commitAllowingStateLoss()
        } catch (e: IllegalStateException) {
            Logger.error("TicketSelectDialog", "$e")
        }
    }

    private fun loadData(pageIndex: Int) {
        // A fresh first page replaces the list, so an old selection position would point at the
        // wrong coupon.
        if (pageIndex == 0) {
            index = -1
        }
        val cachedUserInfo = UserInfoCache.getCachedUserInfo()
        val id = cachedUserInfo?.result?.orgId
        // Requests pages of 25 using the cached user's orgId, which is null when no user info is
        // cached.
        presenter?.loadCoupons(MyRecommendCouponRequest(id, "01"), RequestPage(pageIndex, 25))


    }

    override fun showCoupons(response: CommonResponse<ArrayList<MyRecommendCouponResponse>>?, pageIndex: Int) {
        // Stops whichever indicator matches the kind of request this response answers.
        if (pageIndex == this.pageIndex) {
            refreshLayout?.finishRefresh()
        } else {
            refreshLayout?.finishLoadMore()
        }

        if (response != null) {
            page = response.page

            if (pageIndex == this.pageIndex) {
                // A first page replaces the data; later pages are appended, and a null result
                // appends nothing.
                adapter?.setNewData(response.result)
            } else {
                response.result?.let { adapter?.addData(it) }
            }
        }
    }

    override fun onCouponsFailed(pageIndex: Int) {
        // Passing false ends the indicator in its failed state.
        if (pageIndex == this.pageIndex) {
            refreshLayout?.finishRefresh(false)
        } else {
            refreshLayout?.finishLoadMore(false)
        }
    }

    private fun bindViews(view: View?) {
        refreshLayout = view?.let { it.findViewById<View>(R.id.refreshLayout) as SmartRefreshLayout }
        recyclerView = view?.let { it.findViewById<View>(R.id.rcvAgentRecommendTicket) as RecyclerView }
        closeButton = view?.let { it.findViewById<View>(R.id.ivClose) as ImageView }
        recommendButton = view?.let { it.findViewById<View>(R.id.btnRecommend) as Button }


    }

    override fun showLoading() {

    }

    override fun closeLoading() {

    }

    override fun showToast(msg: String?) {
        // Null messages are ignored.
        msg?.let {
            val toast = Toast.makeText(activity, msg, Toast.LENGTH_SHORT)
            toast.show()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

}
