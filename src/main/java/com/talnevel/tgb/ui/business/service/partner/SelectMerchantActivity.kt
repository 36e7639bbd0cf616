/*
 * Shows a paged list of merchants for the current user and lets one be picked and sent to the
 * presenter for migration. Pages come in through loadMerchants and return in showPartnerList,
 * which keeps only rows that match relationType. A row click marks it as the single selection, and
 * the confirm button starts migration for that row. The presenter's callbacks then show the check
 * dialog, error or notice alerts, or onMigrationComplete, which removes the row and sets migrated.
 * While migrated is set, leaving the screen returns RESULT_OK.
 */
package com.talnevel.tgb.ui.business.service.partner

import com.common.log.Logger
import android.os.Build
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.talnevel.tgb.R
import com.talnevel.tgb.adapter.SelectMerchantAdapter
import com.talnevel.tgb.entity.common.CommonResponse
import com.talnevel.tgb.entity.common.ResponsePage
import com.talnevel.tgb.entity.response.MerchantsMigrationCheckInfo
import com.talnevel.tgb.entity.response.PartnerListInfo
import com.talnevel.tgb.service.account.UserInfoCache
import com.talnevel.tgb.ui.base.UenBaseActivity
import com.talnevel.tgb.util.view.hide
import com.talnevel.tgb.util.view.inflate
import com.talnevel.tgb.util.view.visible
import kotlinx.android.synthetic.main.service_activity_select_merchant.*
import org.jetbrains.anko.alert
import org.jetbrains.anko.startActivity

