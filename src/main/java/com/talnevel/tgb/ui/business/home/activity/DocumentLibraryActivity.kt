/*
 * Displays a paged, sortable list of DocumentLibraryResponse items and lets the user enlarge an
 * item's image, copy its clerk text, or share its image to WeChat friends or Moments. initViews
 * builds the presenter and requests page 0, and the presenter answers through showDocuments or
 * onDocumentsFailed with the same page index, which decides between replacing the list and
 * appending to it. The date and times headers each set one sort field, clear the other, and reload
 * from page 0. Sharing runs behind the storage permission, saves the image on an IO thread, then
 * opens the share dialog. A share-success EventBus event marks the shared document as updated,
 * which again reloads page 0.
 */
package com.talnevel.tgb.ui.business.home.activity

import android.Manifest
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import com.chad.library.adapter.base.BaseQuickAdapter
import com.common.log.Logger
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.squareup.picasso.Picasso
import com.squareup.picasso.MemoryPolicy
import com.talnevel.sharelib.ShareChannel
import com.talnevel.sharelib.ShareContentType
import com.talnevel.sharelib.ui.ShareItem
import com.talnevel.sharelib.ui.ShareLauncher
import com.talnevel.tgb.App
import com.talnevel.tgb.R
import com.talnevel.tgb.adapter.DocumentLibraryAdapter
import com.talnevel.tgb.constant.EventCode
import com.talnevel.tgb.entity.common.CommonResponse
import com.talnevel.tgb.entity.common.RequestPage
import com.talnevel.tgb.entity.common.ResponsePage
import com.talnevel.tgb.entity.eventbus.CommonEvent
import com.talnevel.tgb.entity.request.DocumentLibraryRequest
import com.talnevel.tgb.entity.request.UpdateDocumentLibraryRequest
import com.talnevel.tgb.entity.response.DocumentLibraryResponse
import com.talnevel.tgb.ui.base.UenBaseActivity
import com.talnevel.tgb.util.view.copyToClipboard
import com.talnevel.tgb.util.view.getDrawableCompat
import com.talnevel.tgb.util.view.setDrawableRight
import com.talnevel.tgb.util.view.setTextBackground
import com.talnevel.utilslib.util.FileUtils
import com.talnevel.utilslib.util.ImageUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.alert
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.toast
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.OnShowRationale
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.RuntimePermissions
import java.io.File

/**
 * Acts as the presenter's view (View2), handles header clicks, row child clicks and load-more, and
 * is annotated so the permission helper can wrap shareDocument.
 */
