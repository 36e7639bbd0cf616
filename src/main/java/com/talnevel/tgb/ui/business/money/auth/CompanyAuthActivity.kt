/*
 * Runs a three-step company authentication flow, showing one step fragment at a time in flContent
 * with an ArrowProgressBar marking the current step. The step fragments drive it through the
 * RegisterNavigation callbacks openPage and setCurrentStep. Optional authentication details from
 * the intent are passed to the first step as an argument bundle. Each step change is pushed onto
 * the fragment back stack, and Back pops steps until only the first one is left.
 */
package com.talnevel.tgb.ui.business.money.auth

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentTransaction
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.RelativeLayout
import android.widget.TextView
import com.common.log.Logger
import com.tencent.bugly.crashreport.BuglyLog
import com.talnevel.tgb.R
import com.talnevel.tgb.entity.response.ServiceProviderAuthDetail
import com.talnevel.tgb.ui.base.UenBaseActivity
import com.talnevel.tgb.ui.business.money.register.register.RegisterNavigation
import com.talnevel.tgb.widget.progress.ArrowProgressBar

class CompanyAuthActivity : UenBaseActivity(), RegisterNavigation {

    /**
     * Holds the parcelable intent extra; initViews forwards it to the first step under the "value"
     * key.
     */
    private var serviceProviderDetail: ServiceProviderAuthDetail? = null
    private var inputMethodManager: InputMethodManager? = null
    private var fragmentManager: FragmentManager? = null
    private var fragmentTransaction: FragmentTransaction? = null
    /**
     * Stores the step index, from 0 to 2, that openPage and setCurrentStep last selected;
     * initViews opens this step.
     */
    private var currentTab: Int = 0

    companion object

    /**
     * Only indices 0, 1 and 2 move the progress bar; any other index leaves it unchanged.
     */
    private fun selectTab(index: Int) {
        when (index) {
            0 -> {
                findViewById<ArrowProgressBar>(R.id.arrowProgressBar).setSelectIndex(0)
            }
            1 -> {
                findViewById<ArrowProgressBar>(R.id.arrowProgressBar).setSelectIndex(1)
            }
            2 -> {
                findViewById<ArrowProgressBar>(R.id.arrowProgressBar).setSelectIndex(2)
            }
        }
    }

    /**
     * An index outside 0 to 2 leaves fragment null, so nothing is replaced.
     */
    private fun selectFragment(index: Int, bundle: Bundle?) {
        BuglyLog.d("CompanyAuthActivity", "[selectFragment] fragmentId->$index")
        var fragment: Fragment? = null
        when (index) {
            0 -> {
                fragment = CompanyCommonInfoFragment.newInstance()
            }
            1 -> {
                fragment = CompanyImageUploadFragment.createInstance()
            }
            2 -> {
                fragment = CompanyProtocolFragment.newInstance()
            }
        }
        fragment?.let { replaceFragment(it, bundle) }
    }

    /**
     * The bundle, when given, replaces the fragment's existing arguments as a whole and does not
     * merge with them.
     */
    private fun replaceFragment(fragment: Fragment, bundle: Bundle?) {
        this.fragmentTransaction = fragmentManager?.beginTransaction()
        bundle?.let {
            fragment.arguments = it
        }
        fragmentTransaction?.replace(R.id.flContent, fragment)
        // Each step becomes a back stack entry, so Back returns to the previous step instead of
        // leaving the activity.
        fragmentTransaction?.addToBackStack(null)
        fragmentTransaction?.commit()
    }

    override fun readIntentExtras() {
        intent?.also {
            serviceProviderDetail = it.getParcelableExtra("key")
            Logger.debug("CompanyAuthActivity", "initBundleData:$serviceProviderDetail")
        }
    }

    override fun initViews() {
        inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        findViewById<TextView>(R.id.tvCenter).text = "企业信息认证"
        // Must be set before selectFragment is called below; otherwise replaceFragment's safe
        // calls would skip the transaction without any error.
        fragmentManager = supportFragmentManager
        findViewById<ArrowProgressBar>(R.id.arrowProgressBar).setTabNameList("信息填写", "上传图片", "协议确认")
        selectTab(currentTab)

        if (serviceProviderDetail != null) {
            val bundle = Bundle()
            bundle.putParcelable("value", serviceProviderDetail)
            selectFragment(currentTab, bundle)
        } else {
            selectFragment(currentTab, null)
        }
    }

    override fun initListeners() {

    }

    /**
     * Moves the bar and swaps the fragment, unlike setCurrentStep, which only updates the bar and
     * the stored index.
     */
    override fun openPage(index: Int, bundle: Bundle?) {
        currentTab = index
        selectTab(index)
        selectFragment(index, bundle)
    }

    override fun saveAccountInfo(phone: String, pwd: String) {

    }

    override fun setCurrentStep(step: Int) {
        selectTab(step)
        currentTab = step
    }

    override fun showNextPage() {

    }

    override fun getLayoutId(): Int {
        return R.layout.money_activity_company_auth
    }

    override fun back(view: View) {
        onBackPressed()
    }

    /**
     * The keyboard is hidden first, so it does not stay open over the previous step or the screen
     * below.
     */
    override fun onBackPressed() {
        inputMethodManager?.also {
            it.hideSoftInputFromWindow(findViewById<RelativeLayout>(R.id.rlTopBar).windowToken, 0)
        }
        val count: Int? = this.fragmentManager?.backStackEntryCount
        // With 2 entries, after steps 0 and 1 were opened, Back pops to step 0; with 1 entry, the
        // activity finishes instead of popping to an empty container.
        if (count == null || count != 1) {
            super.onBackPressed()
        } else {
            finish()
        }
    }
}
