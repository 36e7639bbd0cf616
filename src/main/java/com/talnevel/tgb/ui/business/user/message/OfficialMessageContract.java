/*
 * Declares the presenter and view pair for paged official messages: the presenter loads a page by
 * odName and userId, and the view is told of success or failure with the requested page passed
 * back.
 */
package com.talnevel.tgb.ui.business.user.message;

import com.talnevel.tgb.core.base.BaseView;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.response.OfficialMessageResponse;

import java.util.ArrayList;

public interface OfficialMessageContract {
    public interface Presenter {
        void loadOfficialMessages(String odName, String userId, int page, int pageSize);
    }

    public interface View2 extends BaseView {
        void onOfficialMessagesLoaded(CommonResponse<? extends ArrayList<OfficialMessageResponse>> response, int page);

        void onOfficialMessagesFailed(int page);
    }
}
