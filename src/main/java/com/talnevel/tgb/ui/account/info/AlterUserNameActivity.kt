/*
 * Edits one name field and saves it. initViews fills the box from the cached user info. The save
 * button trims the text and sends it with the orgId extra through UserAccountApi.cancelForm. A
 * loading dialog covers the request. On success the cache is changed, RESULT_OK is set and the
 * screen closes. On failure the error is toasted and the screen stays open.
 */
package com.talnevel.tgb.ui.account.info

import android.app.Activity
import android.widget.TextView
import com.talnevel.tgb.R
import com.talnevel.tgb.service.account.UserInfoCache
import com.talnevel.tgb.service.api.UserAccountApi
import com.talnevel.tgb.ui.base.UenBaseActivity
import kotlinx.android.synthetic.main.account_activity_alter_user_name.*
import org.jetbrains.anko.toast

/**
 * Edits the organisation name (PersonalInfoActivity, request 2, extra "orgId"): sends it
 * (userInfo/updateUserInfo), keeps it in the cached user info and answers RESULT_OK.
 */
class AlterUserNameActivity : UenBaseActivity() {

    private var orgId: String? = null

    override fun getLayoutId(): Int = R.layout.account_activity_alter_user_name

    override fun readIntentExtras() {
        // orgId stays null when the starter passes no "orgId" extra, and it is sent on as it is.
        orgId = intent.getStringExtra("orgId")
    }

    override fun initViews() {
        findViewById<TextView>(R.id.tvCenter)?.setText(R.string.account_alter_user_name)
        // The box stays empty when no user info is cached or the cached info has no orgName.
        etUserName.setText(UserInfoCache.getCachedUserInfo()?.result?.orgName)
    }

    override fun initListeners() {
        btnSave.setOnClickListener {
            // Only leading and trailing spaces are dropped, and an empty name is still sent.
            val name = etUserName.text.toString().trim()
            // Each tap starts its own request. The loading dialog counts its shows, so with
            // overlapping taps it closes only after every request has answered.
            UserAccountApi(this).cancelForm(orgId, name) {
                it.onStart { showLoadingDialog() }
                it.onSuccess {
                    dismissLoadingDialog()
                    // The cache is changed only after the server accepted the name, so a failed
                    // save leaves it as it was.
                    UserInfoCache.updateOrgName(name)
                    setResult(Activity.RESULT_OK)
                    finish()
                }
                // The entered text stays in the box, so the user can try again after the toast.
                it.onError { error ->
                    dismissLoadingDialog()
                    toast(error.toString())
                }
            }
        }
    }
}
