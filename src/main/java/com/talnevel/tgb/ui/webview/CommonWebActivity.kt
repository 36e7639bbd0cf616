/*
 * Hosts a web page whose address comes from the "url" intent extra, and registers a
 * WebAppInterface under the JavaScript name "android". Results go back to the page by calling
 * JavaScript functions rather than by passing values. After an image is read, compressed and
 * encoded off the main thread, its Base64 goes into base64 and getBase64 is called. After an
 * Alipay payment finishes on a worker thread, payHandler stores resultStatus and calls
 * getAndroidResults. The page is then expected to read the stored value.
 */
package com.talnevel.tgb.ui.webview

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Message
import android.widget.Toast

import com.alipay.sdk.app.PayTask
import com.common.log.Logger
import com.talnevel.tgb.App
import com.talnevel.tgb.entity.request.ChuYingActivityInfoRequest
import com.talnevel.tgb.service.account.UserInfoCache
import com.talnevel.tgb.service.api.ChuYingService
import com.talnevel.tgb.service.api.ChuYingServiceImpl
import com.talnevel.tgb.ui.activity.chuying.ChuYingActivity
import com.talnevel.tgb.ui.activity.chuying.ChuYingJoinedActivity
import com.talnevel.tgb.ui.base.BaseWebActivity
import com.talnevel.tgb.util.image.BitmapUtils
import com.talnevel.tgb.util.PrefUtils
import com.talnevel.tgb.util.image.ImageCompressor
import com.talnevel.tgb.util.image.PhotoPicker
import org.jetbrains.anko.alert
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.uiThread
import permissions.dispatcher.PermissionRequest
import com.talnevel.tgb.ui.webview.WebPermissionsKt.onPermissionsResult
import com.talnevel.tgb.ui.webview.WebPermissionsKt.requestStoragePermissions

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream

class CommonWebActivity : BaseWebActivity() {

    /**
     * Set when the camera option is chosen and read back in onActivityResult under request code 1,
     * because the camera writes to this URI instead of returning it in the Intent.
     */
    private var photoUri: Uri? = null
    /**
     * Tags the payment result Message so payHandler can recognise it.
     */
    val sdkPayFlag = 1
    /**
     * The last Alipay resultStatus. It stays null until a payment completes and is overwritten by
     * each later payment.
     */
    var resultStatus: String? = null
    private val chuYingModel: ChuYingService by lazy { ChuYingServiceImpl(this) }


    /**
     * 监听支付状态信息
     */
    private val payHandler = @SuppressLint("HandlerLeak")
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so
     * handleMessage runs there and can touch the WebView while payOrder's worker thread posts to
     * it.
     */
    object : Handler() {
        override fun handleMessage(msg: Message) {
            if (msg.what == sdkPayFlag) {
                // payV2 hands back a map of strings. This cast assumes that shape for every
                // message with what equal to sdkPayFlag.
                val result = msg.obj as MutableMap<String, String>

                resultStatus = result["resultStatus"]
                Logger.debug("CommonWebActivity", "resultStatus=" + resultStatus)

                // 通知前端获取支付结果
                agentWeb?.jsAccessEntrace?.quickCallJs("getAndroidResults")

            }
        }
    }

    companion object {}

    /**
     * A missing "url" extra makes pageUrl null, which gives an empty string here.
     */
    override fun getUrl() = pageUrl ?: ""

    private var pageUrl: String? = ""


    override fun initViews() {
        super.initViews()
        if (agentWeb != null) {
            agentWeb?.jsInterfaceHolder?.addJavaObject("android", WebAppInterface(this))
        }
    }

    override fun readIntentExtras() {
        super.readIntentExtras()
        intent?.let {
            pageUrl = it.getStringExtra("url")
            Logger.debug("CommonWebActivity", "[initBundleData] pageUrl = $pageUrl")
        }
    }

    fun chooseImage() {
        requestStoragePermissions(this)
    }

    fun showImageSourceDialog() {
        alert("选择图片来源") {

            positiveButton("拍照") {
                photoUri = PhotoPicker.createPhotoUri(App.getContext())
                photoUri?.run {
                    // Request code 1 selects the camera branch in onActivityResult.
                    PhotoPicker.takePhoto(this@CommonWebActivity, this, 1)
                }
            }

            negativeButton("相册") {
                // Request code 0 selects the gallery branch in onActivityResult.
                PhotoPicker.pickFromGallery(this@CommonWebActivity, 0)
            }

        }.show()

    }

    /**
     * Base64 of the latest processed image. It is empty until the first success, is written only
     * on the UI thread, and keeps its old value when a later image fails.
     */
    var base64: String = ""
        private set

    fun showPermissionRationale(request: PermissionRequest) {
        alert {
            message = "请确认提供拍照权限以便我们进行头像拍照"
            title = "提示"
            isCancelable = false

            positiveButton("我知道了") {
                // proceed() lets the pending permission request go on to the system dialog.
                request.proceed()
            }

        }.show()
    }

    fun showPermissionDeniedToast() {
        Toast.makeText(this,"拒绝拍照权限将无法进行拍照",Toast.LENGTH_SHORT).show()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Forwards the grant results to the permissions helper so it can dispatch the matching
        // follow-up.
        onPermissionsResult(this, requestCode, grantResults)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Logger.debug("CommonWebActivity", "requestCode=$requestCode resultCode=$resultCode data=$data")
        // Cancelled or failed results are ignored without a toast.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                0 -> data?.data?.run {
                    handleImageUri(this)
                } ?: Toast.makeText(this, "获取图片失败", Toast.LENGTH_SHORT).show()

