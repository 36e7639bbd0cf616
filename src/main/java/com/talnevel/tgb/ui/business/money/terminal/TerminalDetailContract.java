/*
 * Declares the two sides of a terminal's detail screen. The view side receives terminal info, a
 * page of transfer history, or a history error tagged with the page that failed. The query side
 * starts those two requests.
 */
package com.talnevel.tgb.ui.business.money.terminal;

import com.talnevel.tgb.core.base.BaseView;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.response.TerminalInfoResponse;
import com.talnevel.tgb.entity.response.TransferHistoryInfo;

import java.util.ArrayList;

public interface TerminalDetailContract {

    interface TerminalDetailView extends BaseView {
        void showTerminalDetail(TerminalInfoResponse data);

        /**
         * Receives the same page number that was passed to the history query, so the view can tell
         * which page load failed.
         */
        void onHistoryError(int page);

        void showTransferHistory(CommonResponse<? extends ArrayList<TransferHistoryInfo>> data, int page);
    }


    interface TerminalDetailQuery {
        void queryTerminalInfo(String orgId, boolean showLoading);

        void queryTransferHistory(String orgId, String devNo, String isAll, int start, int limit);

        /**
         * Applies the default value of showLoading (false) when bit 2 of the mask is set.
         */
        final class DefaultImpls {

            /**
             * Example: mask 2 with showLoading true calls queryTerminalInfo(orgId, false). Mask 0
             * passes showLoading unchanged. Any non-null superHandler throws instead of calling.
             */
            public static void queryTerminalInfo$default(TerminalDetailQuery query, String orgId, boolean showLoading, int mask, Object superHandler) {
                if (superHandler == null) {
                    if ((mask & 2) != 0) {
                        showLoading = false;
                    }
                    query.queryTerminalInfo(orgId, showLoading);
                    return;
                }
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: terminalInfo");
            }
        }
    }

}
