/*
 * Collects a company or individual-business account's licence, bank card and region details and
 * submits them for service-provider verification through AuthPresenter, which reports back through
 * the UploadAuthView callbacks. Entered data is held in nullable fields that submitAuth refreshes
 * from the views, checks in validateInputs and then passes on. Provinces, cities and counties load
 * as a cascade: each loaded level picks a default entry and requests the next level. Choosing a
 * region clears the levels below it and the chosen branch. The licence photo comes from the camera
 * or gallery, is Base64-encoded off the main thread and sent for recognition, and the returned
 * save path becomes the image the submission requires.
 */
package com.talnevel.tgb.ui.business.money.auth

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.common.log.Logger
import com.talnevel.tgb.App
import com.talnevel.tgb.R
import com.talnevel.tgb.entity.response.Bank
import com.talnevel.tgb.entity.response.BusLicImageResponse
import com.talnevel.tgb.entity.response.Region
import com.talnevel.tgb.entity.response.RegionInfo
import com.talnevel.tgb.entity.response.ServiceProviderAuthDetail
import com.talnevel.tgb.service.account.UserInfoCache
import com.talnevel.tgb.ui.base.UenBaseActivity
import com.talnevel.tgb.ui.business.money.auth.AuthContract.AuthPresenterContract
import com.talnevel.tgb.ui.business.money.auth.AuthContract.UploadAuthView
import com.talnevel.tgb.ui.business.money.register.register.ChooseBankBranchActivity
import com.talnevel.tgb.util.image.BitmapUtils
import com.talnevel.tgb.util.common.DateUtils
import com.talnevel.tgb.util.image.ImageUtils
import com.talnevel.tgb.util.image.PhotoPicker
import com.talnevel.tgb.widget.spinner.MaterialSpinner
import org.jetbrains.anko.alert
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.startActivityForResult
import org.jetbrains.anko.uiThread
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.OnShowRationale
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.RuntimePermissions
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.Calendar

/**
 * UploadAuthDataActivity:上传认证信息页面
 */

@RuntimePermissions
class UploadAuthDataActivity : UenBaseActivity(), View.OnClickListener, UploadAuthView, MaterialSpinner.OnItemSelectedListener<Any> {

    companion object


    /**
     * Created in initViews; every presenter call goes through a safe call, so a call made before
     * then does nothing.
     */
    private var presenter: AuthPresenterContract? = null

    /**
     * Read from the "auth_type" extra; -1 means the extra was absent. It sets the title (1 gives
     * the company title, any other value the individual one), decides how the parent bank is
     * chosen, and is sent as a string with the submission.
     */
    private var type = -1
    private var selectedBank: Bank? = null
    //认证接口所需的参数
    private var bankAccountName:String? = null
    private var bankNo: String? = null //父级银行编码
    private var bankName: String? = null
    private var bankBranchName: String? = null
    private var bankBranchCode: String? = null
    private var cardNo: String? = null    //银行卡号

    private var companyName:String? = null     // 公司名称
    private var busLicNum:String? = null    //营业执照编号
    private var busLicDate:String? = null      //营业执照有效期
    private var bizScope:String? = null     //经营范围
    private var busLicImagePath:String? = null         //营业执照照片
    /**
     * Base64 of the most recently loaded licence photo; it stays unchanged when a later load
     * fails.
     */
    private var imageBase64:String? = null

    //省市区所需的信息
    private var provinceRegions: ArrayList<Region>? = null
    private var cityRegions: ArrayList<Region>? = null
    private var countyRegions: ArrayList<Region>? = null

    //级联选择的省市区所需的信息
    private var provinceName: String? = null
    private var provinceCode: String? = null

    private var cityName: String? = null
    private var cityCode: String? = null

    private var countyName: String? = null
    private var countyCode: String? = null


    /**
     * Index-aligned with the matching region lists, so a spinner position selects both the display
     * name here and the code from the region list.
     */
    private var provinceNames = arrayListOf<String>()
    private var cityNames = arrayListOf<String>()
    private var countyNames = arrayListOf<String>()


