/*
 * Passes the view's e-mail update to UserAccountApi.submitForm. The request's start, success and
 * error callbacks are turned into the view's showLoading, onPersonalInfoUpdated and showToast
 * calls. Each callback checks view for null first, so it does nothing when there is no view.
 */
package com.talnevel.tgb.ui.account.info

import com.talnevel.tgb.core.base.BasePresenter
import com.talnevel.tgb.service.api.UserAccountApi
import com.trello.rxlifecycle2.LifecycleProvider

/** Sends the new e-mail (userInfo/updateUserEmail) and reports the outcome to the view. */
class PersonalInfoPresenter(view: PersonalInfoContract.PersonalInfoView, activity: LifecycleProvider<*>) :
        BasePresenter<PersonalInfoContract.PersonalInfoView, LifecycleProvider<*>>(view, activity),
        PersonalInfoContract.PersonalInfoUpdater {

    /**
     * Built on first use from the lifecycle provider, so no API object exists until an update is
     * sent.
     */
    private val model by lazy { UserAccountApi(activity) }

    override fun updatePersonalInfo(orgId: String, userId: String?, email: String) {
        model.submitForm(orgId, userId, email) {
            it.onStart { view?.showLoading() }
            it.onSuccess {
                // closeLoading runs first on both outcomes, so the loading shown in onStart is
                // always matched.
                view?.closeLoading()
                view?.onPersonalInfoUpdated()
            }
            it.onError { error ->
                view?.closeLoading()
                view?.showToast(error.toString())
            }
        }
    }
}
