/*
 * Loads the referrer once, while the views are built. The cached user's userId is sent through
 * AccountModel.getMyRecommend, and the answer fills the name and phone fields. A loading dialog
 * covers the request, and an error is shown as a toast.
 */
package com.talnevel.tgb.ui.account.recommend

import android.widget.TextView
import com.talnevel.tgb.R
import com.talnevel.tgb.service.account.UserInfoCache
import com.talnevel.tgb.service.api.AccountModel
import com.talnevel.tgb.ui.base.UenBaseActivity
import kotlinx.android.synthetic.main.account_activity_recommend_people.*
import org.jetbrains.anko.toast

/** 我的推荐人: name and phone of the user's referrer (userInfo/selectParentInfo). */
class MyRecommendPeopleActivity : UenBaseActivity() {

    override fun getLayoutId(): Int = R.layout.account_activity_recommend_people

    override fun readIntentExtras() {}

    override fun initViews() {
        findViewById<TextView>(R.id.tvCenter)?.setText(R.string.account_recommend_people)
        // With no cached user or no userId, no request is sent and both fields keep their layout
        // text.
        val userId = UserInfoCache.getCachedUserInfo()?.result?.userId ?: return
        AccountModel(this).getMyRecommend(userId) {
            it.onStart { showLoadingDialog() }
            it.onSuccess { response ->
                dismissLoadingDialog()
                // A response without a result leaves both fields as they are, although the dialog
                // is still closed.
                response.result?.let { people ->
                    tvRecommendName.text = people.parentName
                    tvRecommendPhone.text = people.parentTel
                }
            }
            it.onError { error ->
                dismissLoadingDialog()
                toast(error.toString())
            }
        }
    }

    override fun initListeners() {}
}
