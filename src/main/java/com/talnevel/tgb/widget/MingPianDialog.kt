/*
 * Shows the signed-in user's business card as a dialog, filled from cached user info, with QR
 * codes drawn on a worker thread and set on the UI thread. The type argument is copied in onCreate
 * before the view is built, and it decides whether a single front side is bound or a two-sided
 * card whose sides are swapped by a two-half 3D flip. Share buttons hand the root view to
 * StoragePermissionHelper, and permission results are forwarded back to it. shareCard saves a
 * snapshot of a view as a JPEG on an IO thread, then opens a ShareLauncher, which later receives
 * this fragment's activity results. Bitmaps made here are recycled in onDestroyView.
 */
package com.talnevel.tgb.widget

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.common.log.Logger
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.support.v4.content.ContextCompat
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.talnevel.sharelib.ShareContentType
import com.talnevel.sharelib.ui.ShareLauncher
import com.talnevel.tgb.R
import com.talnevel.tgb.service.account.UserInfoCache
import com.talnevel.tgb.ui.webview.H5UrlProvider
import com.talnevel.tgb.ui.webview.WebViewFunction
import com.talnevel.tgb.util.image.BitmapUtils
import com.talnevel.tgb.util.QrCodeUtils
import com.talnevel.tgb.util.common.CardNoFormatter
import com.talnevel.tgb.util.view.hide
import com.talnevel.tgb.util.view.setDrawable
import com.talnevel.tgb.util.view.show
import com.talnevel.utilslib.util.DimensionUtils
import com.talnevel.utilslib.util.FileUtils
import com.talnevel.utilslib.util.ImageUtils
import java.io.File
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.support.v4.alert
import org.jetbrains.anko.uiThread
import permissions.dispatcher.PermissionRequest

/**
 * Build it through newInstance so the type lands in arguments; onCreate copies it into the
 * companion field that bindViews and loadUserInfo read.
 */
class MingPianDialog : DialogFragment() {

    /**
     * 正面布局
     */
    private var positiveLayout: LinearLayout? =null
    //正面 二维码头像
    private var headView : ImageView? =null
    //正面 电子名片姓名
    private var nameText : TextView? =null
    //正面 个人编码
    private var recommendCodeText : TextView? =null
    //正面 用户账户
    private var phoneText : TextView? =null
    //正面  证件性质
    private var typeText : TextView?=null
    //正面  二维码
    private var qrCodeView : ImageView? =null
    //正面 提示扫一扫
    private var scanTipText : TextView? =null
    //正面 分享按钮
    private var shareButton: Button? = null

    /**
     * Front QR image, written from the worker thread in loadUserInfo and recycled in
     * onDestroyView.
     */
    private var qrBitmap: Bitmap? = null

    private var shareListener: ShareListener? = null


    /**
     * 反面布局
     */
    private var flipContainer: LinearLayout? = null
    /**
     * Tapping it calls flipCard; it is hidden when the card has only one side.
     */
    private var rotatingText: TextView? = null
    private var instructionsText: TextView? = null
    private var reverseLayout: LinearLayout? = null
    private var recommendCodeText2: TextView? = null
    /**
     * Back QR image, made alongside qrBitmap at the same size and released the same way.
     */
    private var reverseQrBitmap: Bitmap? = null
    private var nameText2 : TextView? =null
    private var phoneText2 : TextView? =null
    private var qrCodeView2 : ImageView? =null
    //请扫一扫
    private var scanTipText2 : TextView? =null
    private var typeText2 : TextView?=null
    private var headView2 : ImageView? =null
    private var shareButton2: Button? = null

    /**
     * False while the front is showing. flipCard reads it to pick the direction and toggles it as
     * soon as a flip starts, not when the flip ends.
     */
    private var isOpen = false
    private var positiveBgLayout: LinearLayout? = null
    private var rotatingText2: TextView? = null
    private var instructionsText2: TextView? = null

    /**
     * Created on the first flipCard call and reused after that, so they keep the pivot measured on
     * that first call.
     */
    private var frontAnimation: Rotate3dAnimation? = null
    private var backAnimation: Rotate3dAnimation? = null
    /**
     * Kept so onActivityResult can pass results to the latest launcher; it stays null until
     * shareCard has emitted a path.
     */
    private var shareDialog: ShareLauncher? = null

