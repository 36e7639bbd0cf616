/*
 * Runs a multi-step merchant registration flow inside one screen: a phone account step, two
 * verification steps and two shop-information steps. Each step is a fragment shown in flContent.
 * The fragments move the flow forward through the RegisterNavigation callbacks openPage,
 * setCurrentStep, saveAccountInfo and showNextPage. Those callbacks and the back key share three
 * values: currentTab, hasCredentials and the fragment back stack. These decide the title, the
 * progress arrow, the skip button and whether back pops a step, asks about skipping verification
 * or closes the screen. readIntentExtras must run before initViews so that the starting tab and
 * merchantInfo from the intent shape the first fragment.
 */
package com.talnevel.tgb.ui.business.money.register.register

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentTransaction
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import com.tencent.bugly.crashreport.BuglyLog
import com.talnevel.tgb.R
import com.talnevel.tgb.constant.EventCode
import com.talnevel.tgb.entity.eventbus.CommonEvent
import com.talnevel.tgb.entity.response.MerchantAuthInfo
import com.talnevel.tgb.ui.base.UenBaseActivity
import com.talnevel.tgb.util.view.hide
import com.talnevel.tgb.util.view.show
import kotlinx.android.synthetic.main.money_activity_merchant_register.*
import org.jetbrains.anko.alert
import org.greenrobot.eventbus.EventBus

class MerchantRegisterActivity : UenBaseActivity(), RegisterNavigation {
    /**
     * 记录传递过来的数据
     */
    private var merchantInfo: MerchantAuthInfo? = null
    /**
     * 是否已注册过
     */
    private var hasCredentials = false
    private var phone: String? = null
    private var password: String? = null
    /**
     * 清空回退栈后到下一次显示 fragment 前为 true，[onBackPressed] 据此判断
     */
    private var skipBackStackPop = false
    private var inputMethodManager: InputMethodManager? = null
    private var fragmentManager: FragmentManager? = null
    private var fragmentTransaction: FragmentTransaction? = null
    /**
     * Holds one of the TabIds values and starts at TAB_ACCOUNT unless the intent's tabIndex
     * overrides it; only openPage and setCurrentStep change it afterwards.
     */
    private var currentTab = TAB_ACCOUNT

    /**
     * 初始化视图
     */
    override fun initViews() {

        // FLAG_SECURE stops screenshots and screen recording of this window while the account and
        // verification data is entered.
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        tvRight.text = "跳过认证"
        // The button starts hidden, but the first selectTab call makes it visible again for every
        // tab except TAB_ACCOUNT and TAB_PASSWORD.
        tvRight.hide()
        fragmentManager = supportFragmentManager
        arrowProgressBar.setTabNameList("商户注册", "实名认证", "完善商户信息")
        //设置标题
        selectTab(currentTab)
        // The bundle getter is read here, so it uses the currentTab and merchantInfo already set
        // from the intent.
        selectFragment(currentTab, bundle)

    }

    /**
     * Builds arguments only for a flow resumed from existing merchant data: non-null merchantInfo
     * with currentTab TAB_AUTH_FIRST or TAB_SHOP_INFO_FIRST; every other case returns null, and
     * the fragment then gets no arguments.
     */
    private val bundle: Bundle?
        get() {
            var bundle: Bundle? = null
            if (merchantInfo != null) {
                when (currentTab) {
                    TAB_AUTH_FIRST -> {
                        bundle = Bundle()
                        // The "phone" key carries the merchant's customerName, not a separately
                        // entered phone number.
                        bundle.putString("phone", merchantInfo?.customerName)
                        bundle.putString("shop_id", merchantInfo?.shopId)
                        bundle.putString("error_pic", merchantInfo?.errorImageNo)
                    }

                    TAB_SHOP_INFO_FIRST -> {
                        bundle = Bundle()
                        bundle.putString("phone", merchantInfo?.customerName)
                        bundle.putString("shop_id", merchantInfo?.shopId)
                        bundle.putString("auth_name", merchantInfo?.applyName)
                        // Only the shop-info step also receives the whole parcelable, besides the
                        // single fields.
                        bundle.putParcelable("merchant_info", merchantInfo)
                        BuglyLog.d(getTag(), "phone=" + merchantInfo?.customerName + " shopId=" + merchantInfo?.shopId + " authName=" + merchantInfo?.applyName)
                    }
                }
            }
            return bundle
        }
    /**
     * 选择界面
     */
    private fun selectTab(currentTab: Int) {
        var title = ""
        // Only the two account tabs set this; a tab id matching no branch leaves an empty title
        // and a visible skip button.
        var hideRight = false
        if (currentTab == TAB_ACCOUNT) {
            // 账户注册
            title = "手机号注册"
            // The progress arrow has three labels, so six tabs map to indexes 0, 1 and 2; for
            // example TAB_AUTH_SECOND (3) selects index 1.
            arrowProgressBar.setSelectIndex(0)
            hideRight = true
        } else if (currentTab == TAB_PASSWORD) {
            // 设置密码
            title = "设置密码(2/2)"
            arrowProgressBar.setSelectIndex(0)
            hideRight = true
        } else if (currentTab == TAB_AUTH_FIRST) {
            // 认证第一步
            arrowProgressBar.setSelectIndex(1)
            title = "上传证照(1/2)"
        } else if (currentTab == TAB_AUTH_SECOND) {
            // 认证第二步
            arrowProgressBar.setSelectIndex(1)
            title = "核实身份信息(2/2)"
        } else if (currentTab == TAB_SHOP_INFO_FIRST) {
            // 店铺信息一
            arrowProgressBar.setSelectIndex(2)
            title = "填写商户信息(1/2)"
        } else if (currentTab == TAB_SHOP_INFO_SECOND) {
            // 店铺信息二
            arrowProgressBar.setSelectIndex(2)
            title = "添加交易入账卡(2/2)"
        }
        tvRight.visibility = if (hideRight) View.GONE else View.VISIBLE
        tvCenter.text = title
    }

