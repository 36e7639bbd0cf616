/*
 * Shows the detail screen for one partner or merchant. Identifiers come from the launching intent,
 * a presenter is asked to load the details, and the presenter calls back onInfoLoaded to fill the
 * tabbed pager and the authentication status. The loaded info is kept in partnerDetail, which the
 * call and SMS actions read, so before it arrives those taps do nothing. relationType picks one of
 * two status schemes: "01" uses real-name or certified wording, and "02" uses an audit flow that
 * can show a resubmit button.
 */
package com.talnevel.tgb.ui.business.service.partner

import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Toast

import com.common.log.Logger
import com.talnevel.tgb.R
import com.talnevel.tgb.adapter.PartnerDetailAdapter
import com.talnevel.tgb.entity.response.PartnerDetailInfo
import com.talnevel.tgb.service.account.UserInfoCache
import com.talnevel.tgb.ui.base.UenBaseActivity
import com.talnevel.tgb.ui.webview.CommonWebActivity
import com.talnevel.tgb.ui.webview.H5UrlProvider
import com.talnevel.tgb.ui.webview.WebViewFunction
import com.talnevel.tgb.util.view.hide
import com.talnevel.tgb.util.view.setCgLevelIcon
import com.talnevel.tgb.util.view.setDposLevelIcon
import com.talnevel.tgb.util.view.setYxLevelIcon
import kotlinx.android.synthetic.main.service_activity_partner_detail.*
import org.jetbrains.anko.alert
import org.jetbrains.anko.makeCall
import org.jetbrains.anko.sms
import org.jetbrains.anko.startActivity
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.OnShowRationale
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.RuntimePermissions

/**
 * PermissionsDispatcher processes this class, and the annotated methods below handle grant,
 * rationale and denial for CALL_PHONE.
 */
@RuntimePermissions
class PartnerDetailActivity : UenBaseActivity(), View.OnClickListener, PartnerDetailContract.PartnerView {

    companion object

    /**
     * Created in initViews, so it stays null until then and every use goes through a safe call.
     */
    private var presenter: PartnerDetailContract.PartnerPresenter? = null

    /**
     * Set only by updateAuthStatus when the loaded info is non-null; callPhone and the SMS click
     * read the phone number from it.
     */
    private var partnerDetail: PartnerDetailInfo? = null

    // 1: 我的伙伴
    private var userType: Int = 0

    /**
     * These defaults stay in place when an extra is missing; relationType falls back to "01", the
     * real-name scheme.
     */
    private var id = ""
    private var userId = ""
    private var userName = ""
    private var relationType = "01"

