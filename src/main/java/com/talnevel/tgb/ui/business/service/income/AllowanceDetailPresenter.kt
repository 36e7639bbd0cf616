/*
 * Loads the allowance details for one organization and trade month through OrgIncomeRemote and
 * hands the resulting list to the view. A loading indicator opens when the request starts and
 * closes on success or error. Every view call is a safe call, so a callback that arrives after the
 * view is gone does nothing.
 */
package com.talnevel.tgb.ui.business.service.income

import com.talnevel.tgb.core.base.BasePresenter
import com.talnevel.tgb.entity.response.AllowanceDetailInfo
import com.talnevel.tgb.service.api.OrgIncomeService
import com.talnevel.tgb.service.api.OrgIncomeRemote
import com.talnevel.tgb.ui.base.UenBaseActivity

class AllowanceDetailPresenter(view: AllowanceIncomeContract.AllowanceIncomeView, activity: UenBaseActivity)
    : BasePresenter<AllowanceIncomeContract.AllowanceIncomeView, UenBaseActivity>(view, activity),
    AllowanceIncomeContract.AllowanceIncomePresenter  {

    /**
     * Lazy, so the remote is created on the first load call and reused by later calls.
     */
    private val incomeModel: OrgIncomeService by lazy { OrgIncomeRemote(activity) }

    override fun loadAllowanceDetails(orgId: String, tradeMonth: String) {
        incomeModel.getAllowanceDetails(orgId, tradeMonth) {
            it.onStart {
                view?.showLoading()
            }
            it.onSuccess {
                view?.closeLoading()
                // A null result passes through the nullable cast and reaches showAllowances as
                // null.
                view?.showAllowances(it.result as ArrayList<AllowanceDetailInfo>?)
            }
            it.onError {
                view?.closeLoading()
                // The error object's toString() becomes the toast text.
                view?.showToast(it?.toString())
            }
        }
    }

}