    /**
     * 添加Fragment
     */
    private fun selectFragment(fragmentId: Int, bundle: Bundle?) {
        BuglyLog.d(getTag(), "[selectFragment] fragmentId->$fragmentId")
        var fragment: Fragment? = null
        if (fragmentId == TAB_ACCOUNT) {
            // The first page of each stage clears the back stack first, so once it is shown it is
            // the only entry, which is the count of 1 that onBackPressed checks.
            popAllBackStack()
            fragment = RegisterAccountFragment.newInstance()
        } else if (fragmentId == TAB_AUTH_FIRST) {
            popAllBackStack()
            fragment = AuthFirstFragment.newInstance()
        } else if (fragmentId == TAB_AUTH_SECOND) {
            // Second steps are pushed on top of their first step, so back returns to it through
            // super.onBackPressed.
            fragment = AuthSecondFragment.newInstance()
        } else if (fragmentId == TAB_SHOP_INFO_FIRST) {
            tvRight.show()
            popAllBackStack()
            fragment = ShopInfoFirstFragment.newInstance()
        } else if (fragmentId == TAB_SHOP_INFO_SECOND) {
            fragment = ShopInfoSecondFragment.newInstance()
        }
        // TAB_PASSWORD and unknown ids match no branch, so the container keeps its current
        // fragment.
        if (fragment != null) {
            showFragment(fragment, bundle)
        }
    }

    /**
     * 清空Stack
     */
    private fun popAllBackStack() {
        skipBackStackPop = true
        // The count is read once before the loop, because each popBackStackImmediate lowers it;
        // three entries mean three pops.
        val backStackEntryCount = if (fragmentManager == null) 0 else fragmentManager!!.backStackEntryCount
        for (i in 0 until backStackEntryCount) {
            fragmentManager?.popBackStackImmediate()
        }
    }

    /**
     * 显示fragment
     */
    private fun showFragment(fragment: Fragment, bundle: Bundle?) {
        fragmentTransaction = fragmentManager?.beginTransaction()
        if (bundle != null) {
            fragment.arguments = bundle
        }
        fragmentTransaction?.replace(R.id.flContent, fragment)
        // Every fragment is added to the back stack, including stage roots, so after a clear and a
        // show the count is exactly 1.
        fragmentTransaction?.addToBackStack(null)
        fragmentTransaction?.commit()
        // The flag is set only for the span between clearing the stack and committing the next
        // fragment.
        if (skipBackStackPop) {
            skipBackStackPop = false
        }
    }

    /**
     * 回退
     */
    override fun back(view: View) {
        onBackPressed()
    }

    /**
     * 打开页面
     */
    override fun openPage(tab: Int, bundle: Bundle?) {
        // currentTab is updated before selectFragment and later back presses, because both read
        // it.
        currentTab = tab
        selectTab(tab)
        var curBundle = bundle
        if (merchantInfo != null) {
            if (curBundle != null) {
                // The caller's own bundle is changed in place; when the caller passes null, a new
                // one is made only if merchantInfo exists.
                curBundle.putParcelable("merchant_info", merchantInfo)
            } else {
                curBundle = Bundle()
                curBundle.putParcelable("merchant_info", merchantInfo)
            }
        }
        selectFragment(tab, curBundle)
    }

