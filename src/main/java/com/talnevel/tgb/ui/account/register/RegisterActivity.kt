/*
 * Runs a sign-up and identity-verification flow as numbered steps 0 to 3 inside one fragment
 * container, with each step's title and help icon set by selectTab and its fragment chosen by
 * showFragment. readIntentExtras decides the default step from the "register" and "auth" extras,
 * and initViews lets a "tabIndex" extra override it. Child fragments move the flow through the
 * RegisterNavigation callbacks openPage, setCurrentStep and saveAccountInfo. saveAccountInfo
 * starts a login through LoginPresenter, and onLoginSuccess stores the credentials and opens
 * MainActivity. Back presses pop the fragment back stack and close the activity once only the
 * first step remains.
 */
package com.talnevel.tgb.ui.account.register

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentTransaction
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.common.log.Logger
import com.talnevel.tgb.R
import com.talnevel.tgb.ui.account.login.LoginContract
import com.talnevel.tgb.ui.account.login.LoginPresenter
import com.talnevel.tgb.ui.base.UenBaseActivity
import com.talnevel.tgb.ui.business.money.register.register.RegisterNavigation
import com.talnevel.tgb.ui.business.user.PowerAttorneyActivity
import com.talnevel.tgb.ui.main.MainActivity
import com.talnevel.tgb.ui.webview.CommonWebActivity
import com.talnevel.tgb.util.PrefUtils
import com.talnevel.tgb.util.crypto.CryptoUtils
import org.jetbrains.anko.startActivity

/**
 * 用于标记注册，登录，实名认证，三个模块组成的单独界面
 * 通过跳转到这个界面分别实现三个模块的功能
 */
class RegisterActivity : UenBaseActivity(), View.OnClickListener, LoginContract.LoginView, RegisterNavigation {

    companion object

    private var inputMethodManager: InputMethodManager? = null
    private var fragmentManager: FragmentManager? = null
    private var fragmentTransaction: FragmentTransaction? = null
    /**
     * Index of the current step (0 to 3). selectTab and showFragment map it to a title and a
     * fragment, and onBackPressed checks it.
     */
    private var currentTab = 0

    /**
     * Plain-text credentials kept from saveAccountInfo until onLoginSuccess writes them to
     * PrefUtils.
     */
    private var phone = ""
    private var pwd = ""
    /**
     * From the "auth" extra. A non-empty value forces step 2, is passed to AuthFirstNewFragment
     * and gates showNextPage.
     */
    private var authType: String? = ""

    override fun getLayoutId(): Int {
        return R.layout.account_activity_register
    }

    private var loginPresenter: LoginContract.LoginPresenter? = null

    private var recommendCode: String? = null
    private var phoneNumber: String? = null
    private var registerEmail: String? = null
    /**
     * When true, initViews passes the recommendCode, phoneNumber and registerEmail extras on to
     * the first fragment as arguments.
     */
    private var isRegister = false

    /**
     * While true, onBackPressed defers to super instead of finishing. replaceFragment resets it on
     * every fragment switch.
     */
    private var isBackBlocked = false

    override fun readIntentExtras() {
        // The presenter is created before the intent check, so it exists even when there is no
        // intent.
        loginPresenter = LoginPresenter(this, this)
        if (intent != null) {

            authType = intent.getStringExtra("auth")

            isRegister = intent.getBooleanExtra("register", false)
            if (isRegister) {
                recommendCode = intent.getStringExtra("recommendCode")
                phoneNumber = intent.getStringExtra("phoneNumber")
                registerEmail = intent.getStringExtra("registerEmail")
                currentTab = 2
            }

            Logger.error("RegisterActivity", "initBundleData==$authType")
            // A null or empty auth keeps the step chosen above. With neither extra the step is 0,
            // with register=true it is 2, and any non-empty auth gives 2.
            if (authType.isNullOrEmpty()) {
                return
            }
            currentTab = 2
        }
    }

    override fun initViews() {
        // FLAG_SECURE keeps the window out of screenshots and non-secure displays, because the
        // steps show passwords and identity data.
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE)
        // The "tabIndex" extra takes precedence, and currentTab from readIntentExtras is only its
        // default.
        currentTab = intent.getIntExtra("tabIndex", currentTab)
        inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        (findViewById(R.id.ivRight) as ImageView?)?.setImageResource(R.drawable.register_question_mark)

