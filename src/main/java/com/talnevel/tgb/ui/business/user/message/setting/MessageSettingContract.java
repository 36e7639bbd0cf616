/*
 * Declares the view callbacks that MessageSettingPresenter drives when it queries a user's
 * push-message settings and changes one push status, plus a static helper that supplies a default
 * for the status flag.
 */
package com.talnevel.tgb.ui.business.user.message.setting;

import com.talnevel.tgb.core.base.BaseView;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.response.PushQueryResponse;

import java.util.ArrayList;

public interface MessageSettingContract {

    public interface MessageSettingView extends BaseView {

        /**
         * Receives the same type the query was started with, so the view can tell which query
         * failed.
         */
        void onPushQueryFailed(int type);

        void updatePushStatusResults(boolean success);

        void showPushQueryResult(CommonResponse<? extends ArrayList<PushQueryResponse>> response, int type);

        public final class DefaultImpls {

            // Default-argument bridge: bit 0 of the mask means "success" was omitted and defaults to false
            public static void updatePushStatusResults(MessageSettingContract.MessageSettingView $this, boolean success, int mask, Object handler) {
                // A non-null handler means a super call, which this helper does not support, so it
                // throws.
                if(handler != null) {
                    throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: updatePushStatusResults");
                } else {
                    // Only bit 0 is read: mask 1 or 3 forces success to false, and mask 0 keeps
                    // the value passed in.
                    if((mask & 1) != 0) {
                        success = false;
                    }

                    $this.updatePushStatusResults(success);
                }
            }
        }
    }
}