class SelectMerchantActivity : UenBaseActivity(), PartnerMigrationContract.View2, View.OnClickListener
        , BaseQuickAdapter.OnItemClickListener, OnRefreshLoadMoreListener {
    // Position of the last clicked row. onMigrationComplete removes this row from the adapter.
    private var index: Int = 0
    // Fixed user type passed on every list request.
    private val userType:String = "2"
    // Defaults to "01" and may be replaced by the intent extra. It picks the row filter in
    // showPartnerList and is passed to every presenter call and to MigrationRecordActivity.
    private var relationType:String="01"
    private var presenter: PartnerMigrationContract.Presenter? = null
    // Starts as mutableListOf(), which is an ArrayList on the JVM, so the cast in initViews
    // succeeds. The first page of each load replaces it with the filtered result.
    private var merchantList: List<PartnerListInfo?>? = mutableListOf()
   // Paging data from the last successful response. While it is null, onLoadMore only stops the
   // spinner.
   private var responsePage:ResponsePage?=null
    // Page number used for the first page. showPartnerList and onPageLoadFailed compare against it
    // to choose between the refresh and load-more indicators.
    private val firstPageIndex = 0
    private var adapter: SelectMerchantAdapter? = null
    private var orgId: String? = null
    private var userId: String? = null
    private var userName = ""
    // Set by onMigrationComplete so that tvLeft and the back key return RESULT_OK.
    private var migrated = false
// Shop id from the last migration check. The dialog's confirm button needs it to call
// retryMigration.
private var shopId:String?=null

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        if(Build.VERSION.SDK_INT >= 23) {
            setStatusBarEnabled(false)
        }
        super.onCreate(savedInstanceState)
        setLightStatusBar(false)
    }

    override fun readIntentExtras() {
        intent?.let {
            val transType = it.getStringExtra("relationType")
            // A missing extra falls back to "01".
            relationType = transType ?: "01"
        }
    }

    override fun initViews() {
        tvCenter?.setText("选择商户")
        ivRight?.setImageResource(R.drawable.ic_record_migration)


        // Must exist before loadMerchants runs, because every request goes through presenter?.
        presenter = MigrationPresenter(this, this)

        // prepare rcv
        rcvMerchant?.layoutManager = LinearLayoutManager(this@SelectMerchantActivity)
       adapter = SelectMerchantAdapter((merchantList as ArrayList<PartnerListInfo?>?)!!)
        // The empty view is attached to the RecyclerView's parent.
        adapter?.setEmptyView(R.layout.common_view_empty, rcvMerchant?.parent as ViewGroup)
        rcvMerchant?.adapter = adapter

        // Ids are set and the first page is requested only when cached user info exists. Otherwise
        // loadMerchants does nothing and the list stays empty.
        UserInfoCache.getCachedUserInfo()?.result?.let {
            orgId = it.orgId
            userId = it.userId

            loadMerchants(firstPageIndex, true)
        }
    }


    override fun initListeners() {
        tvLeft?.setOnClickListener(this)
        ivRight?.setOnClickListener(this)
        btnMerConfirm?.setOnClickListener(this)
        tvCancel?.setOnClickListener(this)
        tvSearch?.setOnClickListener(this)

        merchantRefreshLayout?.setOnRefreshLoadMoreListener(this)
        adapter?.setOnItemClickListener(this)

        // Any touch-down on the search field turns on search mode. Returning false lets the
        // EditText still handle the touch itself.
        etSearch.setOnTouchListener { _, event ->
            when(event.action) {
                MotionEvent.ACTION_DOWN -> {
                    setSearchMode(true)
                }
            }
            return@setOnTouchListener false
        }
        ivMigrationInstructions?.setOnClickListener(this)
    }

    override fun showLoading() {
        showLoadingDialog()
    }

    override fun closeLoading() {
        dismissLoadingDialog()
    }
    /**
     *  item click listener
     */

    override fun onItemClick(baseAdapter: BaseQuickAdapter<*, *>?, view: View?, index: Int) {
        Logger.debug("SelectMerchantActivity","position="+index)
        val size = merchantList!!.size
        for(i in 0 until size){
            merchantList?.get(i)?.isChecked=false
        }
        merchantList?.get(index)?.isChecked=true
        adapter?.notifyDataSetChanged()
        btnMerConfirm?.isEnabled = true
        this.index=index
    }

    override fun onClick(v: View?) {
        when(v) {
            tvLeft -> {
                // RESULT_OK is only sent after at least one migration succeeded here.
                if(migrated){
                    setResult(RESULT_OK);
                }
                finish()
            }
            ivRight -> {
                startActivity<MigrationRecordActivity>("relationType" to relationType)
            }
            btnMerConfirm -> {
                if(merchantList!!.size > 0) {


                    // Uses the first checked row rather than the index field. With no checked row,
                    // nothing is sent.
                    var index = -1
                    for((i, c) in merchantList!!.withIndex()) {
                        if (c != null && c.isChecked) {
                            index = i
                            break
                        }
                    }
                    if(index != -1) {
                        // start migration
                        presenter?.startMigration(orgId ?: ""
                                , merchantList?.get(index)?.id.orEmpty()
                                ,relationType)
                    }
                }
            }
            // cancelButton and confirmButton exist only after showMigrationCheck has built the
            // dialog.
            cancelButton -> {
                dialog?.dismiss()

            }
            confirmButton -> {
                dialog?.dismiss()

                // confirm migration of the checked shop
                if(!orgId.isNullOrEmpty() && !shopId.isNullOrEmpty()) {
                    presenter?.retryMigration(orgId!!, shopId!!,relationType)
                }
            }
            tvCancel -> {
                // Leaving search mode also clears userName, so page 0 reloads without a name
                // filter. Confirm is disabled because the reload drops the current selection.
                setSearchMode(false)
                loadMerchants(firstPageIndex, true)
                btnMerConfirm?.isEnabled = false
            }
            tvSearch -> {
                // The trimmed text becomes the name filter for this reload and for later pages.
                userName = etSearch.text.trim().toString()
                loadMerchants(firstPageIndex, true)
                btnMerConfirm?.isEnabled = false
            }
            ivMigrationInstructions -> {
                // The result comes back through showMigrationCheck, showMigrationError or
                // showMigrationSuccess.
                presenter?.checkMigrationStatus(relationType)
            }
            else -> {}
        }
    }
 // Dialog parts are built on the first showMigrationCheck and reused afterwards, so their
 // listeners are registered only once.
 private var dialogBuilder: AlertDialog.Builder? = null
    private var dialog: AlertDialog? = null
     private var view:View?=null
    private var shopNameView: TextView? = null
    private var  recvOrgView: TextView? = null
     private var  confirmTextView: TextView? = null

    private var cancelButton: Button? = null
     private var confirmButton: Button? = null
    // Null info is ignored. This activity is the dialog buttons' click listener, so their clicks
    // arrive in onClick. The texts and shopId are refreshed on every call, including when the
    // dialog already exists.
    override fun showMigrationCheck(info: MerchantsMigrationCheckInfo?) {
        Logger.debug("SelectMerchantActivity",info?.toString())
        info?.let {

            // lazy set param to dialog
            if(dialogBuilder == null) {
                view = inflate(this, R.layout.widget_select_merchant);

                // init views
                shopNameView = view?.findViewById(R.id.tvOutMerchants)
                recvOrgView = view?.findViewById(R.id.tvNameOrInstitutions)
                confirmTextView = view?.findViewById(R.id.tvContext)
                cancelButton = view?.findViewById(R.id.btnDialogCancel)
                confirmButton = view?.findViewById(R.id.btnDialogDetermine)

                cancelButton?.setOnClickListener(this)
                confirmButton?.setOnClickListener(this)

                dialogBuilder = AlertDialog.Builder(this)
                        .setView(view)
            }

            if(dialog == null) {
               dialog = dialogBuilder?.create()
            }
            dialog?.apply {
                show()
            } ?: run {
                dialog?.hide()
            }

            // init views
            shopNameView?.text = it.shopName
            recvOrgView?.text = it.recvOrg
            confirmTextView?.text = it.shopMigrateConfirm
            shopId = it.shopId
        }
    }

    // Removes the row at index, which onItemClick set, resets index to 0, and disables confirm
    // until another row is clicked.
    override fun onMigrationComplete() {
        Toast.makeText(this@SelectMerchantActivity, "商户迁移成功", Toast.LENGTH_SHORT)
                .show()
        migrated=true
        btnMerConfirm?.isEnabled = false
        if (merchantList!!.isNotEmpty()){
            adapter?.remove(index)
            index = 0

        }

    }




    // Stops when paging data or ids are missing, or when pageNumber has reached totalPages. For
    // example, with totalPages 3 and pageNumber 1, page 2 is requested without a loading dialog.
    override fun onLoadMore(refreshLayout: RefreshLayout?) {
        val page = responsePage
        if(page == null) {
            refreshLayout?.finishLoadMore()
            return
        }

        // The totalPages and pageNumber fields are force-unwrapped, so a response page without
        // them throws here.
        if(orgId.isNullOrEmpty() || userId.isNullOrEmpty() ||  (page.totalPages!!) <= page.pageNumber!!) {
            refreshLayout?.finishLoadMore()
        } else {
            loadMerchants(page.pageNumber!! + 1, false)
        }
    }

    // Reloads page 0 without the loading dialog, because the refresh header already shows
    // progress. Confirm is disabled because the list is replaced.
    override fun onRefresh(refreshLayout: RefreshLayout?) {
        loadMerchants(firstPageIndex, false)
        btnMerConfirm?.isEnabled = false
    }



    // The matching indicator is stopped even when info is null. A page equal to firstPageIndex
    // replaces the data, and any other page appends to it. The filter keeps rows with isAuth "1"
    // when relationType is "01", and otherwise keeps rows with mercStatus "2".
    override fun showPartnerList(info: CommonResponse<ArrayList<PartnerListInfo>>?, page: Int) {
        if(page == firstPageIndex) {
            merchantRefreshLayout.finishRefresh()
        } else {
            merchantRefreshLayout.finishLoadMore()
        }
        info?.let {
            responsePage = it.page
            if(page == firstPageIndex) {
                merchantList = info.result?.filter {
                    if("01"==relationType) "1"==it.isAuth
                    else "2" == it.mercStatus
                }
                adapter?.setNewData(merchantList)
            } else { // 追加数据
                adapter?.apply {
                    // A null result or a non-ArrayList filter result appends an empty list.
                    addData(info.result?.filter {
                        if("01"==relationType) "1"==it.isAuth
                        else "2" == it.mercStatus
                    } as? ArrayList<PartnerListInfo> ?: arrayListOf<PartnerListInfo>())
                }
            }
        }
    }

    override fun onPageLoadFailed(page: Int) {
        if(page == firstPageIndex) {
            // Passing false ends the refresh or load-more as failed.
            merchantRefreshLayout.finishRefresh(false)
        } else {
            merchantRefreshLayout.finishLoadMore(false)
        }
    }
    override fun showToast(msg: String?) {
        msg?.let {
            Toast.makeText(this@SelectMerchantActivity, it, Toast.LENGTH_SHORT)
                    .show()
        }
    }

    override fun showMigrationError(msg: String?) {
        msg?.let {
            alert {
                title = "温馨提示"
                message = it
                positiveButton("知道了") {
                    it.dismiss()
                }
            }.show()
        }
    }

    override fun showMigrationSuccess(msg: String?) {
        msg?.let {
            alert {
                title = "迁移须知"
                message = it
                positiveButton("知道了") {
                    it.dismiss()
                }
            }.show()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.service_activity_select_merchant
    }

    // Turning search mode off also clears userName and the field text, so the next load has no
    // name filter.
    private fun setSearchMode(enabled: Boolean) {
        if (enabled) {
            etSearch.isCursorVisible = true
            tvSearchLabel.hide()
            etSearch.hint = "请输入完整姓名"
            tvCancel.visible()
        } else {
            etSearch.isCursorVisible = false
            tvSearchLabel.visible()
            tvCancel.hide()
            etSearch.hint = ""
            // temporarily empty content
            userName = ""
            etSearch.setText("")
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {

        // Only the first back event, with repeatCount 0, sets RESULT_OK after a migration. The
        // event is still passed to super afterwards.
        if (migrated&&keyCode == KeyEvent.KEYCODE_BACK && event != null && event.repeatCount == 0) {

                setResult(RESULT_OK);

            finish()
        }
        return super.onKeyDown(keyCode, event)
    }
    // Does nothing unless both ids are set. Pages hold 25 rows, and showLoading decides whether
    // the presenter shows a loading dialog.
    private fun loadMerchants(page: Int, showLoading: Boolean) {
        if(!orgId.isNullOrEmpty() && !userId.isNullOrEmpty()) {
            val size = 25
            presenter?.loadPartnerList(orgId!!, userId!!, userType, userName,relationType, page, size, showLoading)
        }
    }
}
