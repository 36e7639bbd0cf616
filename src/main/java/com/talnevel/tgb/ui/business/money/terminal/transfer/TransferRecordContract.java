/*
 * Declares how transfer history is requested page by page and how the view receives records or a
 * failure for that page; DefaultImpls lets callers omit showLoading.
 */
package com.talnevel.tgb.ui.business.money.terminal.transfer;

import com.talnevel.tgb.core.base.BaseView;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.response.TransferHistoryInfo;

import java.util.ArrayList;

public interface TransferRecordContract {
    public interface TransferRecordPresenter {
        public void getTransferRecords(String orgId, String devNo, String isAll, int page, int pageSize, boolean showLoading);

        /**
         * Stands in for a Kotlin default argument: bit 0x20 is 1 shl 5, the sixth parameter, so
         * mask 0x20 forces false and mask 0 keeps the caller's value.
         */
        final class DefaultImpls {
            // Applies the default value (false) of showLoading when bit 0x20 of the mask is set
            public static void getTransferRecords$default(TransferRecordPresenter presenter, String orgId, String devNo, String isAll, int page, int pageSize, boolean showLoading, int mask, Object handler) {
                // A non-null handler marks a super call, which this form cannot serve, so it fails
                // instead of dispatching.
                if (handler != null) {
                    throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getTransferRecords");
                }
                presenter.getTransferRecords(orgId, devNo, isAll, page, pageSize, (mask & 0x20) != 0 ? false : showLoading);
            }
        }
    }
    public interface TransferRecordView extends BaseView {
        public void showTransferRecords(CommonResponse<? extends ArrayList<TransferHistoryInfo>> records, int page);
        public void onLoadFailed(int page);
    }
}
