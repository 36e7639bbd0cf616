/*
 * Declares the callbacks a choose-agent view must implement: show a loaded list of agents or a
 * load failure, and show the outcome of submitting a recommendation.
 */
package com.talnevel.tgb.ui.business.home.activity;

import com.talnevel.tgb.core.base.BaseView;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.response.AgentDataResponse;

import java.util.List;

public interface ChooseAgentContract {

    public interface View2 extends BaseView {
        void showAgentLoadError();

        void showAgents(CommonResponse<? extends List<AgentDataResponse>> commonResponse);

        /**
         * Receives the server's error message, which may be null when no exception was supplied.
         */
        void showRecommendError(String str);

        void showRecommendSuccess();
    }
}
