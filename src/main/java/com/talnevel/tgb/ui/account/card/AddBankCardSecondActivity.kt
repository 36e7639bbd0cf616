/*
 * Second step of binding or changing a bank card: it collects a province/city/county choice, an
 * opening branch and the card's reserved phone number, then sends them through the presenter.
 * Region lists arrive through onRegionSelected, keyed by request code. Each level's first load
 * picks a default entry and requests the next level, so the three spinners fill in a cascade. A
 * user pick in any spinner clears the levels below it and the chosen branch, then requests the
 * next level. commit checks the inputs and calls submitAccountInfo, hideLoading calls
 * submitCardInfo with the collected card data, and onBankCardSubmitted updates the cached user
 * info and closes with RESULT_OK.
 */
package com.talnevel.tgb.ui.account.card

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.talnevel.tgb.R
import com.talnevel.tgb.entity.response.Bank
import com.talnevel.tgb.entity.response.Region
import com.talnevel.tgb.entity.response.RegionInfo
import com.talnevel.tgb.service.account.UserInfoCache
import com.talnevel.tgb.ui.base.UenBaseActivity
import com.talnevel.tgb.ui.business.money.register.register.ChooseBankBranchActivity
import com.talnevel.tgb.util.EditTextFormatter
import com.talnevel.tgb.widget.spinner.MaterialSpinner
import kotlinx.android.synthetic.main.account_activity_add_bankcard_second.*
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.toast

class AddBankCardSecondActivity:UenBaseActivity(), View.OnClickListener, RegionContract.RegionView, MaterialSpinner.OnItemSelectedListener<Any>{

    /**
     * Read from the intent in readIntentExtras; the branch chooser is refused while this or its
     * bankName is null or empty.
     */
    private var bank: Bank?=null //卡信息
    private var cardNumber:String?=null //卡号
    private var accountName:String? = null //持卡人姓名
    private var bankName:String?=null //银行名称
    private var bankBranchName:String?=null //支行
    /**
     * Set only from the branch chooser's result and cleared by resetBelowLevel; commit refuses to
     * submit while it is empty.
     */
    private var bankBranchCode:String?=null //支行联行号
    private var provinceName:String?=null
    private var provinceList: ArrayList<Region>? = null
    private var cityList:ArrayList<Region>? = null
    private var countyList:ArrayList<Region>? = null
    private var provinceCode:String? = null
    private var cityName:String? = null
    private var cityCode:String? = null
    private var countyName:String? = null
    private var countyCode:String? = null
    private var phoneNumber:String? = null
    private var presenter:RegionContract.RegionPresenter? = null
    /**
     * Chooses the title and the path after submission; values other than TYPE_ADD or TYPE_CHANGE
     * make initViews show an error toast and call finish.
     */
    private var type = 0
    /**
     * Request code for the branch chooser activity, checked in onActivityResult; it is separate
     * from the region request codes below.
     */
    private val BRANCH_REQUESTCODE:Int = 100
    /**
     * Region request codes travel with selectRegion and come back in onRegionSelected, so they
     * must stay distinct from provinceRootCode (0).
     */
    private val CITY_REQUESTCODE:Int = 1
    private val COUNTY_REQUESTCODE:Int = 2
    private var provinceRootCode:Int = 0

    /**
     * Spinner labels kept index-aligned with the matching Region lists, so a spinner position
     * indexes both the name list and the list holding the code.
     */
    private var provinceNames = ArrayList<String>()
    private var cityNames = ArrayList<String>()
    private var countyNames = ArrayList<String>()

    companion object {
        val KEY_ACCOUNT_NAME = "account_name"
        val CARD_NUM_KEY = "card_num"
        val BANK_KEY = "bank"
    }

    override fun readIntentExtras() {
        intent?.let {
            accountName = it.getStringExtra(KEY_ACCOUNT_NAME)
            cardNumber = it.getStringExtra(CARD_NUM_KEY)
            bank = it.getParcelableExtra<Bank>(BANK_KEY)
            type = it.getIntExtra(AddBankCardFirstActivity.KEY_TYPE, 0)
        }
    }

    override fun getLayoutId(): Int = R.layout.account_activity_add_bankcard_second

    override fun initViews() {
        run {
            if (type == AddBankCardFirstActivity.TYPE_ADD){  //新增
                tvCenter.text = "添加入账卡"
            }else if (type == AddBankCardFirstActivity.TYPE_CHANGE){  //更换
                tvCenter.text = "变更入账卡"
            }else{
                toast("参数错误")
                finish()
            }
            bankName = bank?.bankName
            tvBankName.text = bankName
            // Watches the phone field as it is typed; commit strips spaces from the text before
            // using it.
            EditTextFormatter.addPhoneWatcher(etPhone) //对手机号监听

            presenter = CardBindPresenter(this, this)
            //初始加载省份
            presenter?.selectRegion("0",provinceRootCode)
        }
    }

