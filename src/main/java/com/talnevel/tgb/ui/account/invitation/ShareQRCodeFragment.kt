/*
 * Shows invitation cards for the cached user's organisation in a pager and lets the user share a
 * card or save it to the album, with a QR code of a share URL merged into the image. Creating the
 * view makes the presenter request a share URL. showShareUrl prefixes it with the host and asks
 * the presenter for the card list. showInvitedJoins then fills inviteList, which the adapter
 * shares. Taps and long taps go through the generated permission functions to generateShareCodes
 * or showSaveAlbumDialog. These build a JPEG in the cache "share" folder on the io scheduler, then
 * share it or insert it into MediaStore on the main thread.
 */
package com.talnevel.tgb.ui.account.invitation

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Toast
import com.common.log.Logger
import com.squareup.picasso.Picasso
import com.squareup.picasso.MemoryPolicy
import com.talnevel.sharelib.ShareContentType
import com.talnevel.sharelib.ui.ShareLauncher
import com.talnevel.tgb.App
import com.talnevel.tgb.R
import com.talnevel.tgb.constant.ApiConfig
import com.talnevel.tgb.entity.response.InvitedJoinResponse
import com.talnevel.tgb.service.account.UserInfoCache
import com.talnevel.tgb.ui.base.UenBaseFragment
import com.talnevel.tgb.ui.webview.CommonWebActivity
import com.talnevel.tgb.util.QrCodeUtils
import com.talnevel.tgb.util.image.BitmapUtils
import com.talnevel.tgb.widget.viewpager.BezierViewPager
import com.talnevel.tgb.widget.viewpager.CardPagerAdapter
import com.talnevel.utilslib.util.DeviceUtils
import com.talnevel.utilslib.util.FileUtils
import com.talnevel.utilslib.util.ImageUtils
import com.talnevel.utilslib.util.UEncryptUtils
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.support.v4.alert
import org.jetbrains.anko.support.v4.dip
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.OnShowRationale
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.RuntimePermissions
import java.io.File
import java.io.FileNotFoundException

/**
 * PermissionsDispatcher generates ShareQRCodeFragmentPermissionsKt from this annotation, and the
 * request and result functions called below come from it.
 */
@RuntimePermissions
class ShareQRCodeFragment : UenBaseFragment(), InvitationJoinContract.View2 {

    private var presenter: InvitationPresenter2? = null
    private var viewPager: BezierViewPager? = null
    private var indicatorLayout: LinearLayout? = null
    private var joinButton: Button? = null
    private var cardAdapter: CardPagerAdapter? = null
    /**
     * Index of the selected page, starting at 0 and changed only by onPageSelected; the button,
     * the indicators and both image actions read it.
     */
    private var currentPosition: Int = 0
    private var shareDialog: ShareLauncher? = null
    /**
     * Stays "none" when the fragment has no arguments, in which case neither branch in initView
     * runs and no share URL is requested.
     */
    private var shareType = "none"
    /**
     * This same list instance is handed to CardPagerAdapter, so mutating it in place and calling
     * notifyDataSetChanged refreshes the pager without a new adapter.
     */
    private var inviteList = arrayListOf<InvitedJoinResponse>()
    /**
     * Empty until showShareUrl runs; the QR content and the MD5 file name are both built from it.
     */
    private var shareUrl: String = ""
    /**
     * Only the share task is kept here so onDestroy can dispose it; the album save subscription is
     * not stored.
     */
    private var shareDisposable: Disposable? = null

    override fun onCreateViewLazy(savedInstanceState: Bundle?) {
        super.onCreateViewLazy(savedInstanceState)
        setContentView(R.layout.account_fragment_share)
        arguments?.run {
            // A bundle without the key falls back to "01".
            shareType = getString("shareType") ?: "01"
        }
        initView()
        // setupViewPager must run before initListener, because the adapter listeners are set
        // through cardAdapter?. and would be silently skipped while it is null.
        setupViewPager()
        initListener()
    }

    private fun initView() {
        viewPager = contentView?.findViewById(R.id.vpCardImage)
        indicatorLayout = contentView?.findViewById(R.id.llIndicator)
        joinButton = contentView?.findViewById(R.id.btnJoinShare)

        presenter = InvitationPresenter2(this, this)
        // "01" requests type "2" with "qsj", and "02" requests type "3" with "sfb". Any other
        // value, or missing cached user info or orgId, makes no request, so the pager stays empty.
        when (shareType) {
            "01" -> {
                val userInfo = UserInfoCache.getCachedUserInfo()
                userInfo?.result?.orgId?.let {
                    presenter?.generateShareUrl(it, "2", "qsj")
                }
            }
            "02" -> {
                val userInfo = UserInfoCache.getCachedUserInfo()
                userInfo?.result?.orgId?.let {
                    presenter?.generateShareUrl(it, "3", "sfb")
                }
            }
        }
    }

