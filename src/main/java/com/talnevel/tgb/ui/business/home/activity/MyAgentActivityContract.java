/*
 * Declares what an agent statistics view must handle: a loaded page of results or a failed page
 * load, each with the RequestPage that was requested.
 */
package com.talnevel.tgb.ui.business.home.activity;

import com.talnevel.tgb.core.base.BaseView;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.common.RequestPage;
import com.talnevel.tgb.entity.response.MyAgentActivityDataResponse;

import java.util.List;

public interface MyAgentActivityContract {

    public interface View2 extends BaseView {
        /**
         * The RequestPage is the one the presenter was asked to load, passed back unchanged
         * alongside the response.
         */
        void showMyAgentActivities(CommonResponse<? extends List<MyAgentActivityDataResponse>> commonResponse, RequestPage requestPage);

        void showMyAgentActivitiesError(RequestPage requestPage);
    }
}
