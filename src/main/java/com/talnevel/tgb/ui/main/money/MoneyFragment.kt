/*
 * Builds a money home screen with a banner carousel, a headline line, a grid of feature tiles, the
 * user's name, role and star level, and a logistics entry. When the view is created it registers
 * for EventBus, makes a MoneyPresenter, binds the views, asks for banners and headlines, and then
 * wires the click handlers. The presenter replies through the View2 callbacks: showBanners,
 * showHeadlines, onInstitutionsLoaded and showLogistics. User data is read from UserInfoCache on a
 * refresh event and on each lazy start, and an institutions reply can remove tiles from the shared
 * features list. Camera and album picks go through a crop step, and the cropped image ends up in
 * the business card dialog.
 */
package com.talnevel.tgb.ui.main.money

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.talnevel.tgb.App
import com.talnevel.tgb.R
import com.talnevel.tgb.adapter.FeatureAdapter
import com.talnevel.tgb.constant.AuthSession
import com.talnevel.tgb.constant.EventCode
import com.talnevel.tgb.entity.Feature
import com.talnevel.tgb.entity.eventbus.CommonEvent
import com.talnevel.tgb.entity.response.BannerAdvertisingResponse
import com.talnevel.tgb.entity.response.BaoShiJieInstitutionsResponse
import com.talnevel.tgb.entity.response.HeadlinesResponse
import com.talnevel.tgb.entity.response.LogisticsTrajectoryResponse
import com.talnevel.tgb.service.account.UserInfoCache
import com.talnevel.tgb.ui.account.customerservice.CustomerOnLineServiceActivity
import com.talnevel.tgb.ui.account.invitation.ShareQRCodeActivity
import com.talnevel.tgb.ui.base.UenBaseFragment
import com.talnevel.tgb.ui.business.money.auth.CompanyAuthAuditActivity
import com.talnevel.tgb.ui.business.money.auth.ServiceProviderAuthActivity
import com.talnevel.tgb.ui.business.money.merchants.MyMerchantsActivity
import com.talnevel.tgb.ui.business.money.register.MerchantActivity
import com.talnevel.tgb.ui.business.money.terminal.TerminalManageActivity
import com.talnevel.tgb.ui.business.service.partner.AddressBookActivity
import com.talnevel.tgb.ui.business.user.PowerAttorneyActivity
import com.talnevel.tgb.ui.webview.CommonWebActivity
import com.talnevel.tgb.ui.webview.H5UrlProvider
import com.talnevel.tgb.ui.webview.WebViewFunction
import com.talnevel.tgb.util.image.BannerImageLoader
import com.talnevel.tgb.util.image.BitmapUtils
import com.talnevel.tgb.util.image.PhotoPicker
import com.talnevel.tgb.util.view.PermissionHelper
import com.talnevel.tgb.util.view.inflateView
import com.talnevel.tgb.util.view.loadImageRes
import com.talnevel.tgb.util.view.visible
import com.talnevel.tgb.widget.MingPianDialog
import com.yalantis.ucrop.UCrop
import com.youth.banner.Banner
import com.youth.banner.listener.OnBannerClickListener
import com.common.log.Logger
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.support.v4.alert
import org.jetbrains.anko.support.v4.startActivity

/**
 * Acts as the presenter's view: the presenter drives loading dialogs, toasts and data display
 * through the overridden callbacks below.
 */
class MoneyFragment : UenBaseFragment(), MoneyContract.View2 {

    private var bannerView: Banner? = null
    private var featuresView: RecyclerView? = null
    private var nameView: TextView? = null
    private var broadcastView: TextView? = null
    private var logisticsView: TextView? = null
    private var userTypeView: TextView? = null //角色信息
    private var qrCodeView: ImageView? = null    //二维码
    private var shopView: ImageView? = null //微店
    private var gridLayoutManager: GridLayoutManager? = null
    private var starLevelView: ImageView? = null
    private var featureAdapter: FeatureAdapter? = null

