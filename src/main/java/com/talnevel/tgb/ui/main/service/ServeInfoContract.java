/*
 * Pairs the serve-info view, which receives a loaded response, with the action that requests serve
 * info for an organisation and a flag.
 */
package com.talnevel.tgb.ui.main.service;

import com.talnevel.tgb.core.base.BaseView;
import com.talnevel.tgb.entity.response.ServeInfoResponse;

public interface ServeInfoContract {

    interface ServeInfoView extends BaseView {

        void serveInfoSuccess(ServeInfoResponse response);

    }

    public interface ServeInfoActions {

        void loadServeInfo(String orgId,boolean isRefresh);

    }
}
