/*
 * Pairs a presenter that loads terminals for an org code, allot batch and search key with a view
 * that receives the resulting list.
 */
package com.talnevel.tgb.ui.business.money.terminal.transfer;

import com.talnevel.tgb.core.base.BaseView;
import com.talnevel.tgb.entity.response.TerminalInfo;

import java.util.ArrayList;

public interface TerminalDetailContract {
    public interface TerminalDetailPresenter {
        public void loadTerminals(String orgCode, String allotBatch, String searchKey);
    }
    public interface TerminalDetailView extends BaseView {
        public void showTerminals(ArrayList<TerminalInfo> terminals);
    }
}