    /**
     * 最大的旋转深度
     */
    private val mDepth = 700f
    /**
     * 动画持续时间
     */
    private val mDuration: Long = 300
    /**
     * X轴上中心点
     */
    private var mCenterX = 0f
    /**
     * Y轴上中心点
     */
    private var mCenterY = 0f

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomDialog)
        // type lives in the companion object, so every instance shares it. A missing bundle or key
        // gives 0, the single-sided card.
        type = arguments?.getInt("type") ?: 0
    }

    override fun onStart() {
        super.onStart()

        if (dialog != null) {
            val dialog = dialog
            val window = dialog.window!!
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val dm = DisplayMetrics()
            activity?.windowManager?.defaultDisplay?.getMetrics(dm)
            val lp = window.attributes
            // Only the width is changed: 90% of the screen, so a 1080 px wide screen gives 972 px.
            lp.width = (resources.displayMetrics.widthPixels * 0.9).toInt() // 屏幕宽度*比例
            window.attributes = lp
        }
    }

    @SuppressLint("InflateParams")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        Logger.error("MingPianDialog","onCreateView")
        // Binding must come before loadUserInfo, which writes into these views, and before the
        // listeners are attached to them.
        val view = inflater.inflate(R.layout.account_activity_mingpian,null)
        bindViews(view)
        loadUserInfo()
        bindClickListeners(view)

        return view
    }

    /**
     * Front views are always bound. Back views are bound only for type 1; otherwise they stay null
     * and every later ?. call on them does nothing.
     */
    private fun bindViews(view: View?) {
        nameText = view?.findViewById(R.id.tvName)
        headView = view?.findViewById(R.id.ivHead)
        shareButton = view?.findViewById(R.id.btnShareMingPian)
        typeText = view?.findViewById(R.id.ivType)
        //正面 个人编码
        recommendCodeText = view?.findViewById(R.id.tvRecommendCode)
        //正面 用户账户
        phoneText = view?.findViewById(R.id.tvPhone)
        //正面  二维码
        qrCodeView = view?.findViewById(R.id.ivQrCode)
        //正面 提示扫一扫
        scanTipText = view?.findViewById(R.id.tvScanTip)

        /**
         * 正面布局
         */
        positiveLayout = view?.findViewById(R.id.llPositive)
        positiveBgLayout = view?.findViewById(R.id.llPositiveBg)
        rotatingText = view?.findViewById(R.id.tvRotating)
        instructionsText = view?.findViewById(R.id.tvCodeInstructions)

        // The two-sided card gets the orange backgrounds and its own instruction text on each
        // side.
        if (type == 1) { //邀请码

            /**
             * 反面布局
             */
            flipContainer = view?.findViewById(R.id.container)
            //反面 你的姓名
            nameText2 = view?.findViewById(R.id.tvName2)
            //反面 个人编码
            recommendCodeText2 = view?.findViewById(R.id.tvRecommendCode2)
            //反面 用户账户
            phoneText2 = view?.findViewById(R.id.tvPhone2)
            //反面  二维码
            qrCodeView2 = view?.findViewById(R.id.ivQrCode2)
            //反面 提示扫一扫
            scanTipText2 = view?.findViewById(R.id.tvScanTip2)
            //反面 个人性质
            typeText2 = view?.findViewById(R.id.ivType2)
            //反面 分享按钮
            shareButton2 = view?.findViewById(R.id.btnShareMingPian2)
            //反面 头像
            headView2 = view?.findViewById(R.id.ivHead2)
            /**
             * 反面布局
             */
            reverseLayout = view?.findViewById(R.id.llReverse)
            rotatingText2 = view?.findViewById(R.id.tvRotating2)
            instructionsText2 = view?.findViewById(R.id.tvCodeInstructions2)

            instructionsText?.show()
            instructionsText2?.show()
            instructionsText?.text = "扫描前往注册"
            instructionsText2?.text = "扫描识别邀请码"

            positiveBgLayout?.setBackgroundResource(R.drawable.bg_business_card_orange)
            qrCodeView?.setBackgroundResource(R.drawable.bg_scanner_orange)
            shareButton?.setBackgroundResource(R.drawable.shape_button_pressed_orange)
            // activity!! is safe to dereference here because this runs from onCreateView, while
            // the fragment is attached.
            rotatingText?.setDrawable(ContextCompat.getDrawable(activity!!, R.drawable.rotating_orange))

        } else {
            //正面 提示扫一扫
            scanTipText?.show()
            //正面 旋转提示
            rotatingText?.hide()
            //正面 个人性质
            typeText?.show()
            // With one side only, the rotate hint is hidden above, so flipCard cannot be reached.
            shareButton?.text = "分享名片"
            scanTipText?.text = "扫描即可推荐注册"
        }
    }

    /**
     * If the cache holds nothing, the text fields stay as laid out, but QR codes are still made
     * from the strings built below.
     */
    private fun loadUserInfo() {
        val info = UserInfoCache.getCachedUserInfo()
        info?.result?.run {
            // "00" shows the organisation name on both sides instead of the personal name.
            if (agentCerStatus == "00") {
                nameText?.text = orgName
                nameText2?.text = orgName
            } else {
                nameText?.text = userName
                nameText2?.text = userName
            }

            recommendCodeText?.text = recommendCode
            phoneText?.text = CardNoFormatter.formatPhoneNumber(phoneNumber)
            // "02" picks the first label; every other value, null included, picks the second.
            typeText?.text = if(userType=="02") "服务商" else "销售代表"


            recommendCodeText2?.text= recommendCode
            phoneText2?.text= CardNoFormatter.formatPhoneNumber(phoneNumber)
            // The test matches the front label, so both sides show the same label.
            typeText2?.text = if(userType=="02") "服务商" else "销售代表"
        }
        // For type 0 the front encodes the bare code and the back the register URL; any other type
        // swaps them. With code ABC and type 1, the front gets <url>?recommendCode=ABC and the
        // back gets ABC. With no cached info, string concatenation puts the text null at the end
        // of the URL.
        val userCode = if (type == 0) {
            info?.result?.recommendCode
        } else {
            "" + H5UrlProvider.getUrl(WebViewFunction.SHARE_REGISTER) + "?recommendCode=" + info?.result?.recommendCode
        }
        val userCode2 = if (type != 0) {
            info?.result?.recommendCode
        } else {
            "" + H5UrlProvider.getUrl(WebViewFunction.SHARE_REGISTER) + "?recommendCode=" + info?.result?.recommendCode
        }
        doAsync {
            // One size is used for both sides and both dimensions, so the codes are square and the
            // same size.
            val qrCodeSize = DimensionUtils.dp2px(activity, 200f)
            qrBitmap = QrCodeUtils.createQrBitmap(userCode, qrCodeSize, qrCodeSize)
            reverseQrBitmap = QrCodeUtils.createQrBitmap(userCode2, qrCodeSize, qrCodeSize)

            uiThread {
                // let skips a side whose generator returned null, keeping that view's layout
                // image.
                qrBitmap?.let { qrCodeView?.setImageBitmap(it) }
                reverseQrBitmap?.let { qrCodeView2?.setImageBitmap(it) }
            }
        }
    }

    private fun bindClickListeners(view: View?) {
        // Both share buttons pass this dialog and the root view, so the front and back buttons
        // behave alike; view is the inflated root and is never null here.
        shareButton?.setOnClickListener {
            //点击分享按钮
            StoragePermissionHelper.saveWithPermission(this@MingPianDialog, view!!)
        }

        shareButton2?.setOnClickListener {
            StoragePermissionHelper.saveWithPermission(this@MingPianDialog, view!!)
        }

        // Both rotate hints start the same flipCard, which chooses the direction from isOpen.
        rotatingText?.setOnClickListener {
            flipCard()
        }

        rotatingText2?.setOnClickListener {
            flipCard()
        }
    }

    /**
     * Only stores the listener; nothing in this class calls it.
     */
    fun setShareListener(listener: ShareListener) {
        shareListener = listener
    }

    /**
     * Sets the front head only. If it is called before onCreateView, headView is still null and
     * the image is dropped.
     */
    fun setHeadImage(bmp: Bitmap?) {
        headView?.setImageBitmap(bmp)
    }

    interface ShareListener {

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A field is nulled only when this call recycles it; a bitmap that is already recycled
        // keeps its reference.
        qrBitmap?.run {
            if (!isRecycled) {
                recycle()
                qrBitmap = null
            }
        }

        reverseQrBitmap?.run {
            if (!isRecycled) {
                recycle()
                reverseQrBitmap = null
            }
        }
    }

    companion object {

        /**
         * Shared by all instances and overwritten by each onCreate, so the most recently created
         * dialog decides the value.
         */
        private var type: Int = 0

        /**
         * The value goes into arguments, so a recreated fragment restores it in onCreate.
         */
        fun newInstance(type: Int): MingPianDialog {
            val f = MingPianDialog()
            val args = Bundle()
            args.putInt("type", type)
            f.arguments = args
            return f
        }
    }

    /**
     * Everything up to the emit runs on an IO thread, including the view capture; the share dialog
     * is built on the main thread.
     */
    fun shareCard(view: View) {
        Observable.create<String> {
            // The directory is <external cache>/share. Deleting it first keeps at most one shared
            // image on disk.
            val imgPath = "${FileUtils.getExternalCacheDir(activity?.applicationContext)}${File.separator}share"
            if (FileUtils.exists(imgPath)) {
                FileUtils.deleteDir(imgPath)
            }
            // The file itself is also named share, with no extension, inside that directory.
            val imgSavePath = "$imgPath${File.separator}share"
            val thumbBmp = BitmapUtils.captureView(view)
            // Only a successful save emits. The source never completes or errors on a failed save,
            // so nothing reaches the subscriber and no share dialog opens.
            if (ImageUtils.saveBitmap(thumbBmp, imgSavePath, Bitmap.CompressFormat.JPEG)) {
                it.onNext(imgSavePath)
            }
            // Only the file is needed after saving, so the captured bitmap is released here.
            thumbBmp?.recycle()
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The path can arrive after the dialog is gone; getString needs an attached
                    // fragment, so the launcher is built only while added.
                    if (isAdded) {
                        Logger.debug("MingPianDialog", "imgPath = $it")
                        shareDialog = ShareLauncher.ShareBuilder(activity)
                                .setImage(it, null)
                                .setShareType(ShareContentType.IMAGE_FILE)
                                .setWechatAppId(getString(R.string.wx_app_id))
                                .setQqAppId(getString(R.string.qq_app_id))
                                .build()
                        shareDialog?.showDialog()
                    }
                }, {
                    // Exceptions thrown during capture or saving end up here and are only logged.
                    Logger.error("MingPianDialog", it.toString())
                })
    }

    /**
     * 展示权限申请理由弹框
     */
    fun showWritePermissionDialog(request: PermissionRequest) {
        (alert("请确认提供文件读写权限以便我们进行图片分享", "温馨提示") {
            // The dialog cannot be cancelled, so this button is the only way out, and it continues
            // the pending request.
            positiveButton("我知道了") { request.proceed() }
        }.build() as AlertDialog).apply {
            setCancelable(false)
        }.show()
    }

    /**
     * 拒绝文件读写权限
     */
    fun showPermissionDeniedToast() {
        // Shown on denial; nothing is retried from here.
        Toast.makeText(activity, "拒绝文件读写权限将无法进行图片分享", Toast.LENGTH_SHORT).show()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // The helper receives the request code and results so it can finish the pending storage
        // request.
        StoragePermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults)
    }

    //允许状态丢失时提交, 避免crash
    override fun show(manager: FragmentManager?, tag: String?) {
        // Adds the fragment directly instead of calling the superclass. A null manager makes the
        // whole call do nothing.
        try {
            val ft = manager?.beginTransaction()
            ft?.add(this, tag)
            ft?.commitAllowingStateLoss()
        } catch (e: IllegalStateException) {
            Logger.error("MingPianDialog",e.toString())
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The share launcher needs these results from the share apps it starts; before any share,
        // this call does nothing.
        shareDialog?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * 执行翻卡动画
     */
    private fun flipCard() {
        // The pivot is the container centre, using integer halving before conversion: 601 by 400
        // gives 300 and 200. With no container it gives 0 and 0.
        mCenterX = ((flipContainer?.width ?: 0) / 2).toFloat()
        mCenterY = ((flipContainer?.height ?: 0) / 2).toFloat()
        // Both first halves are built together, so checking one is enough to know both exist.
        if (frontAnimation == null) {
            initFrontAnimation()
            initBackAnimation()
        }

        // Taps are ignored while either first half is running. Second halves are new objects and
        // are not checked here.
        if (frontAnimation!!.hasStarted()) {
            if (!frontAnimation!!.hasEnded()) {
                return
            }
        }
        if (backAnimation!!.hasStarted()) {
            if (!backAnimation!!.hasEnded()) {
                return
            }
        }
        // A closed card turns toward the back, and an open card turns toward the front.
        if (isOpen) {
            flipContainer?.startAnimation(frontAnimation)
        } else {
            flipContainer?.startAnimation(backAnimation)
        }
        // The flag flips now, so a later tap goes the other way even if this flip is still
        // running.
        isOpen = !isOpen
    }

    /**
     * 初始化翻回正面的旋转动画
     */
    private fun initFrontAnimation() {
        // 先从0度转到90度, 转到一半时切换正反面
        frontAnimation = Rotate3dAnimation(0f, 90f, mCenterX, mCenterY, mDepth, true)
        // Each half lasts 300 ms.
        frontAnimation?.setDuration(mDuration)
        // fillAfter holds the card edge-on at the end angle until the listener starts the second
        // half.
        frontAnimation?.setFillAfter(true)
        // AccelerateInterpolator 在动画开始的地方动画速率慢，之后开始加速
        frontAnimation?.setInterpolator(AccelerateInterpolator())
        frontAnimation?.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {

            }

            override fun onAnimationRepeat(animation: Animation) {

            }

            // Mirror of the back flip: the card reaches edge-on at 90 degrees, the front is
            // shown, and 270 to 360 completes the turn.
            override fun onAnimationEnd(animation: Animation) {
                //动画结束 -- 再让后半段开始执行
                reverseLayout?.visibility = View.GONE
                // The swap happens while the card is edge-on, so the change in layout is not seen.
                positiveLayout?.visibility = View.VISIBLE

                // 从270度转到360度完成后半段
                val backAnimation = Rotate3dAnimation(270f, 360f, mCenterX, mCenterY, mDepth, false)
                backAnimation.setDuration(mDuration)
                backAnimation.setFillAfter(true)
                // DecelerateInterpolator 在动画开始的地方快然后慢
                backAnimation.interpolator=DecelerateInterpolator()
                // The second half is built fresh on every flip, so it uses the current pivot
                // instead of the one from the first call.
                flipContainer?.startAnimation(backAnimation)
            }
        })
    }

    /**
     * 初始化翻到反面的旋转动画
     */
    private fun initBackAnimation() {
        // 先从360度转到270度, 转到一半时切换正反面
        backAnimation = Rotate3dAnimation(360f, 270f, mCenterX, mCenterY, mDepth, true)
        // Same timing and fill as the front flip, so both directions take the same time.
        backAnimation?.setDuration(mDuration)
        backAnimation?.setFillAfter(true)
        // AccelerateInterpolator 在动画开始的地方动画速率慢，之后开始加速
        backAnimation?.setInterpolator(AccelerateInterpolator())
        backAnimation?.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {

            }

            override fun onAnimationRepeat(animation: Animation) {

            }

            // Halfway through, at 270 degrees, the card is edge-on, so swapping the visible layout
            // here cannot be seen. A fresh 90 to 0 turn then finishes the flip. Each half takes
            // mDuration, so 300 + 300 = 600 ms per flip.
            override fun onAnimationEnd(animation: Animation) {
                // 卡片的背面
                reverseLayout?.visibility =View.VISIBLE
                // After this, only the back layout is visible, which matches isOpen being true.
                positiveLayout?.visibility = View.GONE

                // 从90度转到0度完成后半段
                val backAnimation = Rotate3dAnimation(90f, 0f, mCenterX, mCenterY, mDepth, false)
                backAnimation.setDuration(mDuration)
                backAnimation.setFillAfter(true)
                // DecelerateInterpolator 在动画开始的地方快然后慢
                backAnimation.interpolator=DecelerateInterpolator()
                // Starting a new animation on the container replaces the first half, whose fill
                // held the card edge-on.
                flipContainer?.startAnimation(backAnimation)
            }
        })
    }

}