    /**
     * 选择当前项
     */
    override fun setCurrentStep(step: Int) {
        // This only changes the title, the progress arrow and currentTab; no fragment is swapped.
        selectTab(step)
        currentTab = step
    }

    /**
     * 保存注册信息
     */
    override fun saveAccountInfo(phone: String, password: String) {
        // Once credentials are saved, back on a stage's first page asks about skipping instead of
        // closing silently.
        hasCredentials = true
        this.phone = phone
        this.password = password
    }

    override fun readIntentExtras() {
        if (intent != null) {
            // Falls back to the current value (TAB_ACCOUNT) when tabIndex is absent; merchant_info
            // may be null.
            currentTab = intent.getIntExtra("tabIndex", currentTab)
            merchantInfo = intent.getParcelableExtra<MerchantAuthInfo>("merchant_info")
        }
    }

    override fun initListeners() {
        tvRight.setOnClickListener { showSkipAuthDialog() }
    }

    /**
     * 跳过认证的提示
     */
    private fun showSkipAuthDialog() {
        alert {
            title = "提示"
            message = "您尚未完成认证，确认要跳过认证吗？"
            // Empty handler: tapping it only dismisses the dialog and keeps the user in the flow.
            positiveButton("继续认证") {

            }
            negativeButton("确认跳过") {
                // 通过event告诉外面刷新认证信息
                EventBus.getDefault().post(CommonEvent(EventCode.CODE_REFRESH_MERCHANT_AUTH_STATUS_COUNT))
                setResult(Activity.RESULT_OK)
                finish()
            }
            show()
        }
    }

    override fun onBackPressed() {
        if (inputMethodManager != null) {
            inputMethodManager!!.hideSoftInputFromWindow(rlTopBar.windowToken, 0)
        }
        // Null only when fragmentManager was never set, which makes every branch below fall
        // through to super.
        val backStackEntryCount = fragmentManager?.backStackEntryCount
        // Only a stage's sole root page ends the screen here; deeper pages, such as AuthSecond
        // over AuthFirst (count 2), go to super, which pops one entry.
        if (backStackEntryCount != null && backStackEntryCount == 1 && skipBackStackPop == false && currentTab == TAB_ACCOUNT) {
            // 直接退出
            setResult(Activity.RESULT_OK)
            finish()
        } else if (backStackEntryCount != null && backStackEntryCount == 1 && skipBackStackPop == false && currentTab == TAB_AUTH_FIRST) {
            // Without saved credentials, for example when the flow was resumed from the intent,
            // back simply closes with RESULT_OK.
            if (hasCredentials == true) {
                // 弹出跳过认证的提示
                showSkipAuthDialog()
            } else {
                setResult(Activity.RESULT_OK)
                finish()
            }
        } else if (backStackEntryCount != null && backStackEntryCount == 1 && skipBackStackPop == false && currentTab == TAB_SHOP_INFO_FIRST) {
            if (hasCredentials == true) {
                // 与上面相同的逻辑
                showSkipAuthDialog()
            } else {
                setResult(Activity.RESULT_OK)
                finish()
            }
        } else {
            // currentTab is not updated when a fragment is popped here, so later checks use
            // whatever tab openPage or setCurrentStep last set.
            super.onBackPressed()
        }
    }

    override fun showNextPage() {
        // Finishing the last step closes the screen the same way a confirmed skip does: refresh
        // event, RESULT_OK and finish.
        EventBus.getDefault().post(CommonEvent(EventCode.CODE_REFRESH_MERCHANT_AUTH_STATUS_COUNT))
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun getLayoutId(): Int {
        return R.layout.money_activity_merchant_register
    }

    companion object TabIds {
        private val TAG = "RegisterActivity"
        /**
         * The ids are fixed integers from 0 to 5, shared by the intent's tabIndex, openPage and
         * setCurrentStep.
         */
        val TAB_ACCOUNT = 0
        //密码设置
        val TAB_PASSWORD = 1
        /**
         * 认证第一步
         */
        val TAB_AUTH_FIRST = 2
        /**
         * 认证第二步
         */
        val TAB_AUTH_SECOND = 3
        /**
         * 店铺信息第一步
         */
        val TAB_SHOP_INFO_FIRST = 4
        /**
         * 店铺信息第二步
         */
        val TAB_SHOP_INFO_SECOND = 5

        /**
         * Gives the fixed tag used by the BuglyLog calls in this activity.
         */
        fun getTag(): String {
            return TAG
        }
    }
}
