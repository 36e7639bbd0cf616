/*
 * Collects the three identity photos of one wizard step. A tap on a photo view goes to
 * CameraPermissionHelper with the view's index as the photo type. startCamera opens
 * AuthCameraActivity and records that type. The shot comes back through CodeTables.byteTable; it
 * is shown and sent base64-encoded to AuthFirstPresenter. The presenter's answer arrives in
 * fillIdCardInfo, which fills the URL slot of the current type. The next button opens page 3 only
 * when all three slots hold a URL.
 */
package com.talnevel.tgb.ui.account.register

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.Toast
import com.talnevel.tgb.R
import com.talnevel.tgb.ui.base.UenBaseFragment
import com.talnevel.tgb.ui.business.money.register.register.AuthCameraActivity
import com.talnevel.tgb.ui.business.money.register.register.CodeTables
import com.talnevel.tgb.ui.business.money.register.register.RegisterNavigation
import com.talnevel.tgb.util.image.BitmapUtils
import org.jetbrains.anko.support.v4.alert
import permissions.dispatcher.PermissionRequest

/**
 * 实名认证, first step (RegisterActivity page 2): the ID card front ("0"), back ("1") and a
 * hand-held photo ("2"), each taken with AuthCameraActivity and uploaded (user/addRnImage), which
 * reads the name and ID number. "下一步" opens page 3 (AuthSecondNewFragment) with the data this
 * page was given, the three picture URLs, the name and the ID number.
 */
class AuthFirstNewFragment : UenBaseFragment(), View.OnClickListener, AuthFirstContract.AuthFirstView {

    companion object {
        /**
         * Request code of the camera screen, and onActivityResult reads only results with this
         * code.
         */
        private const val REQUEST_CAMERA = 103

        /** [authType] non-empty: real-name check of a logged-in user instead of a registration. */
        fun newInstance(authType: String): AuthFirstNewFragment = AuthFirstNewFragment().apply {
            // Only "auth" is set here. The other keys that onClick copies (recommendCode,
            // phoneNumber, registerEmail) reach page 3 as null unless the caller adds them to the
            // arguments.
            arguments = Bundle().apply { putString("auth", authType) }
        }
    }

    /**
     * Null when the host activity does not implement RegisterNavigation. In that case the step
     * indicator and the move to page 3 are skipped. It is cleared in onDetach.
     */
    private var pageListener: RegisterNavigation? = null
    private var presenter: AuthFirstPresenter? = null
    /**
     * The order front, back, hand-held fixes the index, and that index is both the photo type and
     * the slot in picUrls.
     */
    private var photoViews = emptyList<ImageView>()
    /**
     * One uploaded URL per photo. A slot is null until its upload answers and goes back to null
     * when that photo is retaken.
     */
    private val picUrls = arrayOfNulls<String>(3)
    /**
     * Holds only the latest camera request, so an upload answer is always stored in the slot of
     * the most recent shot.
     */
    private var photoType = "0"
    private var userRealName: String? = null
    private var identityNo: String? = null

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        pageListener = context as? RegisterNavigation
    }

    override fun onCreateViewLazy(savedInstanceState: Bundle?) {
        super.onCreateViewLazy(savedInstanceState)
        setContentView(R.layout.account_fragment_merchant_auth_first)
        presenter = AuthFirstPresenter(this, this)
        // Tapping ivIdCardBack gives index 1, so photo type "1" and picUrls[1].
        photoViews = listOf(R.id.ivIdCardFront, R.id.ivIdCardBack, R.id.ivIdCardHand).map { findViewById(it) as ImageView }
        photoViews.forEach { it.setOnClickListener(this) }
        (findViewById(R.id.btnAuthNext) as Button).setOnClickListener(this)
    }

    override fun onResumeLazy() {
        super.onResumeLazy()
        // Step 2 is set again each time this page is resumed, including on return from the camera
        // screen.
        pageListener?.setCurrentStep(2)
    }

    override fun onClick(v: View?) {
        // The next button is not in photoViews, so indexOf gives -1 for it and the checks below
        // apply.
        val index = photoViews.indexOf(v)
        if (index >= 0) {
            CameraPermissionHelper.startCameraWithPermission(this, index.toString())
        } else if (picUrls.any { it.isNullOrEmpty() }) {
            showToast(getString(R.string.account_auth_photos_missing))
        } else {
            val args = arguments
            val bundle = Bundle()
            // Copies the keys this page received so that page 3 gets them as well; missing keys
            // are stored as null.
            for (key in arrayOf("recommendCode", "phoneNumber", "registerEmail", "auth")) {
                bundle.putString(key, args?.getString(key))
            }
            bundle.putString("frontPhoto", picUrls[0])
            bundle.putString("reversePhoto", picUrls[1])
            bundle.putString("handsetPhoto", picUrls[2])
            bundle.putString("userRealName", userRealName)
            bundle.putString("identityNo", identityNo)
            pageListener?.openPage(3, bundle)
        }
    }

    /** Opens the camera screen for one photo type (permission granted). */
    fun startCamera(takePhotoType: String) {
        photoType = takePhotoType
        // Cleared first, so a shot left from an earlier capture is not taken as this capture's
        // result.
        CodeTables.byteTable = null
        startActivityForResult(Intent(activity, AuthCameraActivity::class.java).putExtra("take_photo_type", takePhotoType), REQUEST_CAMERA)
    }

    fun handlePermissionRequest(request: PermissionRequest) {
        alert(getString(R.string.account_auth_camera_rationale)) {
            positiveButton(getString(R.string.account_i_see)) { request.proceed() }
            // The dialog cannot be cancelled, so the button, which lets the request go on, is the
            // only way out.
            isCancelable = false
        }.show()
    }

    fun onPermissionDenied() {
        showToast(getString(R.string.account_auth_camera_denied))
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The permission outcome is passed on to CameraPermissionHelper together with this
        // fragment.
        CameraPermissionHelper.onPermissionResult(this, requestCode, grantResults)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The camera screen leaves the photo bytes in the shared CodeTables.byteTable, not in the
        // result Intent.
        val photo = CodeTables.byteTable
        if (requestCode == REQUEST_CAMERA && resultCode == Activity.RESULT_OK && photo != null) {
            // photoType is "0", "1" or "2" because startCamera gets it from the tapped index, so
            // toInt() is a valid index.
            photoViews[photoType.toInt()].setImageBitmap(BitmapFactory.decodeByteArray(photo, 0, photo.size))
            // Clears the old URL, so the page cannot move on with a replaced picture before the
            // new upload answers.
            picUrls[photoType.toInt()] = null
            presenter?.uploadIdCardImage(photoType, BitmapUtils.toBase64(photo))
        }
    }

    override fun fillIdCardInfo(idName: String?, idNo: String?, picUrl: String?) {
        // The URL goes into the slot of the current photoType; a null picUrl leaves that slot
        // empty and keeps the step blocked.
        picUrls[photoType.toInt()] = picUrl
        // Name and number keep their earlier values, so an upload that reads neither does not
        // erase them.
        if (!idName.isNullOrEmpty()) userRealName = idName
        if (!idNo.isNullOrEmpty()) identityNo = idNo
    }

    override fun showError(error: String?) {
        showToast(error)
    }

    override fun showLoading() {
        showLoadingDialog()
    }

    override fun closeLoading() {
        dismissLoadingDialog()
    }

    /**
     * A null message is dropped without a toast.
     */
    override fun showToast(message: String?) {
        if (message != null) {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so that no call reaches an activity the fragment has left.
        pageListener = null
    }
}
