/*
 * Runs one step of a company registration flow: the user fills seven certification image slots,
 * and each chosen picture is compressed, previewed and uploaded through the presenter. A tap on a
 * slot stores its type in selectedType and starts the permission request. The picture comes back
 * through onActivityResult and handleImageUri, and onUploadImageResult then records the server
 * save path under the type code in certificationImages. That map's size of seven gates the commit
 * button and validation. Committing only validates and opens page 2; the real submission runs when
 * a CommonEvent with CODE_COMPANY_AUTH_COMMIT arrives on the EventBus.
 */
package com.talnevel.tgb.ui.business.money.auth

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.Toast
import com.trello.rxlifecycle2.android.FragmentEvent
import com.talnevel.tgb.App
import com.talnevel.tgb.R
import com.talnevel.tgb.constant.ApiConfig
import com.talnevel.tgb.constant.EventCode
import com.talnevel.tgb.entity.enums.BusLicImageType
import com.talnevel.tgb.entity.eventbus.CommonEvent
import com.talnevel.tgb.entity.response.BusLicImageResponse
import com.talnevel.tgb.entity.response.ServiceProviderAuthDetail
import com.talnevel.tgb.service.account.UserInfoCache
import com.talnevel.tgb.ui.base.UenBaseFragment
import com.talnevel.tgb.ui.business.money.register.register.RegisterNavigation
import com.talnevel.tgb.util.ValidatorUtils
import com.talnevel.tgb.util.image.ImageUtils
import com.talnevel.tgb.util.image.PhotoPicker
import com.talnevel.tgb.widget.view.UploadImageView
import com.talnevel.utilslib.image.compress.BitmapUtils
import com.common.log.Logger
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.alert
import permissions.dispatcher.PermissionRequest
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream

/**
 * Acts as the view side of CompanyAuthContract, so the presenter reports upload results and
 * loading state back through the overrides below.
 */
class CompanyImageUploadFragment : UenBaseFragment(), View.OnClickListener, CompanyAuthContract.AuthView {

    /**
     * Set in onAttach from the host activity and used to change and mark the registration steps.
     */
    private var pageListener: RegisterNavigation? = null

    /**
     * Created in initViews before initImagesFromDetail runs, and used for both the image uploads
     * and the final submission.
     */
    private var presenter: CompanyAuthContract.AuthPresenter? = null

    /**
     * These text fields are only read from the fragment arguments in initViews and never edited on
     * this page; the validators and submitCompany work purely on these stored values.
     */
    private var companyName: String? = null
    private var busLicNum: String? = null
    private var bizAddress: String? = null
    private var bankCardNum: String? = null
    private var bankName: String? = null
    private var bankBranchName: String? = null
    private var bankBranchCode: String? = null
    private var bankAccountName: String? = null
    private var bankNo: String? = null
    private var province: String? = null
    private var proCode: String? = null
    private var city: String? = null
    private var cityCode: String? = null
    private var county: String? = null
    private var countyCode: String? = null
    private var manageProvince: String? = null
    private var manageProvinceCode: String? = null
    private var manageCity: String? = null
    private var manageCityCode: String? = null
    private var manageCounty: String? = null
    private var manageCountyCode: String? = null
    private var manageTown: String? = null
    private var manageTownCode: String? = null
    private var ownerPhone: String? = null
    private var companyEmail: String? = null

    private var idCardFrontView: UploadImageView? = null
    private var idCardBackView: UploadImageView? = null
    private var busLicView: UploadImageView? = null
    private var busAddress1View: UploadImageView? = null
    private var busAddress2View: UploadImageView? = null
    private var doorHeadView: UploadImageView? = null
    private var licOpenView: UploadImageView? = null
    private var commitButton: Button? = null

    /**
     * Written on every slot tap and read when the compressed image returns, so only the most
     * recent tap decides which slot receives the picture.
     */
    private var selectedType: BusLicImageType? = null
    /**
     * Maps a BusLicImageType code to the save path the server returned; an entry is removed when a
     * new picture is picked for that type and added back only after its upload succeeds.
     */
    private var certificationImages = mutableMapOf<String, String>()
    private var authDetail: ServiceProviderAuthDetail? = null
    /**
     * Holds the camera output target between launching the camera and onActivityResult, because
     * the camera branch there reads this field rather than the returned intent.
     */
    private var photoUri: Uri? = null