@RuntimePermissions
class DocumentLibraryActivity : UenBaseActivity(), View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener
        , OnLoadMoreListener, DocumentLibraryContract.View2 {

    override fun readIntentExtras() {
    }

    // Created in initViews, so any call made before that is a silent no-op through the safe call.
    private var presenter: DocumentLibraryContract.Presenter? = null
    private var adapter: DocumentLibraryAdapter? = null
    // Paging info from the last successful response, and null until one arrives; onLoadMore reads
    // it to decide whether another page exists.
    private var page: ResponsePage? = null
    // Page index that means "refresh": requests with it replace the adapter data, and any other
    // index appends.
    private var firstPageIndex: Int = 0
    // At most one of timesOrder and dateOrder is non-null after a header click; "1" pairs with the
    // ascending icon and "0" with the descending one.
    private var timesOrder: String? = null
    // The first load sorts by date with "1", before any header has been clicked.
    private var dateOrder: String? = "1"
    // Picks the direction the next tvDate click applies, then gets flipped. Starting false, the
    // first click sends "0" and the second sends "1".
    private var dateAscending: Boolean = false
    // Same role for tvTimes. Starting true, the first click sends "1".
    private var timesAscending: Boolean = true
    // Id of the document most recently handed to the share dialog, sent in the update request once
    // WeChat reports success.
    private var id: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setStatusBarEnabled(false)
        }
        super.onCreate(savedInstanceState)
        setLightStatusBar(false)
    }

    override fun getLayoutId() = R.layout.activity_document_library

    override fun initViews() {
        findViewById<TextView>(R.id.tvCenter)?.text = "文案库"
        presenter = DocumentLibraryPresenter(this, this)
        setupRecyclerView()
        requestPage(firstPageIndex)
    }

    private fun setupRecyclerView() {
        findViewById<RecyclerView>(R.id.rvDocumentLibrary)?.run {
            layoutManager = LinearLayoutManager(this@DocumentLibraryActivity)
        }
        adapter = DocumentLibraryAdapter(ArrayList())
        // The empty view is attached to the RecyclerView's parent, so it shows whenever the
        // adapter has no rows.
        adapter?.setEmptyView(R.layout.common_view_empty, findViewById<RecyclerView>(R.id.rvDocumentLibrary)?.parent as ViewGroup?)
        findViewById<RecyclerView>(R.id.rvDocumentLibrary)?.adapter = adapter
    }

    override fun initListeners() {
        findViewById<TextView>(R.id.tvDate)?.setOnClickListener(this)
        findViewById<TextView>(R.id.tvTimes)?.setOnClickListener(this)
        adapter?.setOnItemChildClickListener(this)
        findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setOnLoadMoreListener(this)
    }

    // Sends the current sort fields with a fixed page size of 10; the presenter hands the index
    // back so the result lands in the right place.
    fun requestPage(index: Int) {
        presenter?.loadDocuments(DocumentLibraryRequest(dateOrder, timesOrder), RequestPage(index, 10))
    }

    // Load-more is closed here only when no further page will be requested; otherwise
    // showDocuments or onDocumentsFailed closes it.
    override fun onLoadMore(refreshLayout: RefreshLayout?) {
        if (page == null) {
            refreshLayout?.finishLoadMore()
            return
        }
        page?.let {
            // pageNumber is compared as zero-based: with totalPages 3, page 1 loads page 2 (3 >
            // 2), while page 2 stops (3 > 3 is false).
            if (it.totalPages!! > it.pageNumber!! + 1) {
                requestPage(it.pageNumber!! + 1)
                return
            }
        }
        refreshLayout?.finishLoadMore()
    }

    // Reads the row from this.adapter by position; each branch only acts on the ids listed, and a
    // click on anything else does nothing.
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        this.adapter?.getItem(position)?.let { it: DocumentLibraryResponse ->
            when (view?.id) {
                R.id.ivIcon -> {
                    // isLoadImageSuccess gates both zooming and sharing, so a row whose image
                    // failed never reaches the viewer or the download.
                    if (it.isLoadImageSuccess)
                        startActivity<PictureZoomActivity>("imageUrl" to it.imageUrl)
                    else
                        showToast("图片加载失败")
                }
                R.id.ivCopy -> {
                    // Nothing is copied and no toast shows when clerk is null.
                    it.clerk?.let {
                        App.getContext().copyToClipboard(it)
                        showToast("已复制")
                    }
                }
                // Goes through the permission helper instead of calling shareDocument directly, so
                // the storage permission is checked or requested first.
                R.id.tvShare -> {
                    if (it.isLoadImageSuccess)
                        // generated by PermissionsDispatcher
                        DocumentLibraryPermissionKt.openDocumentWithPermission(this, it)
                    else
                        showToast("图片加载失败")
                }
                else -> {}
            }
        }
    }

    // Clicking a header always resets the other header's background, icon and direction flag
    // before switching this one's order and flipping its own flag.
    override fun onClick(v: View?) {
        when (v) {
            findViewById<TextView>(R.id.tvDate) -> {
                timesOrder = null
                findViewById<TextView>(R.id.tvTimes)?.setTextBackground(null)
                findViewById<TextView>(R.id.tvTimes)?.setDrawableRight(getDrawableCompat(R.drawable.library_sort))
                timesAscending = true
                findViewById<TextView>(R.id.tvDate)?.setTextBackground(getDrawableCompat(R.drawable.library_rectangular))
                if (dateAscending) {
                    findViewById<TextView>(R.id.tvDate)?.setDrawableRight(getDrawableCompat(R.drawable.library_ascending_order))
                    dateOrder = "1"
                } else {
                    findViewById<TextView>(R.id.tvDate)?.setDrawableRight(getDrawableCompat(R.drawable.library_descending_order))
                    dateOrder = "0"
                }
                dateAscending = !dateAscending
            }
            findViewById<TextView>(R.id.tvTimes) -> {
                dateOrder = null
                findViewById<TextView>(R.id.tvDate)?.setTextBackground(null)
                findViewById<TextView>(R.id.tvDate)?.setDrawableRight(getDrawableCompat(R.drawable.library_sort))
                // Resetting dateAscending to true means the next tvDate click after a times sort
                // starts with ascending, "1".
                dateAscending = true
                findViewById<TextView>(R.id.tvTimes)?.setTextBackground(getDrawableCompat(R.drawable.library_rectangular))
                if (timesAscending) {
                    findViewById<TextView>(R.id.tvTimes)?.setDrawableRight(getDrawableCompat(R.drawable.library_ascending_order))
                    timesOrder = "1"
                } else {
                    findViewById<TextView>(R.id.tvTimes)?.setDrawableRight(getDrawableCompat(R.drawable.library_descending_order))
                    timesOrder = "0"
                }
                timesAscending = !timesAscending
            }
        }
        // Every click reloads from the first page, so showDocuments replaces the list under the
        // new sort instead of appending.
        requestPage(firstPageIndex)

    }


    override fun showLoading() {
        showLoadingDialog()
    }

    override fun closeLoading() {
        dismissLoadingDialog()
    }

    // Null messages are dropped without a toast.
    override fun showToast(msg: String?) {
        msg?.let {
            toast(it)
        }
    }

    // The matching refresh or load-more indicator is closed before the data is checked, so a null
    // response still stops the spinner.
    override fun showDocuments(res: CommonResponse<List<DocumentLibraryResponse>>?, pageIndex: Int) {
        if (pageIndex == firstPageIndex)
            findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
        else
            findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore()
        res?.let {
            // Updated on every response, including appended pages, so the next onLoadMore
            // continues from the page just received.
            this.page = it.page
            if (pageIndex == firstPageIndex)
                // A null result on a non-first page appends nothing.
                adapter?.setNewData(it.result)
            else
                it.result?.let { adapter?.addData(it) }
        }
    }

    // Passing false closes the indicator in its failed state, and page keeps its previous value.
    override fun onDocumentsFailed(pageIndex: Int) {
        if (pageIndex == firstPageIndex)
            findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh(false)
        else
            findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore(false)
    }

    // After the server records the share, the list is reloaded from page 0 under the current sort.
    override fun onUpdateSucceeded() {
        requestPage(firstPageIndex)
    }

    // Runs on the main thread, since it touches the presenter and shows a toast.
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: CommonEvent) {
        when (event.code) {
            EventCode.CODE_WX_SHARE_SUCCESS -> {
                showToast("分享成功")
                // Uses the id saved when the share dialog opened; it is null if no dialog has been
                // opened yet.
                presenter?.updateDocument(UpdateDocumentLibraryRequest(id))
            }
            else -> {}
        }
    }

    // Picasso's get() loads synchronously, which is why the download runs on Schedulers.io() and
    // the dialog is built after switching back to the main thread.
    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    fun shareDocument(document: DocumentLibraryResponse?) {
        Observable.create<String> { emitter ->
            val filePath = FileUtils.getAppDirectory(applicationContext) + File.separator + "WenAnKu"
            FileUtils.apply {
                // The whole share directory is removed before each save, so only the newest image
                // file stays on disk.
                if (FileUtils.exists(filePath)) FileUtils.delete(filePath)
            }
            // The file name is the current time in milliseconds, so each share writes a new path.
            val shareIconPath = filePath + File.separator + System.currentTimeMillis()
            // NO_CACHE skips reading and writing Picasso's memory cache, so the image is fetched
            // again on every share.
            val bitmap = Picasso.get().load(document?.imageUrl).memoryPolicy(MemoryPolicy.NO_CACHE).get()
            val isSaveSuccess = ImageUtils.saveBitmap(bitmap, shareIconPath, Bitmap.CompressFormat.JPEG)
            // When saving fails nothing is emitted, so neither the dialog nor the error toast
            // appears.
            if (isSaveSuccess)
                emitter.onNext(shareIconPath)
            bitmap.recycle()
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            Logger.info("DocumentLibraryActivity", "shareIconPath = $it")
            // The id is stored only once an image has been saved, right before the dialog opens.
            id = document?.id
            ShareLauncher.ShareBuilder(this@DocumentLibraryActivity).setImage(it, null)
                    .setShareType(ShareContentType.IMAGE_FILE)
                    .setWechatAppId(getString(R.string.wx_app_id))
                    .setQqAppId(getString(R.string.qq_app_id))
                    .setPlatforms(
                            arrayListOf(
                                    ShareItem(R.drawable.pa_we_chat, "微信好友", ShareChannel.WECHAT),
                                    ShareItem(R.drawable.pa_we_chat_moments, "朋友圈", ShareChannel.WECHATMOMENT)
                            )
                    )
                    .setSpanCount(2)
                    .build()?.showDialog()
        }, {
            // Any exception from the download or save ends up here.
            showToast("图片加载失败")
        })
    }

    // Shown before the system prompt when a rationale is needed, and the dialog can't be dismissed
    // without calling proceed().
    @OnShowRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    fun showPermissionDialog(request: PermissionRequest) {
        alert {
            title = "温馨提示"
            message = "为保证功能正常使用，我们需要您提供文件读写权限"
            positiveButton("我知道了") {
                request.proceed()
            }
            isCancelable = false
        }.show()
    }

    // Denial only shows a toast, and no share takes place.
    @OnPermissionDenied(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    fun showPermissionDeniedTip() {
        Toast.makeText(this, "拒绝文件读写权限将无法进行图片分享", Toast.LENGTH_SHORT).show()
    }

    // Passes the grant result on to the permission helper, which calls shareDocument, the
    // rationale or the denied tip according to the result.
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>,
                                            grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // generated by PermissionsDispatcher
        DocumentLibraryPermissionKt.handlePermissionResult(this, requestCode, grantResults)
    }

    companion object

}
