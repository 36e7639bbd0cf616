/*
 * Turns four terminal actions into service calls and sends each call's progress back to the view.
 * Each method hands a callback block to the shared TerminalService and registers three handlers on
 * it. The start handler shows loading, the success handler closes loading and passes the result to
 * the view, and the error handler closes loading and shows the error as a toast. Only the service
 * instance and a nullable view are shared between calls, so every view call is null-safe.
 */
package com.talnevel.tgb.ui.business.money.terminal.transfer

import com.talnevel.tgb.core.base.BasePresenter
import com.talnevel.tgb.entity.common.CommonResponse
import com.talnevel.tgb.entity.request.TerminalListRequest
import com.talnevel.tgb.entity.response.OwnTerminalType
import com.talnevel.tgb.entity.response.TerminalInfo
import com.talnevel.tgb.service.api.TerminalService
import com.talnevel.tgb.service.api.TerminalServiceImpl
import com.talnevel.tgb.ui.base.UenBaseActivity

class TerminalTransferPresenter(view: TerminalTransferContract.TerminalTransferView,
                                activity: UenBaseActivity) : BasePresenter<TerminalTransferContract.TerminalTransferView, UenBaseActivity>(view, activity), TerminalTransferContract.TerminalTransferPresenter {

    /**
     * Created on first use from the activity given to the constructor, then reused by all four
     * request methods.
     */
    private val terminalModel: TerminalService by lazy {
        TerminalServiceImpl(activity)
    }

    /**
     * 获取设备列表
     */
    override fun requestTerminalPage(orgId: String, devNo: String, status: Int, relationType: String, pageNo: Int, pageSize: Int) {
        // Only orgId, devNo, status and relationType vary per call; depositType is always sent empty
        // and optionStatus as 0.
        terminalModel.selectTerminalList(TerminalListRequest(orgId = orgId,
                devNo = devNo,
                devStatus = status,
                depositType = "",
                optionStatus = 0,
                relationType = relationType),
                pageNo,
                pageSize
        ) {
            it.setOnSubscribeListener {
                // 显示对话框
                view?.showLoading()
            }
            it.onSubscribe {
                // 关闭对话框
                view?.closeLoading()
                // The whole response is cast, not just its result, and pageNo is echoed back so
                // the view knows which page these records belong to.
                view?.showTerminalRecords(it as CommonResponse<ArrayList<TerminalInfo>>, pageNo)
            }
            it.setOnErrorListener { e ->
                // 关闭对话框
                view?.closeLoading()
                view?.showToast(e?.toString())
                // The failed page number is passed along, so if page 3 fails the view can treat
                // only that page as failed.
                view?.showPageFailure(pageNo)
            }
        }
    }

    /**
     * 转入机构
     */
    override fun submitTransferTerminals(orgId: String, moveInOrgId: String, orgName: String, terminalNumbers: ArrayList<String>, relationType: String) {
        terminalModel.transferTerminal(orgId, moveInOrgId, orgName, terminalNumbers, relationType) {
            it.setOnSubscribeListener {
                // 显示对话框
                view?.showLoading()
            }
            it.onSubscribe {
                // 关闭对话框
                view?.closeLoading()
                // Unlike the page request, only the response's result is forwarded, with no cast.
                view?.showTransferTerminal(it.result)
            }
            it.setOnErrorListener {
                // 关闭对话框
                view?.closeLoading()
                view?.showToast(it?.toString())
            }
        }
    }

    /**
     * 终端类型
     */
    override fun queryTerminalStatus(orgId: String, relationType: String) {
        terminalModel.getOwnTerminalType(orgId, relationType) {
            it.setOnSubscribeListener {
                // 显示对话框
                view?.showLoading()
            }
            it.onSubscribe {
                // 关闭对话框
                view?.closeLoading()
                // The result is cast to a list of OwnTerminalType before reaching the view.
                view?.showOwnTerminalTypes(it.result as ArrayList<OwnTerminalType>)
            }
            it.setOnErrorListener {
                // 关闭对话框
                view?.closeLoading()
                view?.showToast(it?.toString())
            }
        }
    }

    /**
     * 按机构批量选中终端
     */
    override fun queryTerminalsByBatch(orgId: String, terminalAbbre: String, startRange: String, endRange: String, relationType: String) {
        // startRange and endRange are passed through as strings, with no parsing or range check
        // here.
        terminalModel.selectTerminalsByCondition(orgId, terminalAbbre, startRange, endRange, relationType) {
            it.setOnSubscribeListener {
                // 显示对话框
                view?.showLoading()
            }
            it.onSubscribe {
                // 关闭对话框
                view?.closeLoading()
                view?.showTerminalList(it.result as ArrayList<TerminalInfo>)
            }
            it.setOnErrorListener { e ->
                // 关闭对话框
                view?.closeLoading()
                view?.showToast(e?.toString())
                // Only this error handler also ends the view's refresh state; its success path
                // does not call onRefreshComplete.
                view?.onRefreshComplete()
            }

        }
    }
}
