/*
 * Presenter that turns the transfer screen's three requests into TerminalService calls and sends
 * each result back to the transfer view. Each call registers start, success and error handlers on
 * the service callback. The two blocking requests show a loading indicator on start and close it
 * on both success and error. The terminal count lookup shows no indicator. Every view call uses a
 * safe call, so results arriving after the view is gone are dropped.
 */
package com.talnevel.tgb.ui.business.money.terminal.transfer

import com.talnevel.tgb.core.base.BasePresenter
import com.talnevel.tgb.entity.response.OwnTerminalType
import com.talnevel.tgb.service.api.TerminalService
import com.talnevel.tgb.service.api.TerminalServiceImpl
import com.talnevel.tgb.ui.base.UenBaseActivity

class BatchTransferPresenter(view: TransferContract.TransferView, activity: UenBaseActivity) : BasePresenter<TransferContract.TransferView, UenBaseActivity>(view, activity), TransferContract.TransferPresenter {
    /**
     * Built from the presenter's activity on first use, so no service exists until a request is
     * made.
     */
    private val terminalModel: TerminalService by lazy { TerminalServiceImpl(activity) }

    override fun requestBatchInfo(orgId: String) {
        terminalModel.getOwnTerminalType(orgId, "01") {

            it.onStart {
                view?.showLoading()
            }
            it.onSuccess {
                view?.closeLoading()
                // The nullable cast lets a null result reach the view as null instead of failing
                // here.
                view?.showOwnTerminalTypes(it.result as ArrayList<OwnTerminalType>?)
            }
            it.onError {
                view?.closeLoading()
                view?.showToast(it?.toString())
            }
        }
    }

    override fun requestTransferTerminals(orgId: String, terminalAbbre: String, startRange: String, endRange: String) {
        terminalModel.selectTerminalCount(orgId, terminalAbbre, startRange, endRange) {

            // Left empty on purpose: no loader is opened, so the success and error handlers close
            // none.
            it.onStart {
            }
            it.onSuccess {
                // Only the available terminal count from the result is forwarded; a null result
                // gives null.
                view?.showAllotBatch(it.result?.availableTerminals)
            }
            it.onError {
                view?.showToast(it?.toString())
            }
        }
    }

    override fun requestTransferTerminalsPaged(orgId: String, orgName: String, moveInOrgId: String, terminalAbbre: String, startRange: String, endRange: String) {
        terminalModel.transferBatchTerminal(orgId, orgName, moveInOrgId, terminalAbbre, startRange, endRange, "01") {

            it.onStart {
                view?.showLoading()
            }
            it.onSuccess {
                view?.closeLoading()
                // The whole transfer result goes to the view unchanged.
                view?.showBatchInfo(it.result)
            }
            it.onError {
                view?.closeLoading()
                view?.showToast(it?.toString())
            }
        }
    }
}
