/*
 * Declares the presenter calls and view callbacks for the terminal transfer screen: a status
 * lookup, batch and paged terminal queries, and submitting a transfer, with results coming back as
 * terminal lists, type lists, paged records or a transfer response.
 */
package com.talnevel.tgb.ui.business.money.terminal.transfer;

import com.talnevel.tgb.core.base.BaseView;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.response.OwnTerminalType;
import com.talnevel.tgb.entity.response.TerminalInfo;
import com.talnevel.tgb.entity.response.TransferTerminalResponse;

import java.util.ArrayList;

public interface TerminalTransferContract {
    public interface TerminalTransferPresenter {
        public void queryTerminalStatus(String posNo, String orgCode);
        /**
         * Paging arguments here are strings, unlike the int page and size taken by
         * requestTerminalPage.
         */
        public void queryTerminalsByBatch(String isAll, String pageNo, String pageSize, String allotBatch, String adavnceId);
        public void requestTerminalPage(String orgId, String status, int type, String usable, int pageNo, int size);

        public void submitTransferTerminals(String olOrgId, String newAgent, String isAll, ArrayList<String> list, String devNo);
    }
    public interface TerminalTransferView extends BaseView {
        public void showTerminalList(ArrayList<TerminalInfo> terminals);
        public void showOwnTerminalTypes(ArrayList<OwnTerminalType> types);
        /**
         * The page number is passed alongside the response, and showPageFailure takes the same
         * number, so each result or failure can be matched to its requested page.
         */
        public void showTerminalRecords(CommonResponse<? extends ArrayList<TerminalInfo>> response, int page);
        public void showPageFailure(int page);
        public void onRefreshComplete();
        public void showTransferTerminal(TransferTerminalResponse response);
    }
}
