/*
 * Collects a company's details as the first page of a multi-page flow: name, licence number,
 * address, bank card and account, parent bank and branch, account-opening region, business region,
 * and contact phone and email. When the arguments carry a ServiceProviderAuthDetail under "value",
 * the fields and region selections are prefilled from it. The parent bank and branch are chosen in
 * separate activities whose results arrive in onActivityResult. Both regions are chosen in
 * SelectAddressPop dialogs. Each picker writes into the fragment's Region and bank fields, which
 * submitForm reads, validates and sends on to page 1 through the host's RegisterNavigation.
 */
package com.talnevel.tgb.ui.business.money.auth

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.talnevel.tgb.R
import com.talnevel.tgb.entity.response.ServiceProviderAuthDetail
import com.talnevel.tgb.service.api.RegionSelector
import com.talnevel.tgb.ui.base.UenBaseActivity
import com.talnevel.tgb.ui.base.UenBaseFragment
import com.talnevel.tgb.ui.business.money.register.register.ChooseBankBranchActivity
import com.talnevel.tgb.ui.business.money.register.register.RegisterNavigation
import com.talnevel.utilslib.widget.selAddress.model.Region
import com.talnevel.utilslib.widget.selAddress.view.SelectAddressPop
import org.jetbrains.anko.internals.AnkoInternals
import com.talnevel.tgb.util.ValidatorUtils

/**
 * The host activity must implement RegisterNavigation, which onAttach enforces. The
 * FragmentAuthView callbacks only show and hide the loading dialog and show toasts.
 */