    companion object {
        /**
         * The bundle starts empty, so the keys read in initViews have to be added to arguments
         * before the view is created; otherwise every field stays null and validation stops at the
         * first check.
         */
        fun createInstance(): CompanyImageUploadFragment {
            val args = Bundle()
            val fragment = CompanyImageUploadFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateViewLazy(savedInstanceState: Bundle?) {
        super.onCreateViewLazy(savedInstanceState)
        val view = LayoutInflater.from(activity).inflate(R.layout.money_fragment_company_image_upload, null)
        // contentView must be assigned before initViews, which looks up every slot view inside it.
        contentView = view
        initViews()
        initListeners()
        // EventBus throws if the same subscriber registers twice, so the check keeps a repeated
        // view creation from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Loads the step's stored values, binds the views and then fills the slots that already have
     * uploads, in that order, because initImagesFromDetail writes into the views found here.
     */
    private fun initViews() {
        arguments?.let {
            companyName = it.getString("company_name")
            busLicNum = it.getString("bus_lic_num")
            bizAddress = it.getString("biz_address")
            bankCardNum = it.getString("bank_card_num")
            bankName = it.getString("bank_name")
            bankBranchName = it.getString("branch_name")
            bankBranchCode = it.getString("branch_code")
            bankAccountName = it.getString("account_name")
            bankNo = it.getString("bank_no")
            province = it.getString("province")
            proCode = it.getString("pro_code")
            city = it.getString("city")
            cityCode = it.getString("city_code")
            county = it.getString("county")
            countyCode = it.getString("county_code")
            manageProvince = it.getString("manage_province")
            manageProvinceCode = it.getString("manage_province_code")
            manageCity = it.getString("manage_city")
            manageCityCode = it.getString("manage_city_code")
            manageCounty = it.getString("manage_county")
            manageCountyCode = it.getString("manage_county_code")
            manageTown = it.getString("manage_town")
            manageTownCode = it.getString("manage_town_code")
            ownerPhone = it.getString("owner_phone")
            companyEmail = it.getString("company_email")
            // Present when an existing authorisation is being edited; its images are reused by
            // initImagesFromDetail.
            authDetail = it.getParcelable("auth_detail")
        }

        idCardFrontView = contentView.findViewById(R.id.uivIdCardFront)
        idCardBackView = contentView.findViewById(R.id.uivIdCardBack)
        busLicView = contentView.findViewById(R.id.uivBusLic)
        busAddress1View = contentView.findViewById(R.id.uivBusAddress1)
        busAddress2View = contentView.findViewById(R.id.uivBusAddress2)
        doorHeadView = contentView.findViewById(R.id.uivDoorHead)
        licOpenView = contentView.findViewById(R.id.uivLicOpen)
        commitButton = contentView.findViewById(R.id.btnCommit)

        presenter = CompanyAuthPresenter2(this, this)
        initImagesFromDetail()
    }

    private fun initListeners() {
        idCardFrontView?.setOnClickListener(this)
        idCardBackView?.setOnClickListener(this)
        busLicView?.setOnClickListener(this)
        busAddress1View?.setOnClickListener(this)
        busAddress2View?.setOnClickListener(this)
        doorHeadView?.setOnClickListener(this)
        licOpenView?.setOnClickListener(this)
        commitButton?.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // The commit button does not submit anything; after both validations pass it only moves to
        // page 2, passing along the company name.
        if (v == commitButton) {
            if (validateRequiredFields() && validateContacts()) {
                val bundle = Bundle().apply {
                    putString("company_name", companyName)
                }
                pageListener?.openPage(2, bundle)
            }
            return
        }

        // Any view that is not an image slot leaves selectedType null, yet the permission request
        // below still runs.
        selectedType = when (v) {
            idCardFrontView -> BusLicImageType.TYPE_ID_CARD_FRONT
            idCardBackView -> BusLicImageType.TYPE_ID_CARD_BACK
            busLicView -> BusLicImageType.TYPE_BUS_LIC
            busAddress1View -> BusLicImageType.TYPE_BUS_ADDRESS_1
            busAddress2View -> BusLicImageType.TYPE_BUS_ADDRESS_2
            doorHeadView -> BusLicImageType.TYPE_COMPANY_DOOR_HEAD
            licOpenView -> BusLicImageType.TYPE_LIC_OPEN
            else -> null
        }

        // The permission outcome comes back through onRequestPermissionsResult, which forwards it
        // to the same helper.
        CompanyImagePermissions.requestCompanyImagePermissions(this)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement RegisterNavigation. Otherwise attaching fails
        // immediately.
        if (context is RegisterNavigation) {
            pageListener = context
        } else {
            // Thrown during attach, so a host that lacks RegisterNavigation cannot display this
            // page at all.
            throw RuntimeException(context.toString() + " must implement " + "OnFragmentPageListener")
        }
    }

    override fun onResumeLazy() {
        super.onResumeLazy()
        // Reapplied on every resume so the host shows step 1 whenever this page returns to the
        // front.
        pageListener?.setCurrentStep(1)
    }

    override fun onUploadImageResult(data: Boolean, jsonResult: BusLicImageResponse?, imageType: BusLicImageType) {
        // On failure nothing is stored; showImage already removed the type's entry, so the map
        // stays short and the commit button stays disabled.
        if (data) {
            jsonResult?.savePath?.let {
                certificationImages[imageType.code] = it
            }
        }

        // The when covers every BusLicImageType constant, so no else branch is needed.
        val view = when (imageType) {
            BusLicImageType.TYPE_BUS_LIC -> busLicView
            BusLicImageType.TYPE_LIC_OPEN -> licOpenView
            BusLicImageType.TYPE_ID_CARD_FRONT -> idCardFrontView
            BusLicImageType.TYPE_ID_CARD_BACK -> idCardBackView
            BusLicImageType.TYPE_BUS_ADDRESS_1 -> busAddress1View
            BusLicImageType.TYPE_BUS_ADDRESS_2 -> busAddress2View
            BusLicImageType.TYPE_COMPANY_DOOR_HEAD -> doorHeadView
        }

        view?.setUploading(false)
        // The upload flag is passed as the second argument, so the slot shows either success or
        // failure once the spinner stops.
        view?.setUploadResult(true, data)
        updateCommitButton()
    }

    override fun showLoading() {
        showLoadingDialog()
    }

    override fun closeLoading() {
        dismissLoadingDialog()
    }

    override fun showToast(message: String?) {
        message?.let { Toast.makeText(activity, it, Toast.LENGTH_SHORT).show() }
    }

    /**
     * Submission completion needs no handling on this page.
     */
    override fun onAuthSubmitted() {}

    /**
     * When editing, the saved map from authDetail replaces the local one, and each saved image
     * already counts toward the seven required entries. For example, a detail holding all seven
     * codes enables the commit button right away.
     */
    private fun initImagesFromDetail() {
        authDetail?.let { certificationImages = it.certificationImages as MutableMap<String, String> }
        if (certificationImages.isNotEmpty()) {
            for ((key, value) in certificationImages) {
                // Keys are BusLicImageType codes
                val view = when (key) {
                    "0" -> busLicView
                    "3" -> licOpenView
                    "4" -> idCardFrontView
                    "5" -> idCardBackView
                    "8" -> busAddress1View
                    "9" -> busAddress2View
                    "10" -> doorHeadView
                    else -> null
                }
                // Stored values are paths, so the image host URL from ApiConfig is prefixed to
                // build the address that is loaded.
                view?.loadImage(ApiConfig.getImageUrl() + value)
                view?.setUploadResult(true, true)
            }
        }
        updateCommitButton()
    }

    /**
     * Both choices return to onActivityResult: the camera uses request code 1 with photoUri as its
     * target, and the album uses request code 0.
     */
    fun showImageSourceDialog() {
        activity!!.alert("选择图片来源") {
            positiveButton("拍照") {
                // The URI is created before launching the camera so that onActivityResult can find
                // the file through photoUri.
                photoUri = PhotoPicker.createImageUri(App.instance)
                photoUri?.let { uri ->
                    PhotoPicker.takePhoto(this@CompanyImageUploadFragment, uri, 1)
                }
            }
            negativeButton("相册") {
                activity?.let {
                    PhotoPicker.pickFromAlbum(this@CompanyImageUploadFragment, 0)
                }
            }
        }.show()
    }

    /**
     * The dialog cannot be cancelled, so its single button, which resumes the pending permission
     * request, is the only way to close it.
     */
    fun showPermissionRationale(request: PermissionRequest) {
        val dialog = activity!!.alert(
            "请确认提供拍照权限以便我们进行头像拍照",
            "提示"
        ) {
            positiveButton("我知道了") {
                request.proceed()
            }
        }.build() as AlertDialog
        dialog.setCancelable(false)
        dialog.show()
    }

    fun showPermissionDeniedToast() {
        Toast.makeText(activity, "拒绝拍照权限将无法进行拍照", Toast.LENGTH_SHORT).show()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The helper matches requestCode and grantResults to decide whether to continue to image
        // selection.
        CompanyImagePermissions.onPermissionsResult(this, requestCode, grantResults)
    }

    /**
     * Delivered on the main thread because submitCompany shows toasts and calls the presenter,
     * which updates views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: CommonEvent) {
        if (event.code == EventCode.CODE_COMPANY_AUTH_COMMIT) {
            submitCompany()
        }
    }

    override fun onDestroy() {
        // Mirrors the registration in onCreateViewLazy so the destroyed fragment no longer
        // receives commit events.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Logger.debug("CompanyImageUploadFragment", "onActivityResult requestCode=" + requestCode + " resultCode=" + resultCode)
        when (requestCode) {
            // The album result carries its URI in the intent, so a missing URI, including after a
            // cancelled pick, shows the failure toast.
            0 -> {
                val uri = data?.data
                if (uri != null) {
                    handleImageUri(uri)
                } else {
                    Toast.makeText(activity, "获取图片失败", Toast.LENGTH_SHORT).show()
                }
            }
            // The camera branch acts only on RESULT_OK and takes the picture from photoUri, since
            // the file was written to that URI.
            1 -> if (resultCode == Activity.RESULT_OK) {
                val uri = photoUri
                if (uri != null) {
                    handleImageUri(uri)
                } else {
                    Toast.makeText(activity, "获取图片失败", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * Reads the whole stream on the calling thread, compresses at quality 80 on the io scheduler
     * and handles the result on the main thread. The chain is bound to DESTROY_VIEW, so no
     * callback touches the slot views after they are gone. The stream is closed in finally only
     * after getBytes has copied everything it needs.
     */
    private fun handleImageUri(uri: Uri) {
        var inputStream: InputStream? = null
        try {
            inputStream = applicationContext?.contentResolver?.openInputStream(uri)
            if (inputStream != null) {
                val bytes = getBytes(inputStream)
                BitmapUtils.getInstance().compress(bytes, 80)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .subscribe({ compressBytes ->
                        if (compressBytes != null && compressBytes.isNotEmpty()) {
                            Log.d("CompanyImageUploadFragment", "compressBytes size = ${compressBytes.size}")
                            val bitmap = ImageUtils.bytesToBitmap(compressBytes)
                            // A bitmap that fails to decode only shows a toast and skips the
                            // preview; the Base64 upload below still runs.
                            bitmap?.let { showImage(selectedType!!, it) } ?: showToast("压缩图片失败")
                            val base64 = BitmapUtils.encodeBase64(compressBytes)
                            if (!base64.isNullOrEmpty()) {
                                uploadImageData(base64)
                            }
                        }
                    }, { e ->
                        Logger.error("CompanyImageUploadFragment", e.message)
                        showToast("压缩图片失败")
                    })
            }
        } catch (e: Exception) {
            // Read failures are only logged here, and the slot is left in its current state.
            Logger.error("CompanyImageUploadFragment", e.message)
        } finally {
            inputStream?.close()
        }
    }

    /**
     * Copies the stream in 1024-byte chunks until read returns -1. For example, a 2500-byte image
     * is read as 1024, 1024 and 452 bytes, and the array returned is 2500 bytes long.
     */
    @Throws(IOException::class)
    fun getBytes(inputStream: InputStream): ByteArray {
        val byteBuffer = ByteArrayOutputStream()
        val buffer = ByteArray(1024)
        var len = inputStream.read(buffer)
        while (len != -1) {
            byteBuffer.write(buffer, 0, len)
            len = inputStream.read(buffer)
        }
        return byteBuffer.toByteArray()
    }

    private fun uploadImageData(base64: String) {
        // Skips the upload when no slot was chosen, for example after a tap on a view that is not
        // a slot.
        if (selectedType != null) {
            presenter?.uploadImage(base64, selectedType!!)
        }
    }

    /**
     * Shows the local preview at once and puts the slot into the uploading state while the
     * presenter works.
     */
    private fun showImage(type: BusLicImageType, bitmap: Bitmap) {
        val view = when (type) {
            BusLicImageType.TYPE_BUS_LIC -> busLicView
            BusLicImageType.TYPE_LIC_OPEN -> licOpenView
            BusLicImageType.TYPE_ID_CARD_FRONT -> idCardFrontView
            BusLicImageType.TYPE_ID_CARD_BACK -> idCardBackView
            BusLicImageType.TYPE_BUS_ADDRESS_1 -> busAddress1View
            BusLicImageType.TYPE_BUS_ADDRESS_2 -> busAddress2View
            BusLicImageType.TYPE_COMPANY_DOOR_HEAD -> doorHeadView
        }
        // Removing the code first keeps the commit button disabled until this type's new upload
        // succeeds in onUploadImageResult.
        certificationImages.remove(type.code)
        view?.showBitmap(bitmap)
        view?.setUploadResult(false, false)
        view?.setUploading(true)
        updateCommitButton()
    }

    // Commit is enabled once all seven images are uploaded
    private fun updateCommitButton() {
        // For example, six finished uploads plus one still pending give a map size of 6, so the
        // button stays disabled.
        commitButton?.isEnabled = certificationImages.size == 7
    }

    private fun submitCompany() {
        // Validation runs again here because the event can arrive independently of the commit
        // button.
        if (!validateRequiredFields() || !validateContacts()) return

        // Without cached user info, or with an empty userId or orgId, the method returns without
        // any message.
        val userInfo = UserInfoCache.getCachedUserInfo()?.result ?: return
        val userId = userInfo.userId
        val orgId = userInfo.orgId
        if (userId.isNullOrEmpty() || orgId.isNullOrEmpty()) return

        // The non-null assertions rely on validateRequiredFields having already rejected a null or
        // empty value for each asserted field. Optional location fields are sent as empty strings
        // when absent, and the full image map goes along with the text.
        presenter?.submitCompanyAuth(
            companyName!!,
            bankAccountName!!,
            bankName!!,
            bankBranchName!!,
            bankBranchCode!!,
            bankNo!!,
            bankCardNum!!,
            busLicNum!!,
            bizAddress!!,
            userId,
            orgId,
            "01",
            "1",
            province ?: "",
            proCode ?: "",
            city ?: "",
            cityCode ?: "",
            county ?: "",
            countyCode ?: "",
            manageProvince ?: "",
            manageProvinceCode ?: "",
            manageCity ?: "",
            manageCityCode ?: "",
            manageCounty ?: "",
            manageCountyCode ?: "",
            manageTown ?: "",
            manageTownCode ?: "",
            ownerPhone ?: "",
            companyEmail ?: "",
            certificationImages
        )
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure, showing one toast and
     * returning false. The image check requires exactly seven entries, one for each slot type.
     */
    private fun validateRequiredFields(): Boolean {
        if (companyName.isNullOrEmpty()) {
            Toast.makeText(activity, "公司名称不能为空", Toast.LENGTH_SHORT).show()
            return false
        }
        if (busLicNum.isNullOrEmpty()) {
            Toast.makeText(activity, "营业执照号不能为空", Toast.LENGTH_SHORT).show()
            return false
        }
        if (bizAddress.isNullOrEmpty()) {
            Toast.makeText(activity, "经营地址不能为空", Toast.LENGTH_SHORT).show()
            return false
        }
        if (bankCardNum.isNullOrEmpty()) {
            Toast.makeText(activity, "银行卡号不能为空", Toast.LENGTH_SHORT).show()
            return false
        }
        if (bankName.isNullOrEmpty() || bankNo.isNullOrEmpty()) {
            Toast.makeText(activity, "开户行不能为空", Toast.LENGTH_SHORT).show()
            return false
        }
        if (bankBranchName.isNullOrEmpty() || bankBranchCode.isNullOrEmpty()) {
            Toast.makeText(activity, "开户支行不能为空", Toast.LENGTH_SHORT).show()
            return false
        }
        if (bankAccountName.isNullOrEmpty()) {
            Toast.makeText(activity, "开户名不能为空", Toast.LENGTH_SHORT).show()
            return false
        }
        if (ownerPhone.isNullOrEmpty()) {
            Toast.makeText(activity, "法人手机号不能为空", Toast.LENGTH_SHORT).show()
            return false
        }
        if (companyEmail.isNullOrEmpty()) {
            Toast.makeText(activity, "公司邮箱不能为空", Toast.LENGTH_SHORT).show()
            return false
        }
        if (certificationImages.size != 7) {
            Toast.makeText(activity, "图片认证信息不全", Toast.LENGTH_SHORT).show()
            return false
        }
        return true
    }

    /**
     * Format is checked only for non-empty values; because callers run validateRequiredFields
     * first, both values are non-empty whenever this method runs.
     */
    private fun validateContacts(): Boolean {
        if (!ownerPhone.isNullOrEmpty() && !ValidatorUtils.isMobile(ownerPhone)) {
            Toast.makeText(activity, "请输入正确的手机号", Toast.LENGTH_SHORT).show()
            return false
        }
        if (!companyEmail.isNullOrEmpty() && !ValidatorUtils.isEmail(companyEmail)) {
            Toast.makeText(activity, "请输入正确的邮箱", Toast.LENGTH_SHORT).show()
            return false
        }
        return true
    }
}