    /**
     * Runs before initViews, which reads type to set the title.
     */
    override fun readIntentExtras() {
        intent?.run {
            this@UploadAuthDataActivity.type = getIntExtra("auth_type", -1)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.money_activity_service_provider_upload_data
    }

    /**
     * Only a cached agentCerStatus of "02" together with a non-null orgId loads the stored
     * verification detail to prefill the form.
     */
    override fun initViews() {
        if (type != -1) {
            findViewById<TextView>(R.id.tvCenter).text = if (type == 1) "公司账户" else "个体工商账户"
        }
        presenter = AuthPresenter(this, this)
        val cerStatus = UserInfoCache.getCachedUserInfo()?.result?.agentCerStatus
        if (cerStatus == "02") {
            //拉取认证信息，并填充
            UserInfoCache.getCachedUserInfo()?.result?.orgId?.let {
                presenter?.loadServiceProviderAuthDetail(it)
            }
        }
    }

    override fun initListeners() {
        findViewById<RelativeLayout>(R.id.rlLicenseValidDate).setOnClickListener(this)
        findViewById<Button>(R.id.btnCommit).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rlUploadImage).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rlBankName).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rlBankBranchName).setOnClickListener(this)

        findViewById<MaterialSpinner>(R.id.spinnerProvince).setOnItemSelectedListener(this)
        findViewById<MaterialSpinner>(R.id.spinnerCity).setOnItemSelectedListener(this)
        findViewById<MaterialSpinner>(R.id.spinnerCounty).setOnItemSelectedListener(this)

        findViewById<MaterialSpinner>(R.id.spinnerProvince).setOnClickListener(this)
        findViewById<MaterialSpinner>(R.id.spinnerCity).setOnClickListener(this)
        findViewById<MaterialSpinner>(R.id.spinnerCounty).setOnClickListener(this)

    }

    /**
     * Each branch compares the clicked view against a fresh findViewById lookup, so the first
     * branch whose view is the clicked view runs.
     */
    override fun onClick(v: View?) {
        when (v) {
            findViewById<RelativeLayout>(R.id.rlLicenseValidDate) -> {
                //显示日期选择器
                showDatePicker()
            }
            findViewById<Button>(R.id.btnCommit) -> {
                //提交信息
                submitAuth()
            }
            findViewById<RelativeLayout>(R.id.rlUploadImage) -> {
                //上传营业执照照片
                UploadAuthPermissions.requestUploadAuthPermissions(this)
            }
            findViewById<RelativeLayout>(R.id.rlBankName) -> {
                chooseParentBank()
            }
            findViewById<RelativeLayout>(R.id.rlBankBranchName) -> {
                chooseBankBranch()
            }
            findViewById<MaterialSpinner>(R.id.spinnerProvince) -> {
                // Provinces are requested only while none are loaded; the city and county spinners
                // request their lists only once the parent code is set.
                if (provinceRegions?.isNotEmpty() == true) return
                requestRegions("0", 0)
            }
            findViewById<MaterialSpinner>(R.id.spinnerCity) -> {
                if (!TextUtils.isEmpty(provinceCode))
                    requestRegions(provinceCode, 1)
            }
            findViewById<MaterialSpinner>(R.id.spinnerCounty) -> {
                if (!TextUtils.isEmpty(cityCode))
                    requestRegions(cityCode, 2)
            }
        }
    }

    override fun showLoading() {
        showLoadingDialog()
    }

    override fun closeLoading() {
        dismissLoadingDialog()
    }

    /**
     * A null message shows no toast.
     */
    override fun showToast(content: String?) {
        content?.let { Toast.makeText(this, it, Toast.LENGTH_SHORT).show() }
    }


    /**
     * AuthView
     */


    override fun onImageUploaded(response: BusLicImageResponse?) {
        // This save path, not imageBase64, is what validateInputs requires and submitAuth sends.
        busLicImagePath = response?.savePath
        findViewById<TextView>(R.id.tvUploadImageStatus).text = "修改"
        Toast.makeText(this, "图片上传成功", Toast.LENGTH_SHORT).show()
    }

    override fun onBankInfoReceived(bankInfo: Bank) {
        // A cardType of "1" is rejected with a toast and leaves the chosen bank unchanged; any
        // other card type is accepted.
        if ("1" == bankInfo.cardType) {
            //信用卡，提示：不支持信用卡
            Logger.error("UploadAuthDataActivity", "不支持手动绑定信用卡")
            Toast.makeText(this, "不支持手动绑定信用卡", Toast.LENGTH_SHORT).show()
            return
        }
        //储蓄卡，填充卡信息
        selectedBank = bankInfo
        bankName = bankInfo.bankName
        bankNo = bankInfo.parentBankNo
        // A new bank drops the chosen branch, and loading provinces again restarts the region
        // cascade from its defaults.
        clearRegionLevels(2)
        findViewById<TextView>(R.id.tvBankName).text = bankName
        // 拉取省
        presenter?.loadRegion("0", 0)
    }

    override fun showAuthDetail(detail: ServiceProviderAuthDetail?) {
        detail?.run {
            // The detail is shown only when isCorporate() matches the page type as a string; for
            // example "1" only on the type 1 page, and any mismatch leaves the form empty.
            if (isCorporate() != type.toString()) {
                //服务商类型与本页不一致，返回
                return
            }
            // Copies the values into the fields first, so a submit without edits still carries
            // codes such as bankNo and the region codes, which have no visible input.
            fillFromDetail(detail)
/**********************企业*************************/
            findViewById<EditText>(R.id.etCompanyName).setText(companyName)
            findViewById<EditText>(R.id.etBusLicNum).setText(busLicNum)
            findViewById<TextView>(R.id.tvLicenseValidDate).text = busLicDate
            findViewById<EditText>(R.id.etScope).setText(bizScope)

            //银行卡信息

            findViewById<EditText>(R.id.etBankCardNum).setText(cardNo)
            findViewById<TextView>(R.id.tvBankName).text = accountBank
            findViewById<TextView>(R.id.tvBankBranchName).text = bankBranch
            findViewById<EditText>(R.id.etBankCardAccount).setText(accountName)

            //回显省市区
            findViewById<MaterialSpinner>(R.id.spinnerProvince).setText(province)
            findViewById<MaterialSpinner>(R.id.spinnerCity).setText(city)
            findViewById<MaterialSpinner>(R.id.spinnerCounty).setText(county)
            findViewById<TextView>(R.id.tvUploadImageStatus).text = "修改"
        }
    }

    /**
     * Only copies values; the views are filled in showAuthDetail.
     */
    private fun fillFromDetail(detail: ServiceProviderAuthDetail) {
        companyName = detail.companyName
        busLicNum = detail.busLicNum
        busLicDate = detail.busLicDate
        bizScope = detail.bizScope

        cardNo = detail.cardNo
        bankName = detail.accountBank
        bankBranchName = detail.bankBranch
        bankBranchCode = detail.bankBranchNo
        bankAccountName = detail.accountName


        busLicImagePath = detail.busLicImage

        bankNo = detail.bankNo
        provinceName = detail.province
        provinceCode = detail.provinceCode

        cityName = detail.city
        cityCode = detail.cityCode

        countyName = detail.county
        countyCode = detail.countyCode
    }

    /**
     * The three regionType cases form a chain: 0 selects the default province and requests level
     * 1; 1 selects the first city and requests level 2; 2 selects the first county and stops. One
     * province load can therefore fill all three spinners.
     */
    override fun onRegionsLoaded(regionType: Int, data: RegionInfo?) {
        when (regionType) {
            0 -> {
                //省份，默认选中第25项
                provinceRegions = data!!.listCity as ArrayList<Region>
                // The name list is rebuilt from scratch, so it stays index-aligned with
                // provinceRegions.
                provinceRegions?.let {
                    provinceNames = arrayListOf()
                    for (i in 0 until it.size) {
                        provinceNames.add(it[i].name!!)
                    }
                    provinceName = it[24].name
                    provinceCode = it[24].code
                    findViewById<MaterialSpinner>(R.id.spinnerProvince).setItems(provinceNames)
                    //更新level 1 的显示数据
                    findViewById<MaterialSpinner>(R.id.spinnerProvince).selectedIndex = 24
                    // Requests cities for the preselected province, which continues the cascade.
                    if (!TextUtils.isEmpty(provinceCode))
                        requestRegions(provinceCode, 1)
                }
            }
            1 -> {
                cityRegions = data!!.listCity as ArrayList<Region>
                cityRegions?.let {
                    // With no cities, the city and county spinners are reset to a single empty
                    // entry and the cascade stops here.
                    if (it.isEmpty()) {
                        clearRegionLevels(0)
                        return
                    }
                    cityNames = arrayListOf()
                    for (i in 0 until it.size) {
                        cityNames.add(it[i].name!!)
                    }

                    cityName = it[0].name
                    cityCode = it[0].code
                    findViewById<MaterialSpinner>(R.id.spinnerCity).setItems(cityNames)
                    findViewById<MaterialSpinner>(R.id.spinnerCity).selectedIndex = 0
                    if (!TextUtils.isEmpty(cityCode))
                        requestRegions(cityCode, 2)
                }
            }
            2 -> {
                countyRegions = data!!.listCity as ArrayList<Region>
                countyRegions?.let {
                    // With no counties, only the county spinner and the branch are reset.
                    if (it.isEmpty()) {
                        clearRegionLevels(1)
                        return
                    }
                    countyNames = arrayListOf()
                    for (i in 0 until it.size) {
                        countyNames.add(it[i].name!!)
                    }
                    // The county list is not empty here, since an empty one returned above.
                    countyName = it[0].name
                    //优化体验，用户无需选择区县，像省份城市一样选择第一个
                    countyCode = it[0].code
                    findViewById<MaterialSpinner>(R.id.spinnerCounty).setItems(countyNames)
                    findViewById<MaterialSpinner>(R.id.spinnerCounty).selectedIndex = 0
                }
            }
        }
    }

    /**
     * The spinner is identified by its tag: "1" is province, "2" city, "3" county. The position
     * indexes both the name list and the region list.
     */
    override fun onItemSelected(view: MaterialSpinner?, position: Int, id: Long, item: Any?) {
        if (view?.tag.toString() == "1") {
            //省选择回调
            provinceName = provinceNames[position]
            provinceCode = provinceRegions?.get(position)?.code
            // Changing the province invalidates the city, county and branch, and the city list is
            // then reloaded.
            clearRegionLevels(0)
            if (!TextUtils.isEmpty(provinceCode))
                requestRegions(provinceCode, 1)
        } else if (view?.tag.toString() == "2") {
            //市选择回调
            cityName = cityNames[position]
            cityCode = cityRegions?.get(position)?.code
            //清空CountyCode
            clearRegionLevels(1)
            //根据cityCode重新拉取Region
            if (!TextUtils.isEmpty(cityCode))
                requestRegions(cityCode, 2)
        } else if (view?.tag.toString() == "3") {
            //县区选择回调
            countyName = countyNames[position]
            countyCode = countyRegions?.get(position)?.code
            // A county change keeps both upper levels and only drops the branch, which was chosen
            // for the previous county.
            clearRegionLevels(2)
        }
    }

    /**
     * Marks the cached status as "01" and returns RESULT_OK to the caller, so later reads of the
     * cache on this run see the new status.
     */
    override fun onAuthSubmitted() {
        Toast.makeText(this, "服务商认证提交审核中", Toast.LENGTH_SHORT).show()
        UserInfoCache.getCachedUserInfo()?.result?.agentCerStatus = "01"
        setResult(Activity.RESULT_OK)
        finish()
    }


    /**
     * The level must match a regionType case in onRegionsLoaded: 0 province, 1 city, 2 county. A
     * null code requests nothing.
     */
    private fun requestRegions(code: String?, level: Int) {
        if (code == null) return
        presenter?.loadRegion(code, level)
    }

    /**
     * The picker opens on today's date. Its month is 0-based like Calendar.MONTH, so it is stored
     * unchanged and shown with the yyyy-MM-dd pattern. Only the text view changes; submitAuth
     * reads the date back from it.
     */
    private fun showDatePicker() {
        val cal = Calendar.getInstance()
        val datePickerDialog = DatePickerDialog(this,
                DatePickerDialog.OnDateSetListener
                { _, year, monthOfYear, dayOfMonth ->
                    cal.set(Calendar.YEAR, year)
                    cal.set(Calendar.MONTH, monthOfYear)
                    cal.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                    findViewById<TextView>(R.id.tvLicenseValidDate).text = DateUtils.format(cal.time, "yyyy-MM-dd")
                }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH))


        datePickerDialog.show()
    }


    /**
     * Runs only after a successful load has set imageBase64.
     */
    private fun uploadImage() {
        imageBase64?.let {
            presenter?.recognizeBusLicImage(it)
        }
    }


    /**
     * The card number is read here as well as in submitAuth, because a missing number blocks any
     * bank choice.
     */
    private fun chooseParentBank() {
        cardNo = findViewById<EditText>(R.id.etBankCardNum).text.toString().trim()
        if (cardNo!!.isEmpty()) {
            Toast.makeText(this, "请填写银行卡号", Toast.LENGTH_SHORT).show()
            return
        }
        // Type 1 picks the parent bank from a list, with the result arriving as request 101; other
        // types look the bank up by card number through the presenter.
        if (type == 1) {
            //公司类型直接选择总行，否则根据卡号查询银行
            startActivityForResult<SelectParentBankActivity>(101)
        } else {
            presenter?.queryBankByCardNum(cardNo!!)
        }
    }

    /**
     * Levels are cumulative. 0 clears city, county and branch; 1 clears county and branch; 2
     * clears only the branch. The branch is always cleared because it is looked up by the region
     * names passed in chooseBankBranch.
     */
    private fun clearRegionLevels(level: Int) {
        when (level) {
            0 -> {
                cityName = null
                cityCode = null
                countyName = null
                countyCode = null
                cityRegions?.clear()
                countyRegions?.clear()
                cityNames.clear()
                //清空值后重新设置一个空""，否则level2不能正常显示
                cityNames.add("")
                countyNames.clear()
                countyNames.add("")
                findViewById<MaterialSpinner>(R.id.spinnerCity).setItems(cityNames)
                findViewById<MaterialSpinner>(R.id.spinnerCounty).setItems(countyNames)

                bankBranchName = null
                bankBranchCode = null
                // This placeholder text is treated as "no branch" by submitAuth.
                findViewById<TextView>(R.id.tvBankBranchName).text = "选择开户网点"
            }

            1 -> {
                countyName = null
                countyCode = null
                countyRegions?.clear()
                countyNames.clear()
                countyNames.add("")
                findViewById<MaterialSpinner>(R.id.spinnerCounty).setItems(countyNames)

                bankBranchName = null
                bankBranchCode = null
                findViewById<TextView>(R.id.tvBankBranchName).text = "选择开户网点"

            }

            2 -> {
                bankBranchCode = null
                bankBranchName = null
                findViewById<TextView>(R.id.tvBankBranchName).text = "选择开户网点"

            }
        }
    }

    /**
     * Passes the current region names, using empty strings for unset ones, together with the
     * parent bank code. The chosen branch comes back as request 100.
     */
    private fun chooseBankBranch() {
        if (bankNo.isNullOrEmpty() || bankName.isNullOrEmpty()) {
            Toast.makeText(this, "总行不能为空", Toast.LENGTH_SHORT).show()
            return
        }
        val bundle = Bundle()
        bundle.putString("province_name", provinceName ?: "")
        bundle.putString("county_name", countyName ?: "")
        bundle.putString("city_name", cityName ?: "")
        bundle.putString("parent_bank_code", bankNo)
        val intent = Intent()
        intent.putExtras(bundle)
        intent.setClass(this, ChooseBankBranchActivity::class.java)
        startActivityForResult(intent, 100)
    }

    /**
     * Every value is re-read from the views at submit time, so edits made after prefilling are
     * picked up. Codes that have no view, such as bankNo and the region codes, keep their last
     * stored values.
     */
    private fun submitAuth() {
        companyName = findViewById<EditText>(R.id.etCompanyName).text.toString().trim()
        busLicNum = findViewById<EditText>(R.id.etBusLicNum).text.toString().trim()
        busLicDate = findViewById<TextView>(R.id.tvLicenseValidDate).text.toString()
        bizScope = findViewById<EditText>(R.id.etScope).text.toString().trim()

        cardNo = findViewById<EditText>(R.id.etBankCardNum).text.toString().trim()
        bankName = findViewById<TextView>(R.id.tvBankName).text.toString()
        // The placeholder text counts as no branch, so validateInputs stops with the branch
        // prompt.
        bankBranchName = findViewById<TextView>(R.id.tvBankBranchName).text.toString().takeUnless { it == "选择开户网点" }
        bankAccountName = findViewById<EditText>(R.id.etBankCardAccount).text.toString().trim()


        if (!validateInputs()) {
            return
        }
        //发起认证

        val userInfo = UserInfoCache.getCachedUserInfo()?.result ?: return
        val userId = userInfo.userId
        val orgId = userInfo.orgId
        // A missing user id or org id silently stops the submission, with no toast.
        if (userId.isNullOrEmpty() || orgId.isNullOrEmpty()) return

        // The non-null assertions rely on validateInputs having rejected null or empty values for
        // each of them. The branch code and the region values are not validated and are sent as
        // empty strings when unset.
        presenter?.submitCompanyAuth(companyName!!, bankAccountName!!, bankName!!, bankBranchName!!, bankBranchCode
                ?: "", bankNo!!, cardNo!!, busLicNum!!, bizScope!!, busLicDate!!, busLicImagePath!!, userId, orgId, "01", type.toString()
                , provinceName ?: "", provinceCode ?: "", cityName ?: "", cityCode ?: "", countyName ?: "", countyCode ?: "")
    }

    /**
     * Checks run in form order and stop at the first failure, so only one prompt shows per
     * attempt.
     */
    private fun validateInputs(): Boolean {
        if (companyName.isNullOrEmpty()) {
            Toast.makeText(this, "公司名称不能为空", Toast.LENGTH_SHORT).show()
            return false
        }
        if (busLicNum.isNullOrEmpty()) {
            Toast.makeText(this, "请填写营业执照号", Toast.LENGTH_SHORT).show()
            return false
        }
        if (busLicDate.isNullOrEmpty()) {
            Toast.makeText(this, "请选择执照号有效期", Toast.LENGTH_SHORT).show()
            return false
        }
        if (bizScope.isNullOrEmpty()) {
            Toast.makeText(this, "请填写经营范围", Toast.LENGTH_SHORT).show()
            return false
        }
        if (cardNo.isNullOrEmpty()) {
            Toast.makeText(this, "请填写银行卡号", Toast.LENGTH_SHORT).show()
            return false
        }
        if (bankName.isNullOrEmpty() || bankNo.isNullOrEmpty()) {
            Toast.makeText(this, "请选择开户行", Toast.LENGTH_SHORT).show()
            return false
        }
        if (bankBranchName.isNullOrEmpty()) {
            Toast.makeText(this, "请选择开户支行", Toast.LENGTH_SHORT).show()
            return false
        }
        if (bankAccountName.isNullOrEmpty()) {
            Toast.makeText(this, "请填写开户名", Toast.LENGTH_SHORT).show()
            return false
        }
        if (busLicImagePath.isNullOrEmpty()) {
            Toast.makeText(this, "请上传营业执照照片", Toast.LENGTH_SHORT).show()
            return false
        }
        return true
    }

    /**
     * 显示图片来源选项，拍照或者相册
     */


    @NeedsPermission(Manifest.permission.CAMERA)
    fun showImageSourceDialog() {
        // Camera results arrive as request code 1 and gallery results as request code 0 in
        // onActivityResult.
        alert("选择图片来源") {
            positiveButton("拍照") {
                // The returned Uri is kept in imageUri, because the camera result handler reads
                // the photo from it rather than from the result intent.
                imageUri = PhotoPicker.openCameraIntent(App.instance)
                //启动拍照
                if (imageUri != null) {
                    PhotoPicker.openCameraIntent(this@UploadAuthDataActivity, imageUri!!, 1)
                }
            }
            negativeButton("相册") {
                //打开相册
                PhotoPicker.openPhotoIntent(this@UploadAuthDataActivity, 0)
            }
        }.show()
    }


    /**
     * Used by the PermissionsDispatcher library before it asks for CAMERA again; proceed() resumes
     * the request.
     */
    @OnShowRationale(Manifest.permission.CAMERA)
    fun showPermissionRationale(request: PermissionRequest) {
        val showRationaleDialog = alert("请确认提供拍照权限以便我们进行头像拍照", "提示") {
            positiveButton("我知道了") {
                request.proceed()
            }
        }.build() as AlertDialog
        // The dialog cannot be dismissed, so the request only goes on through the button.
        showRationaleDialog.setCancelable(false)
        showRationaleDialog.show()
    }

    @OnPermissionDenied(Manifest.permission.CAMERA)
    fun onCameraPermissionDenied() {
        Toast.makeText(this, "拒绝拍照权限将无法进行拍照", Toast.LENGTH_SHORT).show()
    }

    private var imageUri: Uri? = null

    /**
     * The permission result is forwarded so the dispatcher can run or deny the camera flow.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        UploadAuthPermissions.onPermissionsResult(this, requestCode, grantResults)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The request codes are 0 for the gallery, 1 for the camera, 100 for the branch picker and
        // 101 for the parent bank list.
        when (requestCode) {
            //相册
            0 -> {
                if (data?.data != null) {
                    loadImageFromUri(data.data!!)
                } else {
                    Toast.makeText(this, "获取图片失败", Toast.LENGTH_SHORT).show()
                }
            }

            //拍照
            1 -> if (resultCode == Activity.RESULT_OK) {
                // A null imageUri shows the failure toast instead of loading.
                imageUri?.let {
                    loadImageFromUri(it)
                } ?: Toast.makeText(this, "获取图片失败", Toast.LENGTH_SHORT).show()
            }

            //开户支行
            100 -> {
                // A cancelled branch pick keeps the previous branch.
                if (resultCode == Activity.RESULT_OK) {
                    //成功
                    bankBranchName = data?.extras?.getString("branchname")
                    bankBranchCode = data?.extras?.getString("branchcode")

                    findViewById<TextView>(R.id.tvBankBranchName).text = bankBranchName

                }
            }

            //父级银行
            101 -> {
                // Mirrors onBankInfoReceived, but the values come from the
                // SelectParentBankActivity extras.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    bankName = data.getStringExtra(SelectParentBankActivity.bankNameExtra)
                    // A newly chosen parent bank drops the chosen branch and reloads provinces,
                    // which resets the region cascade.
                    bankNo = data.getStringExtra(SelectParentBankActivity.bankCodeExtra)
                    clearRegionLevels(2)

                    findViewById<TextView>(R.id.tvBankName).text = bankName

                    // 拉取省
                    presenter?.loadRegion("0", 0)
                }
            }

        }
    }

    /**
     * Shows the loading dialog, decodes and compresses the image on a background thread, converts
     * it to Base64, then on the UI thread closes the dialog and either warns or stores the result
     * and uploads it.
     */
    private fun loadImageFromUri(uri: Uri) {
        showLoading()
        doAsync {
            var base64String: String? = null
            try {
                val inputStream = contentResolver.openInputStream(uri)

                // use closes the stream even when reading throws; any exception in this block
                // leaves base64String null.
                val bitmap = ImageUtils.compressBitmap(ImageUtils.bytesToBitmap(inputStream!!.use { readStreamBytes(it) }))

                base64String = BitmapUtils.bytesToBase64(bitmap?.let { BitmapUtils.bitmapToBytes(it) })

            } catch (e: Exception) {
                Logger.error("UploadAuthDataActivity", e.message)
                closeLoading()
            }
            uiThread {
                closeLoading()
                // A null or empty result gets the failure toast and no upload.
                if (base64String.isNullOrEmpty()) {
                    Toast.makeText(this@UploadAuthDataActivity, "获取图片失败", Toast.LENGTH_SHORT).show()
                }
                base64String?.let {
                    // A null or empty Base64 result is dropped with a failure toast, and the previous
                    // imageBase64 is kept.
                    if (!it.isNullOrEmpty()) {
                        imageBase64 = it
                        uploadImage()
                    }
                }
            }
        }
    }


    /**
     * Reads the whole stream into memory and leaves closing it to the caller.
     */
    @Throws(IOException::class)
    fun readStreamBytes(inputStream: InputStream): ByteArray {
        val outputStream = ByteArrayOutputStream()
        // Reads in chunks of up to 1024 bytes; a 2500-byte stream might, for example, arrive as
        // 1024, 1024 and 452 bytes before read returns -1.
        val buffer = ByteArray(1024)
        var n= -1
        // The let stores the count in n before testing it against -1, so only the bytes actually
        // read are written.
        while (inputStream.read(buffer).let {
                    n=it
                    it!=-1
                }) {
            outputStream.write(buffer, 0, n)
        }
        return outputStream.toByteArray()
    }
}
