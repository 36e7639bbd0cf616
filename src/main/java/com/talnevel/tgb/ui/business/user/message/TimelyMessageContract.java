/*
 * Declares the presenter and view pair for paged timely messages: the presenter loads a page by
 * odSign, and the view learns of success or failure together with the requested page.
 */
package com.talnevel.tgb.ui.business.user.message;

import com.talnevel.tgb.core.base.BaseView;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.response.TimelyMessageResponse;

import java.util.ArrayList;

public interface TimelyMessageContract {
    public interface Presenter {
        void loadTimelyMessages(String odSign, int page, int pageSize);
    }

    public interface View2 extends BaseView {
        void onTimelyMessagesLoaded(CommonResponse<? extends ArrayList<TimelyMessageResponse>> response, int page);

        void onTimelyMessagesFailed(int page);
    }
}