    private var presenter: MoneyContract.Presenter? = null
    private var businessCardDialog: MingPianDialog? = null
    private var photoUri: Uri? = null
    /**
     * This list is shared with FeatureAdapter and also read by position in the item click handler.
     * Its order is the grid order, and any removal must be followed by notifyDataSetChanged so
     * that positions and tiles stay aligned.
     */
    private var features = arrayListOf(
            Feature.REGISTER_MERCHANT,
            Feature.ADDRESS_BOOK,
            Feature.TERMINAL_MANAGER,
            Feature.SERVICE_PROVIDER_AUTH,
            Feature.ACTIVITY_AREA,
            Feature.SHOP,
            Feature.CUSTOMER_SERVICE,
            Feature.POWER_ATTORNEY
    )
    /**
     * Stays empty until showHeadlines runs; while it is null or empty, taps on the broadcast line
     * do nothing.
     */
    private var broadcastUrl: String? = ""
    /**
     * Turns false only after a non-null institutions reply, so refreshUserInfo and
     * onFragmentStartLazy keep asking for institutions until one arrives.
     */
    private var isFirstOrgLoad = true //是否第一次加载机构信息
    /**
     * The order matters: the content view must be set before initView looks up views, and the
     * presenter must exist before the load calls. initListeners runs last because it attaches to
     * views and the adapter that initView creates.
     */
    override fun onCreateViewLazy(savedInstanceState: Bundle?) {
        super.onCreateViewLazy(savedInstanceState)
        setContentView(activity?.inflateView(R.layout.main_fragment_money))
        // Paired with the unregister in onDestroyViewLazy, so events stop reaching a fragment
        // whose view has been torn down.
        EventBus.getDefault().register(this)
        presenter = MoneyPresenter(this, this)

        initView()

        val odName = resources.getString(R.string.odName)
        presenter?.loadBanners(odName)
        presenter?.loadHeadlines(resources.getString(R.string.odName))
        initListeners()
    }

    override fun onDestroyViewLazy() {
        super.onDestroyViewLazy()
        EventBus.getDefault().unregister(this)
    }

    private fun initView() {
        bannerView = contentView.findViewById(R.id.banner)
        featuresView = contentView.findViewById(R.id.rcvFeatures)
        nameView = contentView.findViewById(R.id.tvName)
        broadcastView = contentView.findViewById(R.id.tvBroadcast)
        qrCodeView = contentView.findViewById(R.id.ivQrCode)
        shopView = contentView.findViewById(R.id.ivShop)
        userTypeView = contentView.findViewById(R.id.tvUserType)
        starLevelView = contentView.findViewById(R.id.ivStarLevel)
        logisticsView = contentView.findViewById(R.id.tvLogistics)


        // Four columns fit the eight starting tiles in two rows. onInstitutionsLoaded drops this
        // to 3 when it removes two tiles.
        gridLayoutManager = GridLayoutManager(activity, 4)
        featuresView?.layoutManager = gridLayoutManager
        featureAdapter = FeatureAdapter(features)
        featuresView?.adapter = featureAdapter
    }

