/*
 * Presenter that loads the terminals of one organisation and batch, narrowed by a search key, for
 * the terminal detail view. It shows a loading indicator while the request runs and closes it on
 * success or error. It then hands the list to the view or shows the error's message.
 */
package com.talnevel.tgb.ui.business.money.terminal.transfer

import com.talnevel.tgb.core.base.BasePresenter
import com.talnevel.tgb.entity.response.TerminalInfo
import com.talnevel.tgb.service.api.TerminalService
import com.talnevel.tgb.service.api.TerminalServiceImpl
import com.talnevel.tgb.ui.base.UenBaseActivity

class TerminalQueryPresenter(view: TerminalDetailContract.TerminalDetailView, activity: UenBaseActivity) : BasePresenter<TerminalDetailContract.TerminalDetailView, UenBaseActivity>(view, activity), TerminalDetailContract.TerminalDetailPresenter {

    private val terminalModel: TerminalService by lazy { TerminalServiceImpl(activity) }

    override fun loadTerminals(orgId: String, allotBatch: String, searchKey: String) {
        terminalModel.selectTerminalListByStatus(orgId, allotBatch, searchKey) {

            it.onStart {
                view?.showLoading()
            }
            it.onSuccess {
                view?.closeLoading()
                // Non-null cast, unlike the nullable one in BatchTransferPresenter, so a null
                // result fails here.
                view?.showTerminals(it.result as ArrayList<TerminalInfo>)
            }
            it.onError {
                view?.closeLoading()
                // Shows the error's msg field, not its toString output as the batch presenter
                // does.
                view?.showToast(it?.msg)
            }
        }
    }
}