    override fun initListeners() {
        spinnerProvince.setOnItemSelectedListener(this)
        spinnerCity.setOnItemSelectedListener(this)
        spinnerCounty.setOnItemSelectedListener(this)
        tvBranchName.setOnClickListener(this)
        btnCommit.setOnClickListener(this)
    }

    override fun showLoading() {
        showLoadingDialog()
    }

    override fun closeLoading() {
        dismissLoadingDialog()
    }

    /**
     * Dispatches on requestCode. Province results select index 24 by default and request that
     * province's cities. City and county results select index 0, and a city result also requests
     * that city's counties. An empty city or county list leaves the spinner and its fields
     * unchanged.
     */
    override fun onRegionSelected(requestCode: Int, info: RegionInfo?) {
        if (requestCode == provinceRootCode) {
            provinceList = info!!.listCity as ArrayList<Region>
            val dataProvince = provinceList!!
            val data_list = dataProvince.size
            provinceNames = java.util.ArrayList()
            run {
                var i = 0
                while (i < data_list) {
                    provinceNames.add(provinceList?.get(i)?.name!!)
                    i++
                }
            }
            // The default is read by fixed index, so the name and code here match the index passed
            // to setSelectedIndex below.
            provinceName = provinceList?.get(24)?.name
            provinceCode = provinceList?.get(24)?.code
            //绑定到spinner
            spinnerProvince.setItems(provinceNames)
            spinnerProvince.setSelectedIndex(24) //默认选中下标为24的省份
            if (!TextUtils.isEmpty(provinceCode)){ //加载完省份后，加载城市
                requestRegions(provinceCode,CITY_REQUESTCODE)
            }
        } else if (requestCode == CITY_REQUESTCODE) {
            cityList = info!!.listCity as ArrayList<Region>
            if (cityList != null && cityList?.size != 0) {
                val dataCity = cityList!!
                val data_list = dataCity.size
                cityNames = java.util.ArrayList()
                run {
                    var i = 0
                    while (i < data_list) {
                        cityNames.add(cityList?.get(i)?.name!!)
                        i++
                    }
                }
                cityName = cityList?.get(0)?.name
                cityCode = cityList?.get(0)?.code
                //绑定到spinner
                spinnerCity.setItems(cityNames)
                spinnerCity.setSelectedIndex(0)
                if (!TextUtils.isEmpty(cityCode)){ //加载完城市后，加载区县
                    requestRegions(cityCode,COUNTY_REQUESTCODE)
                }
            }
        } else if (requestCode == COUNTY_REQUESTCODE) {
            countyList = info!!.listCity as ArrayList<Region>
            if (countyList != null && countyList?.size != 0) {
                val dataCounty = countyList!!
                val data_list = dataCounty.size
                countyNames = java.util.ArrayList()
                run {
                    var i = 0
                    while (i < data_list) {
                        countyNames.add(countyList?.get(i)?.name!!)
                        i++
                    }
                }
                countyName = countyList?.get(0)?.name
                countyCode = countyList?.get(0)?.code
                //绑定到spinner
                spinnerCounty.setItems(countyNames)
                spinnerCounty.setSelectedIndex(0)
            }
        }
    }

    override fun onItemSelected(view: MaterialSpinner?, position: Int, id: Long, item: Any?) {
        // Spinners are told apart by their tag strings "1", "2" and "3", not by identity; a view
        // with any other tag is ignored.
        if (view?.tag.toString() == "1") { //省spinner
            provinceName = provinceNames[position]
            provinceCode = provinceList?.get(position)?.code
            // Clearing lower levels first means the city and county spinners show a single blank
            // entry until the new list arrives.
            resetBelowLevel(0)
            if (!TextUtils.isEmpty(provinceCode)){ //选择省份后，加载城市
                requestRegions(provinceCode,CITY_REQUESTCODE)
            }
        } else if (view?.tag.toString() == "2") { //市spinner
            cityName = cityNames[position]
            cityCode = cityList?.get(position)?.code
            resetBelowLevel(1)
            if (!TextUtils.isEmpty(cityCode)){ //选择城市后，加载区县
                requestRegions(cityCode,COUNTY_REQUESTCODE)
            }
        } else if (view?.tag.toString() == "3") { //区县spinner
            countyName = countyNames[position]
            countyCode = countyList?.get(position)?.code
            resetBelowLevel(2)
        }
    }