    /**
     * Most actions run inside PermissionHelper.runAfterCheck with the host activity; if the
     * fragment is detached and activity is null, the tap does nothing.
     */
    private fun initListeners() {
        qrCodeView?.setOnClickListener {
            activity?.let {
                PermissionHelper.runAfterCheck(it) {
                    showBusinessCardDialog()
                }
            }
        }

        shopView?.setOnClickListener {
            activity?.let {
                PermissionHelper.runAfterCheck(it) {
                    startActivity<ShareQRCodeActivity>()
                }
            }
        }

        featureAdapter?.setOnItemClickListener { _, _, position ->
            val feature = features[position]
            when (feature) {
                Feature.REGISTER_MERCHANT -> {
                    activity?.let {
                        PermissionHelper.runAfterCheck(it) {
                            startActivity<MerchantActivity>()
                        }
                    }
                }
                Feature.ADDRESS_BOOK -> {
                    activity?.let {
                        PermissionHelper.runAfterCheck(it) {
                            startActivity<AddressBookActivity>()
                        }
                    }
                }
                Feature.MY_MERCHANT -> {
                    activity?.let {
                        PermissionHelper.runAfterCheck(it) {
                            startActivity<MyMerchantsActivity>()
                        }
                    }
                }
                Feature.TERMINAL_MANAGER -> {
                    activity?.let {
                        PermissionHelper.runAfterCheck(it) {
                            startActivity<TerminalManageActivity>()
                        }
                    }
                }

                Feature.CUSTOMER_SERVICE -> {
                    activity?.let {
                        PermissionHelper.runAfterCheck(it) {
                            startActivity<CustomerOnLineServiceActivity>()
                        }
                    }
                }
                Feature.POWER_ATTORNEY -> { //法人授权委托书管理
                    activity?.let {
                        PermissionHelper.runAfterCheck(it) {
                            startActivity<PowerAttorneyActivity>()
                        }
                    }
                }
                Feature.SERVICE_PROVIDER_AUTH -> {
                    checkServiceProviderAuthFlow()
                }
                Feature.ACTIVITY_AREA -> {
                    // The page URL is the shop base URL with "activity" appended. Unlike the other
                    // tiles, this one starts without a runAfterCheck guard.
                    startActivity<CommonWebActivity>("url" to H5UrlProvider.getUrl(WebViewFunction.SHOP) + "activity")
                }
                Feature.SHOP -> {
                    openShopWebPage()
                }
                else -> {
                }
            }


        }

        // Opens whatever URL the first headline carried; a blank or missing URL is ignored.
        broadcastView?.setOnClickListener{
            if(broadcastUrl.isNullOrEmpty()){
                return@setOnClickListener
            }

            startActivity<CommonWebActivity>("url" to broadcastUrl.toString())
        }

        // The presenter's answer comes back through showLogistics, which chooses between the
        // history screen and the web order list.
        logisticsView?.setOnClickListener{//查看物流状态
            activity?.let {
                PermissionHelper.runAfterCheck(it, {
                    presenter?.loadLogistics()
                })
            }

        }
    }

    /**
     * Delivered on the main thread so views can be updated directly; only CODE_REFRESH_USER_INFO
     * is handled and every other code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: CommonEvent) {
        when (event.code) {
            EventCode.CODE_REFRESH_USER_INFO -> {
                refreshUserInfo()
            }
            else -> {
                return
            }
        }
    }

    /**
     * Routing works like this. If the result is not OK, only a UCrop error is reported. If it is
     * OK with request 0 (album), the picked URI is cropped, and data must not be null. If it is OK
     * with request 1 (camera), the photoUri saved in showImageSourceDialog is cropped. If it is OK
     * with UCrop.REQUEST_CROP, the cropped image is applied.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) {
            if (resultCode == UCrop.RESULT_ERROR) {
                showCropError(data)
            }
        } else if (requestCode != UCrop.REQUEST_CROP) {
            when (requestCode) {
                0 -> { //相册
                    cropAvatar(data?.data!!)
                }
                1 -> { //拍照
                    photoUri?.let { cropAvatar(it) }
                }
            }
        } else {
            applyCroppedAvatar(data)
        }
    }

    /**
     * 刷新用户信息，特别是实名认证状态
     */
    private fun refreshUserInfo() {
        // With authentication "1", the name shows orgName when agentCerStatus is "00" and userName
        // otherwise. Without authentication, or with no result, it shows the unverified label.
        if (UserInfoCache.getCachedUserInfo() != null) {
            val result = UserInfoCache.getCachedUserInfo()?.result
            if (result != null && result.isAuth == "1") {
                if(result.agentCerStatus == "00") {
                    nameView?.text = result.orgName
                }else{
                    nameView?.text = result.userName
                }
            } else {
                nameView?.text = "未实名"
            }

            val userType = result?.userType
            // Only "02" gives the service provider label. A null, empty or any other value, for
            // example "01", gives the sales representative label.
            userTypeView?.text = if (userType.isNullOrEmpty() || userType != "02") "销售代表" else "服务商"
            userTypeView?.setBackgroundResource(R.drawable.shape_bg_service_providers)

            // The star badge is shown only for authenticated users. An unknown level such as "V0"
            // maps to -1, so no image is loaded and the previous one stays.
            starLevelView?.visibility = if (result != null && result.isAuth == "1") View.VISIBLE else View.GONE
            if (result != null && result.isAuth == "1") {
                val leather = getStarLevelIcon(result.userStar?:"")
                if(leather!=-1) {
                    starLevelView?.loadImageRes(leather)
                }

                val orgId = result.orgId
                // This request repeats on every refresh until onInstitutionsLoaded gets a non-null
                // reply and clears the flag.
                if(orgId != null&&isFirstOrgLoad) { //是否为独立结构
                    Logger.debug("HomeFragment", "1111111111")
                    presenter?.loadInstitutions(orgId)

                }
            }

            // The entry is only ever made visible here; a later value other than "1" does not hide
            // it again.
            if(result?.isLogistics == "1"){ //查看是否有历史物流
                logisticsView?.visible()
            }
        }
    }

