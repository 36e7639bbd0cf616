/*
 * Declares what the detail screen's presenter can be asked to do: load a timely or official
 * message, or mark one as read. It also declares the view callbacks that receive each response.
 * The answer to markAsRead arrives at onReadLogInserted, which the activity uses to update the
 * read and unread state it returns.
 */
package com.talnevel.tgb.ui.business.user.message;

import com.talnevel.tgb.core.base.BaseView;
import com.talnevel.tgb.entity.response.InsertReadLogResponse;
import com.talnevel.tgb.entity.response.OfficialMessageDetailsResponse;
import com.talnevel.tgb.entity.response.TimelyMessageDetailsResponse;

public interface MessageDetailsContract {
    interface Presenter {
        void markAsRead( String messageId, String userId);

        void loadOfficialMessage( String msgNo);

        void loadTimelyMessage( String msgId);
    }

    interface View extends BaseView {
        void onReadLogInserted( InsertReadLogResponse response);

        void showOfficialMessage( OfficialMessageDetailsResponse response);

        void showTimelyMessage( TimelyMessageDetailsResponse response);
    }
}