    /**
     * The cache is updated only when card number, bank name and branch name are all non-empty.
     * Either way the screen reports RESULT_OK and finishes; only TYPE_ADD also opens
     * MyAccountCardActivity.
     */
    override fun onBankCardSubmitted() {
        if (!cardNumber.isNullOrEmpty()&&!bankName.isNullOrEmpty()&&!bankBranchName.isNullOrEmpty()){
            UserInfoCache.updateBankCard(cardNumber!!,bankName!!,bankBranchName!!)
            UserInfoCache.getCachedUserInfo()?.result?.bankLogo = "" //清空银行logo
        }
        if (type == AddBankCardFirstActivity.TYPE_ADD){
            toast("入账卡绑定成功")
            startActivity<MyAccountCardActivity>()  //新增，跳转至我的入账卡页
        }else{
            toast("入账卡变更成功")
        }
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * Joins the three region names with no separator into the address, for example province "A",
     * city "B", county "C" gives "ABC". Nothing is submitted when the cached user info or its
     * orgId is null.
     */
    override fun hideLoading() {
        val address = "$provinceName$cityName$countyName"
        val orgId = UserInfoCache.getCachedUserInfo()?.result?.orgId
        orgId?.let { presenter?.submitCardInfo(it, bank?.parentBankNo!!, address, bankBranchName!!,
                bankName!!, bank?.cardType!!, cardNumber!!, phoneNumber!!, accountName!!, bankBranchCode!!) }
    }

    override fun showToast(text: String?) {
        text?.let { toast(it) }
    }

    override fun onClick(v: View?) {
        when (v) {
            tvBranchName -> openBranchChooser() //选择开户支行
            btnCommit -> commit() //提交
        }
    }

    /**
     * 选择开户支行
     */
    private fun openBranchChooser(){
        // The region names are passed as empty strings when unset, so the chooser can open before
        // the cascade has loaded.
        if (bank==null || bank?.bankName == null || bank?.bankName?.isEmpty()!!) {
            toast("总行不能为空")
        } else {
            val intent = Intent()
            val b = Bundle()
            b.putString("province_name", provinceName ?: "")
            b.putString("county_name", countyName ?: "")
            b.putString("city_name", cityName ?: "")
            b.putString("parent_bank_code", bank?.parentBankNo)
            intent.putExtras(b)
            intent.setClass(this, ChooseBankBranchActivity::class.java)
            startActivityForResult(intent,BRANCH_REQUESTCODE)
        }
    }

    /**
     * 根据层级的code来加载地区
     */
    private fun requestRegions(code: String?, requestCode: Int) {
        if (code!=null) {
            presenter?.selectRegion(code,requestCode)
        }
    }

    /**
     * 提交信息
     */
    private fun commit() {
        //更新手机号
        phoneNumber = etPhone.text.toString().trim().replace(" ","")

        // Checks run in order and only the first failure is toasted, so a missing name hides a
        // missing card number. If the cached user info or its result is null, nothing is submitted
        // and no message is shown.
        when {
            accountName.isNullOrEmpty() -> toast("持卡人姓名不能为空")
            cardNumber.isNullOrEmpty() -> toast("银行卡号不能为空")
            bankBranchCode.isNullOrEmpty() -> toast("支行信息不能为空")
            phoneNumber.isNullOrEmpty() -> toast("银行卡预留手机号不能为空")
            bank==null -> toast("银行卡信息为空")
            else -> UserInfoCache.getCachedUserInfo()?.result?.apply {
                presenter?.submitAccountInfo(identityNo!!, userName!!, this@AddBankCardSecondActivity.cardNumber!!, phoneNumber,
                        this@AddBankCardSecondActivity.phoneNumber!!, "1", this.orgId!!)
            }
        }
    }

    /**
     * 清空信息
     * @param level  要清空的地址等级
     */
    private fun resetBelowLevel(level: Int) {
        when(level) {
            0 -> {  //重置市区县
                cityName = null
                cityCode = null
                countyName = null
                countyCode = null
                cityList?.clear()
                countyList?.clear()
                cityNames.clear()
                // The single blank entry keeps each spinner's item list non-empty while the next
                // level is loading.
                cityNames.add("")
                countyNames.clear()
                countyNames.add("")
                //更新ui
                spinnerCity.setItems(cityNames)
                spinnerCounty.setItems(countyNames)
                //重置支行
                bankBranchName = null
                bankBranchCode = null
                tvBranchName.text = "选择开户网点"
            }
            1 -> {  //重置区县
                countyName = null
                countyCode = null
                countyList?.clear()
                countyNames.clear()
                countyNames.add("")
                //更新ui
                spinnerCounty.setItems(countyNames)
                //重置支行
                bankBranchName = null
                bankBranchCode = null
                tvBranchName.text = "选择开户网点"
            }
            2 -> {
                //重置支行
                bankBranchName = null
                bankBranchCode = null
                tvBranchName.text = "选择开户网点"
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results from any other request code, or a cancelled chooser, leave the current branch
        // unchanged.
        if (requestCode == BRANCH_REQUESTCODE && resultCode == Activity.RESULT_OK){
            bankBranchName = data?.extras?.getString("branchname")
            bankBranchCode = data?.extras?.getString("branchcode")
            tvBranchName.text = bankBranchName
        }
    }

}