    /**
     * 展示名片弹框
     */
    private fun showBusinessCardDialog() {
        // Each tap creates a new dialog and replaces the reference, so a cropped avatar is only
        // delivered to the most recently shown dialog.
        businessCardDialog = MingPianDialog.newInstance(1)
        businessCardDialog?.show(activity?.supportFragmentManager, "mp")
        businessCardDialog?.setShareListener(object : MingPianDialog.ShareListener {})
    }

    /**
     * 让用户选择图片来源
     */
    fun showImageSourceDialog() {
        // The request codes 1 for camera and 0 for album must match the branches in
        // onActivityResult. The camera URI is kept in photoUri because the camera result relies on
        // it rather than on the returned Intent.
        alert("选择图片来源") {
            positiveButton("拍照") {
                photoUri = PhotoPicker.createImageUri(App.instance)
                photoUri?.let { uri ->
                    PhotoPicker.openCamera(activity!!, uri, 1)
                }
            }
            negativeButton("相册") {
                PhotoPicker.openAlbum(activity!!, 0)
            }
        }.show()
    }

    /**
     * 显示用户拒绝拍照权限的提示
     */
    fun showCameraDeniedToast() {
        Toast.makeText(activity, "拒绝拍照权限将无法进行拍照", Toast.LENGTH_SHORT).show()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Permission results are handed to MoneyFragmentPermissionsKt with this fragment and the
        // request code.
        MoneyFragmentPermissionsKt.onRequestPermissionsResult(this, requestCode, grantResults)
    }

    private fun cropAvatar(uri: Uri) {
        // The crop result comes back to onActivityResult under UCrop.REQUEST_CROP.
        PhotoPicker.cropImage(activity!!, uri, "avatar")
    }