        fragmentManager = supportFragmentManager
        selectTab(currentTab)
        // Arguments are built only for the registration flow. Otherwise the first fragment gets
        // none.
        if (isRegister) {
            val bundle = Bundle()
            bundle.putString("recommendCode", recommendCode)
            bundle.putString("phoneNumber", phoneNumber)
            bundle.putString("registerEmail", registerEmail)
            showFragment(currentTab, bundle)
        } else
            showFragment(currentTab, null)
    }

    override fun initListeners() {
        (findViewById(R.id.tvLeft) as TextView?)?.setOnClickListener(this)
        (findViewById(R.id.ivRight) as ImageView?)?.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        // The clicked view is matched by equality against the views looked up again by id.
        when (view) {
            (findViewById(R.id.tvLeft) as TextView?) -> {
                onBackPressed()
            }
            (findViewById(R.id.ivRight) as ImageView?) -> {
                openHelpPage()
            }
        }
    }

    override fun showLoading() {
        showLoadingDialog()
    }

    override fun closeLoading() {
        dismissLoadingDialog()
    }

    private fun openHelpPage() {
        startActivity<CommonWebActivity>("url" to "https://www.baidu.com/index.php?tn=monline_3_dg")
    }

    /**
     * Only tab 0 shows the help icon. Tabs 2 and 3 share a title, and an unknown index leaves the
     * icon visible with an empty title.
     */
    private fun selectTab(tab: Int) {
        var isShowIcon = true
        var title = ""
        when (tab) {
            0 -> title = "注册账号"
            1 -> {
                isShowIcon = false
                title = "设置密码"
            }
            2 -> {
                isShowIcon = false
                title = "实名认证"
            }
            3 -> {
                isShowIcon = false
                title = "实名认证"
            }
        }
        (findViewById<View>(R.id.ivRight) as ImageView).visibility = if (isShowIcon) View.VISIBLE else View.GONE
        (findViewById<View>(R.id.tvCenter) as TextView).text = title
    }

    /**
     * An index outside 0 to 3 selects no fragment, so the screen is left unchanged.
     */
    private fun showFragment(tab: Int, bundle: Bundle?) {
        var selectedFragment: Fragment? = null
        when (tab) {
            0 -> selectedFragment = RegisterAccountNewFragment.newInstance()
            1 -> selectedFragment = RegisterSecondNewFragment.createInstance()
            // toString turns a null authType into the text "null".
            2 -> selectedFragment = AuthFirstNewFragment.newInstance(authType.toString())
            3 -> selectedFragment = AuthSecondNewFragment.newInstance()
        }
        if (selectedFragment != null) {
            replaceFragment(selectedFragment, bundle)
        }
    }

    /**
     * Every step, including the first, goes on the back stack, so the back-stack count is 1 on the
     * opening step and grows by one per openPage call.
     */
    private fun replaceFragment(fragment: Fragment, bundle: Bundle?) {
        fragmentTransaction = fragmentManager?.beginTransaction()
        if (bundle != null)
            fragment.arguments = bundle
        fragmentTransaction?.replace(R.id.flRegisterContent, fragment)
        fragmentTransaction?.addToBackStack(null)
        fragmentTransaction?.commit()

        if (isBackBlocked) {
            isBackBlocked = false
        }
    }

    /**
     * Fragments call this to move to another step. State, title and fragment are updated in that
     * order.
     */
    override fun openPage(tab: Int, bundle: Bundle?) {
        currentTab = tab
        selectTab(tab)
        showFragment(tab, bundle)
    }

    /**
     * Only the title and currentTab change here; the fragment is not replaced. A fragment calls
     * this when it resumes so the host reflects the visible step.
     */
    override fun setCurrentStep(step: Int) {
        selectTab(step)
        currentTab = step
    }

    override fun saveAccountInfo(phone: String, pwd: String) {
        this.phone = phone
        this.pwd = pwd

        // The password is sent AES-encrypted with the "login" key, while the plain text stays in
        // pwd for storage after success.
        loginPresenter?.login(phone, CryptoUtils.encryptAes(pwd, CryptoUtils.getKey("login")))
    }

    override fun onBackPressed() {
        // The keyboard is hidden through the top bar's window token before any navigation.
        inputMethodManager?.hideSoftInputFromWindow((findViewById<View>(R.id.rlTopBar) as RelativeLayout).windowToken, 0)
        // This is null if fragmentManager was never set, in which case every comparison below
        // fails and super handles the press.
        val fragmentSum = fragmentManager?.backStackEntryCount

        // With one entry left on steps 0, 2 or 3 the activity finishes. Step 1 with one entry
        // falls through to super. Example: step 0 then openPage(1) gives a count of 2, and back
        // pops to step 0.
        if (fragmentSum == 1 && !isBackBlocked && currentTab == 0) {
            finish()
        } else if (fragmentSum == 1 && !isBackBlocked && currentTab == 2) {
            finish()
        }else if (fragmentSum == 1 && !isBackBlocked && currentTab == 3) {
            finish()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * PowerAttorneyActivity opens and this screen closes only in the auth flow. Otherwise the call
     * does nothing.
     */
    override fun showNextPage() {
        Logger.error("RegisterActivity", "onShopInfoSuccess==$authType")
        if (! authType.isNullOrEmpty()) {
            startActivity<PowerAttorneyActivity>()
            finish()
        }
    }

    /**
     * The phone and password stored here are the plain values captured in saveAccountInfo.
     */
    override fun onLoginSuccess() {
        PrefUtils.setPhone(applicationContext, phone)
        PrefUtils.setPassWord(applicationContext, pwd)

        startActivity<MainActivity>()
        // RESULT_OK is set before finish so the caller that launched this screen receives a
        // success result.
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun showToast(message: String?) {
        if (message != null) {
            val toast = Toast.makeText(this, message, Toast.LENGTH_SHORT)
            toast.show()
        }
    }

    /**
     * This shows a short toast exactly like showToast, and a null message is ignored.
     */
    override fun showErrorDialog(message: String?) {
        if (message != null) {
            val toast = Toast.makeText(this, message, Toast.LENGTH_SHORT)
            toast.show()
        }
    }
}