    private fun setupViewPager() {
        // The adapter gets a reference to inviteList rather than a snapshot.
        cardAdapter = CardPagerAdapter(activity, inviteList)
        cardAdapter?.setMaxElevationFactor(45)
        viewPager?.clipToPadding = false
        viewPager?.adapter = cardAdapter
        viewPager?.showTransformer(0.2f)
    }

    private fun initListener() {
        viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                currentPosition = position
                drawIndicators()
            }
        })
        joinButton?.setOnClickListener {
            // Both checks keep the index valid. For example, size 3 with position 2 passes, while
            // an empty list ignores the tap.
            if (inviteList.size > 0 && inviteList.size > currentPosition) {
                if (inviteList[currentPosition].isLoadImageSuccess) {
                    // The generated function checks the permissions, shows a rationale if needed,
                    // and calls generateShareCodes once they are granted.
                    ShareQRCodeFragmentPermissionsKt.requestQrPermission(this)
                } else {
                    val toast = Toast.makeText(activity, "图片加载失败", Toast.LENGTH_SHORT)
                    toast.show()
                }
            }
        }
        cardAdapter?.setOnItemLongClickListener(object : CardPagerAdapter.OnItemLongClickListener {
            override fun onItemLongClick(position: Int) {
                if (inviteList.size > 0 && inviteList.size > currentPosition) {
                    // The save that follows works on currentPosition once the permission is
                    // granted, through showSaveAlbumDialog.
                    ShareQRCodeFragmentPermissionsKt.requestStoragePermission(this@ShareQRCodeFragment)
                }
            }
        })
        cardAdapter?.setOnItemClickListener(object : CardPagerAdapter.OnItemClickListener{
            override fun onClick(position: Int) {
                if (inviteList.size > 0 && inviteList.size > position) {
                    // Unlike the save and share paths, this uses the clicked position; a null or
                    // empty linkUrl does nothing.
                    inviteList[position].linkUrl.let{
                        if (it != null && it.isNotEmpty()) {
                            activity?.run {
                                startActivity<CommonWebActivity>("url" to it)
                            }
                        }
                    }
                }
            }
        })
    }

    private fun drawIndicators() {
        // Clearing first keeps repeated calls from stacking dots, and zero or one card leaves the
        // row empty.
        indicatorLayout?.removeAllViews()
        if (inviteList.size <= 1) {
            return
        }

        for (i in 0 until inviteList.size) {
            val view = View(activity)
            var params: LinearLayout.LayoutParams?
            if (i == currentPosition) {
                params = LinearLayout.LayoutParams(dip(22), dip(5))
                view.setBackgroundResource(R.drawable.indicator_selected)
            } else {
                params = LinearLayout.LayoutParams(dip(10), dip(5))
                view.setBackgroundResource(R.drawable.indicator_default)
            }
            params.leftMargin = dip(5)
            params.rightMargin = dip(5)
            view.layoutParams = params
            indicatorLayout?.addView(view)
        }
    }

    override fun showShareUrl(shareUrl: String?) {
        shareUrl?.run {
            // The path is appended directly to the host with no separator added.
            val linkUrl = ApiConfig.getHostUrl() + this
            this@ShareQRCodeFragment.shareUrl = linkUrl
            Logger.error("InvitationJoinFragment", "shareUrl = ${this@ShareQRCodeFragment.shareUrl}")
            // "01" maps to type "2"; every other value, including "02", maps to "3".
            if (shareType == "01") {
                presenter?.loadInvitedList(resources.getString(R.string.odName), "2", linkUrl)
            } else {
                presenter?.loadInvitedList(resources.getString(R.string.odName), "3", linkUrl)
            }
        }
    }

    override fun showInvitedJoins(invitedList: List<InvitedJoinResponse>?) {
        // A null list keeps the previous cards. currentPosition is not reset, so a shorter new
        // list makes the click guards skip until the user swipes.
        invitedList?.run {
            this@ShareQRCodeFragment.inviteList.clear()
            this@ShareQRCodeFragment.inviteList.addAll(invitedList)
            drawIndicators()
            cardAdapter?.notifyDataSetChanged()
        }
    }

    override fun showLoading() {
        showLoadingDialog()
    }

    override fun closeLoading() {
        dismissLoadingDialog()
    }

    override fun showToast(text: String?) {
        text?.run {
            val toast = Toast.makeText(activity, this, Toast.LENGTH_SHORT)
            toast.show()
        }
    }

    /**
     * 请求存储和照相权限，请求权限前先判断权限是否已经授予，没有则向用户说明理由后请求权限
     */
    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
    fun showSaveAlbumDialog() {
        // Anko alert with a confirm action; the dialog itself does no work until the positive
        // button is pressed.
        alert {
            title = "提示"
            message = "保存图片到本地相册"
            positiveButton("确定") {
                // currentPosition is read when the button is pressed, not when the dialog opened;
                // the background task uses that value.
                if (inviteList[currentPosition].isLoadImageSuccess) {
                    // The index is copied so the background task uses a fixed card even if the
                    // user swipes while it runs.
                    val position = currentPosition
                    Observable.create(ObservableOnSubscribe<String> { emitter ->
                        val rootPath = FileUtils.getCachePath(applicationContext) +
                                File.separator + "share"
                        // The whole share folder is wiped each time, so only the latest image from
                        // either this save or generateShareCodes stays in the cache.
                        if (FileUtils.isFileExists(rootPath)) {
                            FileUtils.deleteDir(rootPath)
                        }
                        // The file name is the MD5 of url_deviceId_position with a .jpg extension.
                        val listFile = buildMd5Name(shareUrl, position) + ".jpg"
                        val imgPath = rootPath + File.separator + listFile
                        // Picasso's synchronous get() blocks and must not run on the main thread,
                        // which is why this runs on Schedulers.io(); NO_CACHE skips the memory
                        // cache.
                        val shareCodeBitmap = Picasso.get().load(inviteList[position].imgUrl)
                            .memoryPolicy(MemoryPolicy.NO_CACHE)
                            .get()
                        Logger.debug("InvitationJoinFragment", "saveAlbum pic w = ${shareCodeBitmap.width}, " +
                                "h = ${shareCodeBitmap.height}")
                        // The QR code is a square half the card's width. For example, a 720 px
                        // wide card gets a 360×360 QR before merging with factor 0.6f.
                        val destBitmap = BitmapUtils.mergeBitmap(shareCodeBitmap, QrCodeUtils.createQrBitmap(shareUrl,
                                    shareCodeBitmap.width / 2, shareCodeBitmap.width / 2), 0.6f)
                        // A failed save emits nothing, and the emitter never calls onComplete or
                        // onError in that case, so neither callback runs.
                        if (ImageUtils.save(destBitmap, imgPath, Bitmap.CompressFormat.JPEG)) {
                            emitter.onNext(imgPath)
                        }
                        // The merged bitmap is recycled only after it has been written.
                        destBitmap?.recycle()
                    }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({
                                Logger.debug("InvitationJoinFragment", "saveAlbum imgPath = $it")
                                if (it != null && it != "") {
                                    val file = File(it)
                                    // The file was just written, so mkdir runs only if it has
                                    // vanished in between.
                                    if (!file.exists()) {
                                        file.mkdir()
                                    }
                                    try {
                                        // insertImage copies the file into MediaStore. A
                                        // FileNotFoundException is only printed, and the scanner
                                        // broadcast and success toast still follow.
                                        val newpath = MediaStore.Images.Media.insertImage(App.instance.contentResolver,
                                                file.absolutePath, file.name, null)
                                        Logger.debug("InvitationJoinFragment", "newpath=$newpath")
                                    } catch (e: FileNotFoundException) {
                                        e.printStackTrace()
                                    }
                                    // Asks the media scanner to index the cached file's Uri.
                                    val sendIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                                    sendIntent.data = Uri.fromFile(file)
                                    App.instance.sendBroadcast(sendIntent)
                                    val toast = Toast.makeText(activity, "图片已保存至相册中", Toast.LENGTH_SHORT)
                                    toast.show()
                                } else {
                                    val toast = Toast.makeText(activity, "图片保存失败", Toast.LENGTH_SHORT)
                                    toast.show()
                                }
                            }, { e ->
                                e.printStackTrace()
                                showToast("图片保存失败")
                            })
                } else {
                    val toast = Toast.makeText(activity, "图片加载失败", Toast.LENGTH_SHORT)
                    toast.show()
                }
            }
            negativeButton("取消") {}
            show()
        }
    }

    private fun buildMd5Name(url: String, position: Int) : String {
        // Joins url, device id and position with "_" before hashing. For example, position 2
        // hashes "<url>_<deviceId>_2", so each card of a URL gets its own name on a device.
        return UEncryptUtils.encryptMD5ToString(url + "_" + DeviceUtils.getDeviceId(applicationContext) + "_" + position)
    }

    /**
     * 请求存储和照相权限，请求权限前先判断权限是否已经授予，没有则向用户说明理由后请求权限
     */
    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
    fun generateShareCodes() {
        // Captured before the task starts so a swipe during the download cannot change which card
        // is shared.
        val position = currentPosition
        shareDisposable = Observable.create(ObservableOnSubscribe<String> { emitter ->
            val rootPath = FileUtils.getCachePath(applicationContext) + File.separator + "share"
            if (FileUtils.isFileExists(rootPath)) {
                FileUtils.deleteDir(rootPath)
            }
            // Unlike the album save, no .jpg extension is appended here.
            val listFile = buildMd5Name(shareUrl, position)
            val imgPath = rootPath + File.separator + listFile
            // This is a blocking load on the io thread, the same as in the album save.
            val shareCodeBitmap = Picasso.get().load(inviteList[position].imgUrl).memoryPolicy(MemoryPolicy.NO_CACHE).get()
            // Both sides of the QR code are half the card width, as in the album save.
            val destBitmap = BitmapUtils.mergeBitmap(shareCodeBitmap, QrCodeUtils.createQrBitmap(shareUrl, shareCodeBitmap.width / 2
                    , shareCodeBitmap.width / 2), 0.6f)
            if (ImageUtils.save(destBitmap, imgPath, Bitmap.CompressFormat.JPEG)) {
                emitter.onNext(imgPath)
            }
            destBitmap?.recycle()
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ it ->
                    Logger.debug("InvitationJoinFragment", "generateCodes imgPath = $it")
                    // A new launcher is built for every share and replaces the previous
                    // shareDialog, using the saved file path and the WeChat and QQ app ids from
                    // resources.
                    shareDialog = ShareLauncher.ShareBuilder(this@ShareQRCodeFragment.activity)
                            .setImage(it, null)
                            .setShareType(ShareContentType.IMAGE_FILE)
                            .setWechatAppId(getString(R.string.wx_app_id))
                            .setQqAppId(getString(R.string.qq_app_id))
                            .build()
                    shareDialog?.showDialog()
                }, { e ->
                    e.printStackTrace()
                    showToast("图片加载失败")
                })
    }

    /**
     * 在用户已经拒绝授权的情况下，再次申请权限时，这个方法会调用。
     *
     * 解释为什么需要这个权限。
     */
    @OnShowRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
    fun showPermissionRationale(request: PermissionRequest) {
        alert {
            title = "温馨提示"
            message = "请提供文件读写权限以便我们进行图片分享"
            // proceed() repeats the permission request, and since the dialog cannot be cancelled
            // this button is the only way out.
            positiveButton("我知道了") { _ -> request.proceed() }
            isCancelable = false
        }.show()
    }

    /**
     * 选择拒绝权限后，会调用这个方法
     */
    @OnPermissionDenied(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
    fun showWritePermissionDenied() {
        // Shown when either permission is refused, for both the share and the save actions.
        val toast = Toast.makeText(activity, "拒绝文件读写权限将无法进行图片生成分享", Toast.LENGTH_SHORT)
        toast.show()
    }

    /**
     * 处理请求回调结果，把结果交给生成的权限分发函数
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // ShareQRCodeFragmentPermissionsKt routes the result to the action it was requested for.
        ShareQRCodeFragmentPermissionsKt.onRequestPermissionsResult(this, requestCode, grantResults)
    }

    override fun onDestroy() {
        // Disposing stops the share result from opening a dialog after the fragment is destroyed.
        shareDisposable?.dispose()
        super.onDestroy()
    }

    companion object {

        /**
         * @param isLazyLoad    是否支持懒加载
         */
        fun newInstance(shareType: String, isLazyLoad: Boolean): ShareQRCodeFragment {
            // "shareType" is read in onCreateViewLazy; "intent_boolean_lazyLoad" is not read in
            // this class.
            val args = Bundle()
            args.putString("shareType", shareType)
            args.putBoolean("intent_boolean_lazyLoad", isLazyLoad)
            val fragment = ShareQRCodeFragment()
            fragment.arguments = args
            return fragment
        }
    }

}