    /**
     * With no Intent nothing is shown; with an Intent but no error inside it, a generic
     * unknown-error toast is shown.
     */
    private fun showCropError(result: Intent?) {
        result?.let {
            val cropError = UCrop.getError(result)
            if (cropError != null) {
                Toast.makeText(activity, cropError.message.toString(), Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(activity, "未知错误", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun applyCroppedAvatar(data: Intent?) {
        data?.let {
            // The cropped output is decoded and scaled to 320 by 320 before it is given to the
            // dialog. If no dialog has been shown, the image is not used anywhere.
            val cropBitmap = BitmapUtils.scaleBitmap(BitmapUtils.decodeUri(UCrop.getOutput(data)), 320, 320)
            businessCardDialog?.setHeadImage(cropBitmap)
        }
    }

    /**
     * 服务商认证流程
     */
    private fun checkServiceProviderAuthFlow() {
        // With no cached user, nothing happens. If the balance is above zero and no bank card is
        // bound, the bind tip is shown and the flow stops; for example, a balance of "12.5" with
        // an empty card number stops here. Otherwise the user is routed by agentCerStatus: "00",
        // "01" and "02" go to the audit screen, "-1" goes to the authentication screen, and any
        // other value shows a status error toast.
        activity?.let {
            PermissionHelper.runAfterCheck(it){
                val userInfo = UserInfoCache.getCachedUserInfo()?.result

                if (userInfo != null) {
                    val balance = userInfo.balance
                    if (balance != null && balance.toDouble() > 0) {
                        val bankCardNo = userInfo.bankCardNo
                        if (bankCardNo.isNullOrEmpty()) { //金额大于0，必须要绑定银行卡
                            activity?.let {
                                PermissionHelper.showBindBankCardTip(it) {

                                }
                            }

                            return@runAfterCheck
                        }
                    }

                    when (userInfo.agentCerStatus) {
                        "00","01","02"->{
                            startActivity<CompanyAuthAuditActivity>()
                        }
                        "-1"-> {
                            startActivity<ServiceProviderAuthActivity>()
                        }
                        else->{
                            Toast.makeText(activity,"服务商认证状态异常",Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
        }
    }


    /**
     * 跳转到商城网页
     */
    private fun openShopWebPage() {
        activity?.let {
            PermissionHelper.runAfterCheck(it){
                // The resulting URL has the form shop base + "?orgId=" + orgId +
                // "&agentRegisterUserId=" + userId, built from the cached user at tap time.
                val orgId = UserInfoCache.getCachedUserInfo()?.result?.orgId
                val userId = UserInfoCache.getCachedUserInfo()?.result?.userId

                val url = H5UrlProvider.getUrl(WebViewFunction.SHOP) + "?orgId=" + orgId + "&agentRegisterUserId=" + userId

                Logger.debug("HomeFragment",url)
                startActivity<CommonWebActivity>("url" to url)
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
     * Only the first headline is used. Its text replaces the broadcast line only when it is not
     * blank, but its URL is always stored, so a headline with an empty URL turns broadcast taps
     * off.
     */
    override fun showHeadlines(headlines: List<HeadlinesResponse>?) {
        if (headlines.isNullOrEmpty()) {
            return
        }
        if(!headlines!![0].msgContent.isBlank()) {
            broadcastView?.text = headlines[0].msgContent
        }

        broadcastUrl = headlines[0].url
    }

    /**
     * Levels V1 to V9 map to their own icons, and V10 to V13 reuse v9. Any other value returns -1,
     * which the caller takes to mean no icon.
     */
    private fun getStarLevelIcon(leather: String): Int {
        return when(leather){
            "V1"->R.drawable.v1
            "V2"->R.drawable.v2
            "V3"->R.drawable.v3
            "V4"->R.drawable.v4
            "V5"->R.drawable.v5
            "V6"->R.drawable.v6
            "V7"->R.drawable.v7
            "V8"->R.drawable.v8
            "V9"->R.drawable.v9
            "V10","V11","V12","V13"->R.drawable.v9 //V10-V13 也展示v9
            else->-1 //默认不展示
        }
    }

    /**
     * The indicator and loader are set on every call, before images are set and start is called.
     */
    override fun showBanners(banners: List<BannerAdvertisingResponse>?) {
        bannerView?.setIndicatorGravity(7)
        bannerView?.setImageLoader(BannerImageLoader())
        if (banners != null && !banners.isEmpty()) {
            bannerView?.setImages(banners)
            bannerView?.setOnBannerClickListener(object : OnBannerClickListener {
                override fun OnBannerClick(position: Int) {
                    // The click position is treated as 1-based: position 1 opens banners[0], and a
                    // null or blank linkUrl opens nothing.
                    if (banners.size > position - 1 && banners[position - 1].linkUrl != null) {
                        val linkUrl = banners[position - 1].linkUrl
                        if (!linkUrl!!.isBlank()) {
                            startActivity<CommonWebActivity>("url" to banners[position - 1].linkUrl!!)
                        }

                    }
                }
            })
        } else {
            // The fallback shows two local images and sets no click listener.
            val displayList = ArrayList<Int>()
            displayList.add(R.drawable.bg_banner_money)
            displayList.add(R.drawable.bg_banner_money_1)
            bannerView?.setImages(displayList)
        }

        bannerView?.start()
    }

    /**
     * With no history, the web list of all logistics orders for the user's orgId opens, and
     * nothing opens if orgId is null. With history, the list is passed to LogisticsActivity.
     */
    override fun showLogistics(list: List<LogisticsTrajectoryResponse>?) {
        if(list.isNullOrEmpty()) { //没有历史物流
            val orgId = UserInfoCache.getCachedUserInfo()?.result?.orgId
            if(orgId!=null) {
                //进入所有物流订单的列表
                startActivity<CommonWebActivity>("url" to H5UrlProvider.getUrl(WebViewFunction.ALL_LOGISTICS_ORDERS)+"?orgId="+orgId)
            }
        }else{  //查看历史物流
            startActivity<LogisticsActivity>(LogisticsActivity.extras.keyData to list)
        }
    }

    /**
     * Runs on each lazy start. For an authenticated user whose agentCerStatus is set but not "00",
     * it posts a query event to ask for fresh personal information. It also requests institutions
     * while isFirstOrgLoad is still true.
     */
    override fun onFragmentStartLazy() {
        super.onFragmentStartLazy()

        Logger.debug("HomeFragment","onFragmentStartLazy")
        if(UserInfoCache.getCachedUserInfo()!=null) {
           val result = UserInfoCache.getCachedUserInfo()?.result
            if (result != null && result.isAuth == "1") {
                val agentCerStatus = result.agentCerStatus

                if (agentCerStatus != null && agentCerStatus != "00") {//认证未完成时请求获取并更新用户信息
                    Logger.debug("HomeFragment","onFragmentStartLazy = "+agentCerStatus)
                    EventBus.getDefault().post(CommonEvent(EventCode.CODE_QUERY_PERSONAL_INFORMATION))
                }

                val orgId = result.orgId
                if (orgId != null && isFirstOrgLoad) { //是否为独立结构
                    Logger.debug("HomeFragment", "22222222222222")
                    presenter?.loadInstitutions(orgId)
                }
            }
        }

    }

    /**
     * A null reply leaves isFirstOrgLoad true, so a later refresh or start asks again.
     */
    override fun onInstitutionsLoaded(baoShiJieInstitutionsResponse: BaoShiJieInstitutionsResponse?) {
        if(baoShiJieInstitutionsResponse!=null) {
            Logger.error("HomeFragment", "institutions = " + baoShiJieInstitutionsResponse.isSepOrg)
            isFirstOrgLoad = false

            // An activityState of "00" hides the activity area tile.
            if (baoShiJieInstitutionsResponse.activityState == "00") { //不显示活动专区
                // The contains check means a repeated reply removes nothing a second time.
                if (features.size > 0 && features.contains(Feature.ACTIVITY_AREA)) {
                    features.remove(Feature.ACTIVITY_AREA)
                }
            }

            // An isSepOrg of "00" is recorded in AuthSession and hides the shop tile.
            if (baoShiJieInstitutionsResponse.isSepOrg == "00") { //独立机构，不显示商城入口
                AuthSession.setSepOrg(baoShiJieInstitutionsResponse.isSepOrg)
                if (features.size > 0 && features.contains(Feature.SHOP)) {
                    features.remove(Feature.SHOP)
                }
            }

            // When both tiles are gone, 8 tiles become 6, and 3 columns lay them out as two full
            // rows. If only one is removed, 7 tiles stay in 4 columns.
            if (baoShiJieInstitutionsResponse.isSepOrg == "00"&&baoShiJieInstitutionsResponse.activityState == "00") {
                gridLayoutManager?.spanCount = 3
            }
            featureAdapter?.notifyDataSetChanged()

        }
    }

    /**
     * A null message is ignored, so no empty toast appears.
     */
    override fun showToast(msg:String?) {

        if(msg!=null){
            Toast.makeText(activity,msg,Toast.LENGTH_SHORT).show()
        }
    }


    companion object {
        /**
         * The lazyLoad flag is stored in the arguments Bundle under the key
         * "intent_boolean_lazyLoad" before the fragment is returned.
         */
        fun newInstance(lazyLoad:Boolean): MoneyFragment {
            val bundle = Bundle()
            bundle.putBoolean("intent_boolean_lazyLoad", lazyLoad)
            val fragment = MoneyFragment()
            fragment.arguments = bundle
            return fragment
        }
    }


}
