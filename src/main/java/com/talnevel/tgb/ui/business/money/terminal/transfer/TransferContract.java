/*
 * Declares the transfer screen's presenter requests (batch info by device number, and terminal
 * lists with or without paging) and the view callbacks that show owned terminal types, an allot
 * batch and batch info.
 */
package com.talnevel.tgb.ui.business.money.terminal.transfer;

import com.talnevel.tgb.core.base.BaseView;
import com.talnevel.tgb.entity.response.BatchTranfersTerminalInfo;
import com.talnevel.tgb.entity.response.OwnTerminalType;

import java.util.ArrayList;

public interface TransferContract {
    public interface TransferPresenter {
        void requestBatchInfo(String devNo);
        void requestTransferTerminals(String orgId, String isUsable, String devNo, String terminalBrand);
        /**
         * Same query as requestTransferTerminals plus a page and page size, both passed as
         * strings.
         */
        void requestTransferTerminalsPaged(String orgId, String isUsable, String page, String pageSize, String devNo, String terminalBrand);
    }
    public interface TransferView extends BaseView {
        void showOwnTerminalTypes(ArrayList<OwnTerminalType> types);
        void showAllotBatch(String allotBatch);
        void showBatchInfo(BatchTranfersTerminalInfo info);
    }
}