    override fun onCreate(savedInstanceState: Bundle?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setStatusBarEnabled(false)
        }
        super.onCreate(savedInstanceState)
        setLightStatusBar(false)
    }

    override fun readIntentExtras() {
        intent?.let {
            // A missing string extra becomes "" rather than null, so later string building and the
            // presenter call never receive null.
            id = it.getStringExtra("id") ?: ""
            userId = it.getStringExtra("user_id") ?: ""
            userType = it.getIntExtra("user_type", 0)
            userName = it.getStringExtra("user_name") ?: ""
            relationType = it.getStringExtra("relationType") ?: "01"
            Logger.log("PartnerDetailActivity", "id->$id" + " userId->$userId" + " userType->$userType " + "userName->$userName")
        }
    }

    override fun initViews() {
        tvCenter.text = if (userType == 1) "我的伙伴" else "商户"
        presenter = PartnerDetailPresenter(this, this)
        tvName.text = userName
        // Guards substring, which would throw on an empty name; for a non-empty name only its
        // first character goes into tvSurname.
        if (userName.isNotEmpty()) {
            tvSurname?.let {
                it.text = userName.substring(0, 1)
            }
        }

        // userType is sent as text, so 1 becomes "1".
        presenter?.submit(this.id, this.userId, this.userType.toString(), this.relationType)
    }

    override fun initListeners() {
        tvPhone.setOnClickListener(this)
        tvSms.setOnClickListener(this)
        tvSubmitAudit.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v) {
            tvPhone -> {
                // Permission checking and the eventual callPhone call go through
                // PartnerCallPermissionsKt.
                PartnerCallPermissionsKt.requestCallPhonePermission(this)
            }

            tvSms -> {
                // With no loaded detail or no phone number, the tap silently does nothing.
                partnerDetail?.let {
                    val phoneNumber = it.phoneNumber
                    phoneNumber?.let {
                        sms(it)
                    }
                }
            }

            tvSubmitAudit -> {
                // Opens the re-upload page only when a cached user with an orgId exists; for id
                // "P1" and orgId "9" the query is "?pmmerId=P1&orgId=9" appended to the provider
                // URL.
                val userInfo = UserInfoCache.getCachedUserInfo()
                userInfo?.let {
                    val orgId = it.result?.orgId
                    orgId?.let {
                        val url: String = H5UrlProvider.getUrl(WebViewFunction.EPOS_REUPLOAD)
                        startActivity<CommonWebActivity>("url" to "$url?pmmerId=${this.id}&orgId=$orgId")
                    }
                }
            }
        }
    }

    @NeedsPermission(android.Manifest.permission.CALL_PHONE)
    fun callPhone() {
        // The dial is skipped when details have not loaded yet or carry no phone number.
        partnerDetail?.let {
            val phoneNumber = it.phoneNumber
            phoneNumber?.let {
                makeCall(it)
            }
        }
    }

    @OnShowRationale(android.Manifest.permission.CALL_PHONE)
    fun showCallPermissionRationale(request: PermissionRequest) {
        // The dialog cannot be cancelled, so its single button, which calls request.proceed(), is
        // the only way to dismiss it.
        alert("请确认提供通话权限以便进行拨号", "提示") {
            positiveButton("我知道了") {
                request.proceed()
            }
        }.build().let { it as android.app.AlertDialog }.apply {
            setCancelable(false)
        }.show()
    }

    @OnPermissionDenied(android.Manifest.permission.CALL_PHONE)
    fun showPermissionDeniedToast() {
        Toast.makeText(this@PartnerDetailActivity, "拒绝通话权限将无法进行拨号", Toast.LENGTH_SHORT).show()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Permission results are forwarded so the CALL_PHONE request can finish; without this the
        // annotated handlers would receive nothing.
        PartnerCallPermissionsKt.handlePermissionResult(this@PartnerDetailActivity, requestCode, grantResults)
    }


    override fun showLoading() {
        showLoadingDialog()
    }

    override fun closeLoading() {
        dismissLoadingDialog()
    }

    override fun onInfoLoaded(info: PartnerDetailInfo?) {
        // Each load replaces the adapter with one built from the new info; an offscreen limit of 2
        // keeps up to two pages on each side of the current one alive.
        this.viewPager.adapter = PartnerDetailAdapter(supportFragmentManager, userType, info, id, userId, relationType)
        this.viewPager.offscreenPageLimit = 2
        tabLayout.setupWithViewPager(viewPager)
        updateAuthStatus(info)
    }

    /**
     * A null info changes nothing, so partnerDetail keeps its earlier value; a relationType other
     * than "01" or "02" stores the info but leaves the status views untouched.
     */
    private fun updateAuthStatus(info: PartnerDetailInfo?) {
        info?.let {
            partnerDetail = it
            if (relationType == "01") {
                // In the "01" scheme tvSurname is enabled only while the user is not authenticated
                // (isAuth != "1").
                tvSurname.isEnabled = (it.isAuth != "1")

                if (it.isAuth == "1") {
                    if (userType == 1) {
                        tvAuthStatus.text = "已实名"
                    } else {
                        tvAuthStatus.text = "已认证"
                    }
                    // 更新星级
                    if (userType == 1) {
                        // Star icons are drawn only for userType 1 and only when orgStars is
                        // present.
                        val starLevel = it.orgStars
                        starLevel?.let {
                            ivYxLevel?.let { imageView ->
                                imageView.setYxLevelIcon(it.mposStar)
                            }
                            ivCgLevel?.let { imageView ->
                                imageView.setCgLevelIcon(it.arcStar)
                            }
                            ivDPosLevel?.let { imageView ->
                                imageView.setDposLevelIcon(it.eposStar)
                            }
                        }
                    }
                } else {
                    // Only this branch forces tvAuthStatus visible.
                    tvAuthStatus.visibility = View.VISIBLE
                    if (userType == 1) {
                        tvAuthStatus.text = "未实名"
                    } else {
                        tvAuthStatus.text = "未认证"
                    }
                }
            } else if (relationType == "02") {
                // In the "02" scheme tvSurname is disabled only once the audit has passed (isAuth
                // "2").
                tvSurname.isEnabled = (it.isAuth != "2")

                if (it.isAuth == "1" || it.isAuth == "2") {

                    // 1 审核中 2 已通过
                    if (it.isAuth == "1") {
                        tvAuthStatus.text = "审核中"
                    } else if (it.isAuth == "2") {
                        tvAuthStatus.text = "已通过"
                    }

                    // 更新星级
                    if (userType == 1) {
                        val starLevel = it.orgStars
                        starLevel?.let {
                            ivYxLevel?.let { imageView ->
                                imageView.setYxLevelIcon(it.mposStar)
                            }
                            ivCgLevel?.let { imageView ->
                                imageView.setCgLevelIcon(it.arcStar)
                            }
                            ivDPosLevel?.let { imageView ->
                                imageView.setDposLevelIcon(it.eposStar)
                            }
                        }
                    }
                } else {
                    // 其他状态允许重新提交审核
                    tvAuthStatus.text = "未通过"
                    // Any isAuth other than "1" or "2", including null, shows the resubmit button
                    // that leads to the re-upload page.
                    tvSubmitAudit.visibility = View.VISIBLE
                }
            }

        }
    }

    /**
     * A null message is ignored and no toast is shown.
     */
    override fun showToast(toast: String?) {
        toast?.let {
            Toast.makeText(this@PartnerDetailActivity, it, Toast.LENGTH_SHORT).show()
        }
    }

    override fun getLayoutId() = R.layout.service_activity_partner_detail
}