class CompanyCommonInfoFragment() : UenBaseFragment(), View.OnClickListener,
        FragmentAuthContract.FragmentAuthView {

    /**
     * The order matters. The layout must be set before initViews looks up views on contentView,
     * and the views must exist before the prefill writes into them. Listeners are attached last,
     * after the prefilled state is in place.
     */
    override fun onCreateViewLazy(savedInstanceState: Bundle?) {
        super.onCreateViewLazy(savedInstanceState)
        setContentView(
                LayoutInflater.from(activity).inflate(
                        R.layout.money_fragment_company_auth_common, null
                )
        )
        initViews()
        arguments?.let {
            // newInstance passes an empty Bundle, so arguments is non-null but has no "value".
            // authDetail then stays null and the form starts empty.
            authDetail = it.getParcelable("value")
            authDetail?.let {
                companyNameEdit?.setText(it.companyName)
                busLicNumEdit?.setText(it.busLicNum)
                addressEdit?.setText(it.businessAddress)
                bankCardNumEdit?.setText(it.cardNo)
                bankCardAccountEdit?.setText(it.accountName)
                // The bank name and code are kept in fields, not only shown in the view.
                // openBankBranchPicker needs bankNo, and submitForm sends it.
                bankName = it.accountBank
                bankNo = it.bankNo
                bankNameView?.text = bankName
                // A Region is built only when its name is non-empty, so a blank level stays null.
                // validateAllFields then treats it as unselected. For example, a province and
                // county with a blank city give city = null, and submit stops at the
                // account-opening location check.
                if (!(it.province).isNullOrEmpty())
                    province = Region(it.provinceCode, it.province)
                if (!(it.city).isNullOrEmpty())
                    city = Region(it.cityCode, it.city)
                if (!(it.county).isNullOrEmpty())
                    county = Region(it.countyCode, it.county)
                if (!it.province.isNullOrEmpty())
                    // The label is built only when a province exists. Missing city or county names
                    // add "" rather than the text "null".
                    addressView?.text = "${province?.name}${city?.name ?: ""}${county?.name ?: ""}"
                // The business region has a fourth level, town, which the account-opening region
                // lacks.
                if (!(it.bussinessProvince).isNullOrEmpty())
                    manageProvince = Region(it.bussinessProvinceCode, it.bussinessProvince)
                if (!(it.bussinessCity).isNullOrEmpty())
                    manageCity = Region(it.bussinessCityCode, it.bussinessCity)
                if (!(it.bussinessCounty).isNullOrEmpty())
                    manageCounty = Region(it.bussinessCountyCode, it.bussinessCounty)
                if (!(it.bussinessTown).isNullOrEmpty())
                    manageTown = Region(it.bussinessTownCode, it.bussinessTown)
                if (!it.bussinessProvince.isNullOrEmpty())
                    manageAddressView?.text = "${manageProvince?.name}${manageCity?.name ?: ""}${manageCounty?.name ?: ""}${manageTown?.name ?: ""}"
                // These are stored as fields and shown in the edits. submitForm later reads them
                // back from the edits, so user edits win.
                legalPhone = it.legalPhone
                companyEmail = it.companyMailbox
                ownerPhoneEdit?.setText(legalPhone)
                companyEmailEdit?.setText(companyEmail)
                // Restoring both the branch name and its code lets validation pass without picking
                // the branch again, because validateAllFields requires both.
                bankBranchName = it.bankBranch
                bankBranchCode = it.bankBranchNo
                bankBranchNameView?.text = bankBranchName
            }
        }
        initListeners()
    }

    companion object {
        /**
         * These two codes tell onActivityResult which picker returned.
         */
        private const val REQUEST_CODE_SELECT_BRANCH_BANK = 100
        private const val REQUEST_CODE_SELECT_PARENT_BANK = 101

        fun newInstance(): CompanyCommonInfoFragment {
            val fragment = CompanyCommonInfoFragment()
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * The Region fields, not the address label text, are what submitForm sends and validates.
     */
    private var bizAddress: String? = null
    private var manageProvince: Region? = null
    private var manageCity: Region? = null
    private var manageCounty: Region? = null
    private var manageTown: Region? = null
    private var province: Region? = null
    private var city: Region? = null
    private var county: Region? = null
    private var legalPhone: String? = null
    private var companyEmail: String? = null
    private var presenter: FragmentAuthContract.FragmentAuthPresenter? = null
    private var companyNameEdit: EditText? = null
    private var busLicNumEdit: EditText? = null
    private var addressEdit: EditText? = null
    private var bankCardNumEdit: EditText? = null
    private var bankNameView: TextView? = null
    private var bankBranchNameView: TextView? = null
    private var bankCardAccountEdit: EditText? = null
    private var commitButton: Button? = null
    private var bankNameLayout: RelativeLayout? = null
    private var manageAddressLayout: RelativeLayout? = null
    private var manageAddressView: TextView? = null
    private var addressLayout: RelativeLayout? = null
    private var addressView: TextView? = null
    private var bankBranchLayout: RelativeLayout? = null
    private var ownerPhoneEdit: EditText? = null
    private var companyEmailEdit: EditText? = null

    private var authDetail: ServiceProviderAuthDetail? = null

    /**
     * These hold the form values captured by submitForm and the bank choices returned by the
     * pickers.
     */
    private var bankAccountName: String? = null
    private var bankBranchCode: String? = null
    private var bankBranchName: String? = null
    private var bankName: String? = null
    private var bankNo: String? = null
    private var busLicNum: String? = null
    private var companyName: String? = null
    private var bankCardNum: String? = null

    /**
     * findViewById results are nullable fields, so every later use goes through ?. and a missing
     * id is silently skipped.
     */
    private fun initViews() {
        companyNameEdit = contentView.findViewById(R.id.etCompanyName)
        busLicNumEdit = contentView.findViewById(R.id.etBusLicNum)
        addressEdit = contentView.findViewById(R.id.etAddress)
        bankCardNumEdit = contentView.findViewById(R.id.etBankCardNum)
        bankNameView = contentView.findViewById(R.id.tvBankName)
        bankBranchNameView = contentView.findViewById(R.id.tvBankBranchName)
        bankCardAccountEdit = contentView.findViewById(R.id.etBankCardAccount)
        commitButton = contentView.findViewById(R.id.btnCommit)
        bankNameLayout = contentView.findViewById(R.id.rlBankName)
        bankBranchLayout = contentView.findViewById(R.id.rlBankBranchName)
        manageAddressView = contentView.findViewById(R.id.tvManageAddress)
        manageAddressLayout = contentView.findViewById(R.id.rlManageAddress)
        addressView = contentView.findViewById(R.id.tvAddress)
        addressLayout = contentView.findViewById(R.id.rlAddress)
        ownerPhoneEdit = contentView.findViewById(R.id.etOwnerPhone)
        companyEmailEdit = contentView.findViewById(R.id.etCompanyEmail)
        presenter = BankAuthFragmentPresenter(this, this)
    }

    private fun initListeners() {
        commitButton?.setOnClickListener(this)
        bankNameLayout?.setOnClickListener(this)
        bankBranchLayout?.setOnClickListener(this)
        manageAddressLayout?.setOnClickListener(this)
        addressLayout?.setOnClickListener(this)
    }

    /**
     * Dispatch compares the clicked view by identity with the stored views. A null or unrelated
     * view matches no branch and does nothing.
     */
    override fun onClick(view: View?) {
        when (view) {
            commitButton -> submitForm()
            bankNameLayout -> openParentBankPicker()
            bankBranchLayout -> openBankBranchPicker()
            manageAddressLayout -> pickManageAddress()
            addressLayout -> pickAddress()
        }
    }

    override fun showLoading() {
        showLoadingDialog()
    }

    override fun closeLoading() {
        dismissLoadingDialog()
    }

    /**
     * A null message is ignored instead of showing an empty toast.
     */
    override fun showToast(msg: String?) {
        msg?.let {
            Toast.makeText(activity, it, Toast.LENGTH_SHORT).show()
        }
    }

    private var pageListener: RegisterNavigation? = null

    /**
     * Attaching to a host that is not a RegisterNavigation throws a RuntimeException. A null
     * context fails earlier, at the !! dereference.
     */
    override fun onAttach(context: Context?) {
        super.onAttach(context)
        if (context is RegisterNavigation) {
            pageListener = context
        } else {
            throw RuntimeException(context!!.toString() + " must implement " + "OnFragmentPageListener")
        }
    }

    /**
     * Refreshes the labels from the fields each time the page resumes, then reports step 0 to the
     * host so its step indicator matches this page.
     */
    override fun onResumeLazy() {
        super.onResumeLazy()
        bankNameView?.text = bankName
        bankBranchNameView?.text = bankBranchName
        // The address labels are rewritten here only when the prefilled detail had a province.
        // Otherwise the labels keep whatever the pickers set.
        if (!authDetail?.province.isNullOrEmpty())
            addressView?.text = "${province?.name} ${city?.name ?: ""} ${county?.name ?: ""}"
        if (!authDetail?.bussinessProvince.isNullOrEmpty())
            manageAddressView?.text = "${manageProvince?.name}${manageCity?.name ?: ""}${manageCounty?.name ?: ""}${manageTown?.name ?: ""}"
        pageListener?.setCurrentStep(0)
    }

    /**
     * Snapshots every input into the fields, trimming the edits, then runs the required-field
     * checks before the format checks. Each check stops at its first failure with a toast, so at
     * most one message appears per tap.
     */
    private fun submitForm() {
        companyName = companyNameEdit?.text?.toString()?.trim()
        busLicNum = busLicNumEdit?.text?.toString()?.trim()
        bizAddress = addressEdit?.text?.toString()?.trim()
        bankCardNum = bankCardNumEdit?.text?.toString()?.trim()
        // Bank and branch names are read back from the label views, not the edits, and are not
        // trimmed. After the parent bank changes, the branch label holds the placeholder text, so
        // bankBranchName is non-empty while bankBranchCode is null.
        bankName = bankNameView?.text.toString()
        bankBranchName = bankBranchNameView?.text.toString()
        bankAccountName = bankCardAccountEdit?.text?.toString()?.trim()
        legalPhone = ownerPhoneEdit?.text?.toString()?.trim()
        companyEmail = companyEmailEdit?.text?.toString()?.trim()
        if (!this.validateAllFields()) {
            return
        }
        if (!this.validateContactInfo()) {
            return
        }
        // These keys form the hand-off to page 1. Values may be null, for example manage_town when
        // the business region stops at county level.
        val bundle = Bundle()
        bundle.putString("company_name", companyName)
        bundle.putString("bus_lic_num", busLicNum)
        bundle.putString("biz_address", bizAddress)
        bundle.putString("bank_card_num", bankCardNum)
        bundle.putString("bank_name", bankName)
        bundle.putString("branch_name", bankBranchName)
        bundle.putString("branch_code", bankBranchCode)
        bundle.putString("account_name", bankAccountName)
        bundle.putString("bank_no", bankNo)
        bundle.putString("province", province?.name)
        bundle.putString("pro_code", province?.code)
        bundle.putString("city", city?.name)
        bundle.putString("city_code", city?.code)
        bundle.putString("county", county?.name)
        bundle.putString("county_code", county?.code)
        bundle.putString("manage_province", manageProvince?.name)
        bundle.putString("manage_province_code", manageProvince?.code)
        bundle.putString("manage_city", manageCity?.name)
        bundle.putString("manage_city_code", manageCity?.code)
        bundle.putString("manage_county", manageCounty?.name)
        bundle.putString("manage_county_code", manageCounty?.code)
        bundle.putString("manage_town", manageTown?.name)
        bundle.putString("manage_town_code", manageTown?.code)
        bundle.putString("owner_phone", legalPhone)
        bundle.putString("company_email", companyEmail)
        // The original detail is forwarded only when this page was opened with one.
        if (authDetail != null)
            bundle.putParcelable("auth_detail", authDetail as Parcelable?);


        pageListener?.openPage(1, bundle)
    }

    /**
     * Fields are checked in a fixed order and only the first missing one is reported. For example,
     * an empty company name and an empty licence number produce only the company name message.
     * Town is never required.
     */
    private fun validateAllFields(): Boolean {
        if (companyName.isNullOrEmpty()) {
            Toast.makeText(activity, "公司名称不能为空", Toast.LENGTH_SHORT).show()
            return false
        } else if (busLicNum.isNullOrEmpty()) {
            Toast.makeText(activity, "请填写营业执照号", Toast.LENGTH_SHORT).show()
            return false
        } else if (bizAddress.isNullOrEmpty()) {
            Toast.makeText(activity, "请填写经营详细地址", Toast.LENGTH_SHORT).show()
            return false
        } else if (bankCardNum.isNullOrEmpty()) {
            Toast.makeText(activity, "请填写银行卡号", Toast.LENGTH_SHORT).show()
            return false
        } else if (bankName.isNullOrEmpty()) {
            Toast.makeText(activity, "请选择开户行", Toast.LENGTH_SHORT).show()
            return false
        } else if (bankBranchName.isNullOrEmpty() || bankBranchCode.isNullOrEmpty()) {
            Toast.makeText(activity, "请选择开户支行", Toast.LENGTH_SHORT).show()
            return false
        } else if (bankAccountName.isNullOrEmpty()) {
            Toast.makeText(activity, "请填写开户名", Toast.LENGTH_SHORT).show()
            return false
        } else if (province == null || city == null || county == null) {
            Toast.makeText(activity, "请选择开户地点", Toast.LENGTH_SHORT).show()
            return false
        } else if (manageProvince == null || manageCity == null || manageCounty == null) {
            Toast.makeText(activity, "请选择经营地区", Toast.LENGTH_SHORT).show()
            return false
        } else if (legalPhone.isNullOrEmpty()) {
            Toast.makeText(activity, "法人手机号不能为空", Toast.LENGTH_SHORT).show()
            return false
        } else if (companyEmail.isNullOrEmpty()) {
            Toast.makeText(activity, "公司邮箱不能为空", Toast.LENGTH_SHORT).show()
            return false
        }
        return true
    }

    /**
     * Runs only after validateAllFields has confirmed both values are present. It then checks
     * their format with ValidatorUtils and reports the phone before the email.
     */
    private fun validateContactInfo(): Boolean {
        val cellphone = legalPhone
        if (!cellphone.isNullOrEmpty() && !ValidatorUtils.isMobile(cellphone)) {
            Toast.makeText(activity, "请输入正确的手机号", Toast.LENGTH_SHORT).show()
            return false
        }
        if (!companyEmail.isNullOrEmpty() && !ValidatorUtils.isEmail(companyEmail)) {
            Toast.makeText(activity, "请输入正确的邮箱", Toast.LENGTH_SHORT).show()
            return false
        }
        return true
    }

    /**
     * The dialog is seeded with the current business region only when province, city and county
     * are all set. Town is included when one exists.
     */
    private fun pickManageAddress() {
        val selectAddressPop = SelectAddressPop()
        selectAddressPop.setAddressProvider(RegionSelector(activity as UenBaseActivity))
        if (manageProvince != null && manageCity != null && manageCounty != null) {
            if (manageTown == null)
                selectAddressPop.setDefaultAddress(manageProvince, manageCity, manageCounty);
            else
                selectAddressPop.setDefaultAddressWithTown(manageProvince, manageCity, manageCounty, manageTown)
        }

        // the business address also offers a town level
        selectAddressPop.setShowTown(true)
        selectAddressPop.show(activity?.supportFragmentManager, "address")
        // The callback replaces all four levels. Choosing a region without a town sets manageTown
        // back to null, so an older town is not kept.
        selectAddressPop.setOnAddressSelectedListener(object : SelectAddressPop.OnAddressSelectedListener {
            override fun onAddressSelected(selectedProvince: Region, selectedCity: Region, selectedCounty: Region, selectedTown: Region?) {
                this@CompanyCommonInfoFragment.manageProvince = selectedProvince
                this@CompanyCommonInfoFragment.manageCity = selectedCity
                this@CompanyCommonInfoFragment.manageCounty = selectedCounty
                this@CompanyCommonInfoFragment.manageTown = selectedTown
                manageAddressView?.text = if (selectedTown == null) {
                    (selectedProvince.name + selectedCity.name + selectedCounty.name)
                } else (selectedProvince.name + selectedCity.name + selectedCounty.name + selectedTown.name)
            }
        })
    }

    /**
     * The account-opening region has no town level. Any town the dialog reports is ignored.
     */
    private fun pickAddress() {
        val selectAddressPop = SelectAddressPop()
        selectAddressPop.setAddressProvider(RegionSelector(activity as UenBaseActivity))
        if (province != null && city != null && county != null) {
            selectAddressPop.setDefaultAddress(province, city, county)
        }
        selectAddressPop.show(activity?.supportFragmentManager, "address")
        selectAddressPop.setOnAddressSelectedListener(object : SelectAddressPop.OnAddressSelectedListener {
            override fun onAddressSelected(selectedProvince: Region, selectedCity: Region, selectedCounty: Region, selectedTown: Region?) {
                this@CompanyCommonInfoFragment.province = selectedProvince
                this@CompanyCommonInfoFragment.city = selectedCity
                this@CompanyCommonInfoFragment.county = selectedCounty
                addressView?.text = (selectedProvince.name + selectedCity.name + selectedCounty.name)
            }
        })
    }

    /**
     * A branch can only be picked after a parent bank is known, since its code scopes the branch
     * list. Region names that are not selected yet are sent as "" rather than left out.
     */
    private fun openBankBranchPicker() {
        if (!bankNo.isNullOrEmpty() && !bankName.isNullOrEmpty()) {
            val intent = Intent()
            val bundle = Bundle()
            bundle.putString("province_name", province?.name ?: "")
            bundle.putString("county_name", county?.name ?: "")
            bundle.putString("city_name", city?.name ?: "")
            bundle.putString("parent_bank_code", bankNo)
            intent.putExtras(bundle)
            // activity!! throws if the fragment is detached when the click arrives.
            intent.setClass(activity!!, ChooseBankBranchActivity::class.java)
            startActivityForResult(intent, REQUEST_CODE_SELECT_BRANCH_BANK)
        } else {
            Toast.makeText(activity, "总行不能为空", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Re-reads the card number from its edit, so a number typed since the last submit counts. The
     * parent bank picker opens only when that number is non-empty.
     */
    private fun openParentBankPicker() {
        bankCardNum = bankCardNumEdit?.text?.toString()?.trim()
        if (bankCardNum.isNullOrEmpty()) {
            Toast.makeText(activity, "请填写银行卡号", Toast.LENGTH_SHORT).show()
        } else {
            startActivityForResult(
                    AnkoInternals.createIntent(
                            activity!!,
                            SelectParentBankActivity::class.java,
                            arrayOf()
                    ), REQUEST_CODE_SELECT_PARENT_BANK
            )
        }
    }

    /**
     * A cancelled or failed result leaves all bank state unchanged. Unknown request codes fall
     * through to the empty else branch.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_CODE_SELECT_BRANCH_BANK -> {
                if (resultCode == Activity.RESULT_OK) {
                    // The branch result is read from the extras under the keys "branchname" and
                    // "branchcode". A missing key stores null.
                    bankBranchName = data?.extras?.getString("branchname")
                    bankBranchCode = data?.extras?.getString("branchcode")
                    bankBranchNameView?.text = bankBranchName
                }
            }
            REQUEST_CODE_SELECT_PARENT_BANK -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // Both the name and the code come from the picker's own extra keys. A missing
                    // extra leaves the field null, and the branch picker will then refuse to open.
                    bankName = data.getStringExtra(SelectParentBankActivity.bankNameExtra)
                    bankNo = data.getStringExtra(SelectParentBankActivity.bankCodeExtra)
                    bankNameView?.text = bankName
                    // a new parent bank invalidates the chosen branch
                    bankBranchName = null
                    // Clearing the code, not just the name, is what makes validation reject a
                    // branch picked under the previous parent bank.
                    bankBranchCode = null
                    bankBranchNameView?.text = "选择开户网点"
                }
            }
            else -> {
            }
        }
    }

}
