/*
 * Shows the signed-in user's profile from UserInfoCache and lets the user edit it. Verified users
 * (isAuth == "1") also see their organisation, identity and bank details, and can edit the user
 * name, open a MingPian dialog or change their email. An email change goes through the presenter,
 * which answers with onPersonalInfoUpdated; the typed email waits in pendingEmail until that
 * callback. A picked album image or camera photo is sent to UCrop, then the cropped result is
 * scaled and set as the MingPian dialog's head image. A CommonEvent with CODE_REFRESH_USER_INFO
 * reloads the screen from the cache.
 */
package com.talnevel.tgb.ui.account.info

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.talnevel.tgb.App
import com.talnevel.tgb.R
import com.talnevel.tgb.R.id as ViewIds
import com.talnevel.tgb.constant.EventCode
import com.talnevel.tgb.entity.eventbus.CommonEvent
import com.talnevel.tgb.entity.request.UserInfo
import com.talnevel.tgb.service.account.UserInfoCache
import com.talnevel.tgb.ui.base.UenBaseActivity
import com.talnevel.tgb.util.common.CardNoFormatter
import com.talnevel.tgb.util.image.BitmapUtils
import com.talnevel.tgb.util.image.PhotoPicker
import com.talnevel.tgb.util.view.PermissionHelper
import com.talnevel.tgb.util.view.hide
import com.talnevel.tgb.util.view.show
import com.talnevel.tgb.widget.EditorEmailDialog
import com.talnevel.tgb.widget.MingPianDialog
import com.yalantis.ucrop.UCrop
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.alert
import org.jetbrains.anko.find
import org.jetbrains.anko.startActivityForResult
import org.jetbrains.anko.toast

class PersonalInfoActivity : UenBaseActivity(), View.OnClickListener, PersonalInfoContract.PersonalInfoView {

    companion object

    /**
     * Snapshot taken from UserInfoCache on every loadUserInfo; it is null when the cache holds no
     * result.
     */
    private var userInfo: UserInfo? = null

    private var mingPianDialog: MingPianDialog? = null
    private var presenter: PersonalInfoContract.PersonalInfoUpdater? = null
    /**
     * Email typed into the editor, kept until the presenter reports success; it is never cleared
     * afterwards.
     */
    private var pendingEmail: String? = null
    /**
     * Output Uri created for a camera photo, read back when request code 1 returns.
     */
    private var cropUri: Uri? = null

    override fun getLayoutId(): Int = R.layout.account_activity_personal_info