                // Shows the failure toast when no photo URI was created before the camera was
                // launched.
                1 -> photoUri?.let(::handleImageUri) ?: Toast.makeText(this, "获取图片失败", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun handleImageUri(uri: Uri) {
        // The dialog is always dismissed on the UI thread, because the catch below turns any
        // failure into null instead of letting it escape.
        showLoadingDialog()
        doAsync {

            val imageBase64 = try {
                // Reads the whole stream, compresses the bytes, decodes them to a bitmap and
                // encodes it as Base64. A null stream throws through the !! and is caught, and a
                // failed decode yields null.
                BitmapUtils.formatBase64(ImageCompressor
                        .decode(ImageCompressor.compress(contentResolver.openInputStream(uri)!!.use { readBytes(it) }))?.run { BitmapUtils.bitmapToBase64(this) })
            } catch (e: Exception) {
                Logger.error("CommonWebActivity", "handleImageUri failed: $e")
                null
            }

            uiThread {
                dismissLoadingDialog()
                // On a null or empty result the page is not called, so it never learns of the
                // failure.
                if (!imageBase64.isNullOrEmpty()) {
                    Logger.debug("CommonWebActivity", imageBase64)
                    base64 = imageBase64 ?: ""
                    agentWeb?.jsAccessEntrace?.quickCallJs("getBase64")
                }
            }
        }
    }

    @Throws(IOException::class)
    fun readBytes(inputStream: InputStream): ByteArray {
        val byteBuffer = ByteArrayOutputStream()
        val buffer = ByteArray(1024)
        var len = -1
        // read returns the count or -1 at end of stream, and also records the count in len. For
        // example, 2500 bytes arrive as 1024, 1024, then 452.
        while (inputStream.read(buffer).also{len = it} != -1) {
            byteBuffer.write(buffer, 0, len)
        }

        return byteBuffer.toByteArray()
    }

    fun finishActivity() {
        finish()
    }

    fun saveBase64Image(base64: String) {
        showLoadingDialog("正在保存图片...")
        doAsync {
            val bitmap = BitmapUtils.base64ToBitmap(base64)
            var absolutePath = ""
            if (bitmap != null) {
                absolutePath = BitmapUtils.saveImageToGallery(App.getContext(), bitmap)
            }
            // The bitmap is not used after saving, so it is recycled here to free its pixels at
            // once.
            if (bitmap != null && !bitmap.isRecycled) {
                bitmap.recycle()
            }
            uiThread {
                dismissLoadingDialog()
                // A blank path means either the Base64 did not decode or saving failed. Both cases
                // show the failure toast.
                Toast.makeText(this@CommonWebActivity, if (!absolutePath.isBlank()) "图片保存成功" else "图片保存失败", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * 调用支付宝，传入支付信息
     *
     * @param payInfo
     */
    fun payOrder(payInfo: String?) {
        // A null payInfo does nothing, and the page gets no callback.
        payInfo?.let {
            // payV2 blocks until the payment ends, so it runs on a fresh thread and hands its
            // result to payHandler.
            val runnable = Runnable {
                val alipay = PayTask(this@CommonWebActivity)
                val result = alipay.payV2(it, true)
                Logger.debug("msp", result.toString())

                val msg = Message()
                msg.what = sdkPayFlag
                msg.obj = result
                payHandler.sendMessage(msg)
            }

            val payThread = Thread(runnable)
            payThread.start()
        }
    }

    /**
     * 处理缓存问题
     * @param versionCode WEB版本号
     */
    fun checkVersionAndClearCache(versionCode: Int) {
        // Versions are stored per page URL. For example, a stored "3" with versionCode 4 clears
        // the cache and stores "4", while a second call with 4 does nothing.
        val lastVersion = PrefUtils.getValueOf(this, getUrl())
        val currentVersion = "$versionCode"

        Logger.error("CommonWebActivity", "getUrl = ${getUrl()}")
        Logger.error("CommonWebActivity", "lastVersion = $lastVersion")
        Logger.error("CommonWebActivity", "currentVersion = $currentVersion")
        if (lastVersion != currentVersion) {
            clearWebViewCache()
            PrefUtils.putValueOf(this, getUrl(), currentVersion)
        }
    }

    private fun clearWebViewCache() {
        // Passing true also deletes the cache files on disk, not only the in-memory cache.
        agentWeb?.webCreator?.webView?.clearCache(true)
        Logger.error("CommonWebActivity", "webView has clear last cache")
    }

    override fun onDestroy() {
        // Drops any payment result still queued so it is not handled after the activity is gone.
        payHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    fun openChuYingActivity(){
        val userInfo = UserInfoCache.getCachedUserInfo()
        val orgId = userInfo?.result?.orgId
        // Returns silently when no organisation id is cached.
        if(orgId.isNullOrEmpty())
            return
        val request = ChuYingActivityInfoRequest(orgId!!)
        chuYingModel.getActivityInfo(request){ with(it) {
            setOnSubscribeListener {  }
            onSuccess {
                // A null result list counts as zero and opens ChuYingActivity. One or more entries
                // open ChuYingJoinedActivity.
                val size = it.result?.size ?:0
                if (size > 0){
                    startActivity<ChuYingJoinedActivity>()
                }else{
                    startActivity<ChuYingActivity>()
                }
            }
            // Errors are swallowed, so no screen opens and nothing is shown.
            setOnErrorListener {

            }
        } }
    }
}
