/*
 * Declares the two sides of the terminal list screen. The view receives a page of terminals, a
 * load error for a page, or terminal statistics. The query side asks for a page of terminals, with
 * an optional loading indicator.
 */
package com.talnevel.tgb.ui.business.money.terminal;

import com.talnevel.tgb.core.base.BaseView;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.request.TerminalListRequest;
import com.talnevel.tgb.entity.response.TerminalInfo;
import com.talnevel.tgb.entity.response.TerminalInfoResponse;

import java.util.ArrayList;

public interface TerminalListContract {
    interface TerminalListView extends BaseView {

        void showTerminalList(CommonResponse<? extends ArrayList<TerminalInfo>> data, int page);

        void onLoadError(int page);

        void showTerminalInfo(TerminalInfoResponse data);
    }

    interface TerminalListQuery {
        void queryTerminals(TerminalListRequest data, int pages, int limit, boolean showLoading);
    }
}
