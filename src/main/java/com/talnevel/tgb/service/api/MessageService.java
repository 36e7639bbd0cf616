package com.talnevel.tgb.service.api;

import com.talnevel.tgb.core.callback.CallbackDispatcher;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.response.HeadlinesResponse;
import com.talnevel.tgb.entity.response.InsertReadLogResponse;
import com.talnevel.tgb.entity.response.LatestMessageTimeResponse;
import com.talnevel.tgb.entity.response.OfficialMessageDetailsResponse;
import com.talnevel.tgb.entity.response.OfficialMessageResponse;
import com.talnevel.tgb.entity.response.PushQueryResponse;
import com.talnevel.tgb.entity.response.TimelyMessageDetailsResponse;
import com.talnevel.tgb.entity.response.TimelyMessageResponse;

import java.util.List;

/**
 * Every method reports through the callback. User and message ids are strings throughout.
 */
public interface MessageService {

    /**
     * iPage and iSize are passed through as given. This interface sets no range for them.
     */
    public void getOfficialMessages(String iUserId, String strPriority,int iPage,int iSize, b.c.a.b_2<? super CallbackDispatcher<CommonResponse<List<OfficialMessageResponse>>>, b.l> callback);

    public void getTimelyMessages(String iUserId,int iPage,int iSize, b.c.a.b_2<? super CallbackDispatcher<CommonResponse<List<TimelyMessageResponse>>>, b.l> callback);

    public void getPushQueries(String iUserId,int iPage,int iSize, b.c.a.b_2<? super CallbackDispatcher<CommonResponse<List<PushQueryResponse>>>, b.l> callback);

    /**
     * Uses the same user and message id pair as confirmMessage, but the two calls have different
     * response types.
     */
    public void insertReadLog(String iUserId,String strId, b.c.a.b_2<? super CallbackDispatcher<CommonResponse<InsertReadLogResponse>>, b.l> callback);

    public void confirmMessage(String iUserId,String strId, b.c.a.b_2<? super CallbackDispatcher<CommonResponse<Object>>, b.l> callback);

    public void getHeadlines(String iUserId, b.c.a.b_2<? super CallbackDispatcher<CommonResponse<List<HeadlinesResponse>>>, b.l> callback);

    /**
     * Details are looked up by message id alone, with no user id.
     */
    public void getTimelyMessageDetails(String strId, b.c.a.b_2<? super CallbackDispatcher<CommonResponse<TimelyMessageDetailsResponse>>, b.l> callback);

    public void getOfficialMessageDetails(String strId, b.c.a.b_2<? super CallbackDispatcher<CommonResponse<OfficialMessageDetailsResponse>>, b.l> callback);

    /**
     * Only the timestamp holder is returned, not any messages.
     */
    public void getLatestMessageTime(String iUserId, b.c.a.b_2<? super CallbackDispatcher<CommonResponse<LatestMessageTimeResponse>>, b.l> callback);
}