    override fun readIntentExtras() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setStatusBarEnabled(false)
        }
        super.onCreate(savedInstanceState)

        setLightStatusBar(false)
    }

    override fun initViews() {

        findViewById<TextView>(ViewIds.tvCenter)?.text = "我的资料"

        // The activity is passed for both constructor arguments.
        presenter = PersonalInfoPresenter(this, this)

        loadUserInfo()
    }

    private fun loadUserInfo() {
        // A missing cache entry leaves every field showing its layout default.
        userInfo = UserInfoCache.getCachedUserInfo()?.result
        userInfo?.run {

            find<TextView>(ViewIds.tvPhoneNumber).text = CardNoFormatter.formatPhoneNumber(phoneNumber)
            find<TextView>(ViewIds.tvAccountType).text = if (userType == "02") "服务商" else "销售代表"

            // Falls back to "..." when no email is stored.
            findViewById<TextView>(ViewIds.tvEmail)?.text = userEmail ?: "..."
            // Unverified users see only phone, account type and email; return@run skips everything
            // below.
            if (userInfo?.isAuth != "1")
                return@run
            find<TextView>(ViewIds.tvUserName).text = orgName
            find<TextView>(ViewIds.tvUserId).text = orgCode
            find<TextView>(ViewIds.tvInvitationCode).text = recommendCode
            find<TextView>(ViewIds.tvIdentity).text = CardNoFormatter.formatIdentityNo(identityNo)

            find<TextView>(ViewIds.tvAccountCardNumbers).text = CardNoFormatter.formatBankCardNo(bankCardNo, false, true)
            find<TextView>(ViewIds.tvBankName).text = bankName
            find<TextView>(ViewIds.tvBranchName).text = bankBranchName
            // Masks the name: "ABCD" becomes "A**D" (indices 1 to 2 replaced), "AB" becomes "A*",
            // and a single character is shown unchanged; a null userName sets null text.
            find<TextView>(ViewIds.tvName).text = userName?.run {
                when {
                    this.length >= 3 -> {
                        replaceRange(1, 3, "**").toString()
                    }
                    this.length == 2 -> {
                        replaceRange(1, 2, "*").toString()
                    }
                    else -> {
                        this
                    }
                }
            }

            // Verified users get the MingPian icons, and the name arrow is hidden.
            findViewById<ImageView>(ViewIds.ivMingPian)?.show()
            findViewById<ImageView>(ViewIds.myMingPian)?.show()
            findViewById<ImageView>(ViewIds.ivAuthNameArrow)?.hide()
        }
    }

    override fun initListeners() {
        findViewById<RelativeLayout>(ViewIds.rlMyMingPian)?.setOnClickListener(this)
        findViewById<RelativeLayout>(ViewIds.rlRealName)?.setOnClickListener(this)
        findViewById<RelativeLayout>(ViewIds.rlUserName)?.setOnClickListener(this)

        findViewById<TextView>(ViewIds.tvEmail)?.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        // Each branch looks the view up again by id and compares it with the tapped view.
        when (view) {
            findViewById<RelativeLayout>(ViewIds.rlUserName) -> {
                if (userInfo?.isAuth != "1") {
                    return
                }
                // Request code 2 is handled in onActivityResult, which refreshes the name label;
                // orgId is passed as an extra.
                startActivityForResult<AlterUserNameActivity>(2,
                        "orgId" to userInfo?.orgId)
            }
            findViewById<RelativeLayout>(ViewIds.rlMyMingPian) -> {
                if (userInfo?.isAuth != "1") {
                    return
                }
                showMingPianDialog()
            }
            findViewById<RelativeLayout>(ViewIds.rlRealName) -> {
                PermissionHelper.requestPermission(this) {

                }
            }
            // Unverified users get a toast instead of the editor.
            findViewById<TextView>(ViewIds.tvEmail) -> {
                if (userInfo?.isAuth != "1") {
                    Toast.makeText(this, "请先进行实名认证", Toast.LENGTH_SHORT).show()
                } else {
                    showEmailEditor()
                }
            }
        }
    }

    private fun showEmailEditor() {
        val eed = EditorEmailDialog.newInstance()
        eed.show(supportFragmentManager, "eed")
        eed.setListener(object : EditorEmailDialog.EmailConfirmListener {
            override fun onEmailEntered(email: String) {
                pendingEmail = email
                userInfo?.let {
                    // A null orgId is sent as an empty string.
                    presenter?.updatePersonalInfo(it.orgId ?: "", it.userId, email)
                }
            }
        })
    }

    private fun showMingPianDialog() {
        mingPianDialog = MingPianDialog.newInstance(0)
        mingPianDialog?.show(supportFragmentManager, "mp")
        mingPianDialog?.setShareListener(object : MingPianDialog.ShareListener {

        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result code is checked first; the request code only matters for RESULT_OK.
        when (resultCode) {
            Activity.RESULT_OK -> when (requestCode) {
                // Request 0 comes from the album and carries the picked image in data.data.
                0 -> startCrop(data?.data!!)
                // Request 1 comes from the camera, which wrote to cropUri.
                1 -> cropUri?.let { startCrop(it) }
                UCrop.REQUEST_CROP -> handleCropResult(data)
                2 -> {
                    // Refreshes the name label from userInfo as held in memory; the cache is not
                    // reloaded here.
                    find<TextView>(ViewIds.tvUserName).text = userInfo?.orgName
                }
            }
            // A crop error is shown whatever the request code was.
            UCrop.RESULT_ERROR -> showCropError(data)
        }
    }

    private fun startCrop(uri: Uri) {
        PhotoPicker.cropImage(this, uri, "avatar")
    }

    /**
     * Without data nothing is shown; without an error in it, a generic toast appears.
     */
    private fun showCropError(data: Intent?) {
        if (data == null) return
        val cropError = UCrop.getError(data)
        if (cropError != null) {
            toast(cropError.message.toString())
        } else {
            toast("未知错误")
        }
    }

    private fun handleCropResult(data: Intent?) {
        if (data == null) return
        val resultUri = UCrop.getOutput(data)
        // 加载图片
        val originBitmap = BitmapUtils.decodeUri(resultUri)
        // The decoded crop is scaled to 320 x 320 and reaches the dialog only while mingPianDialog
        // is set.
        val bitmap = BitmapUtils.scaleBitmap(originBitmap, 320, 320)
        mingPianDialog?.setHeadImage(bitmap)
    }

    /**
     * 照片选择(打开相机/相册)
     */
    fun showPhotoSourceDialog() {
        alert("选择图片来源") {
            positiveButton("拍照") { _ ->
                cropUri = PhotoPicker.createImageUri(App.instance)
                cropUri?.let { PhotoPicker.takePhoto(this@PersonalInfoActivity, it, 1) }
            }
            negativeButton("相册") {
                // Request code 0 ties the album result to the first branch of onActivityResult.
                PhotoPicker.pickFromAlbum(this@PersonalInfoActivity, 0)
            }
        }.show()
    }

    /**
     * 拍照权限获取失败回调
     */
    fun showPermissionDenied() {
        toast("拒绝拍照权限将无法进行拍照")
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Permission results are passed on to PersonalInfoPermissions with this activity.
        PersonalInfoPermissions.onRequestPermissionsResult(this, requestCode, grantResults)
    }

    /**
     * Delivered on the main thread, so loadUserInfo may touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: CommonEvent) {
        when (event.code) {
            EventCode.CODE_REFRESH_USER_INFO -> {
                // 刷新用户信息
                loadUserInfo()
            }
            else -> {
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses the dialog and clears the reference so later crop results find no dialog.
        mingPianDialog?.run {
            dismiss()
            mingPianDialog = null
        }
    }

    override fun showLoading() {
        showLoadingDialog()
    }

    override fun closeLoading() {
        dismissLoadingDialog()
    }

    override fun showToast(message: String?) {
        message?.let { toast(it) }
    }

    override fun onPersonalInfoUpdated() {
        toast("修改成功")
        // On success both the cache and the email label take the pending email; if none is
        // pending, only the toast appears.
        pendingEmail?.let {
            UserInfoCache.updateUserEmail(it)
            findViewById<TextView>(ViewIds.tvEmail)?.text = it
        }
    }

}
