/*
 * Declares the asynchronous message API: paged lists of official messages, timely messages and
 * push queries, single-message details, headlines, the latest message time, and two write calls
 * that log a read or confirm a message. Each method returns void and delivers its CommonResponse
 * through a Kotlin function that is handed a CallbackDispatcher.
 */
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
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public interface MessageService {

    /**
     * Paged by iPage and iSize like the timely and push lists, and also filtered by strPriority.
     */
    public void getOfficialMessages(String iUserId, String strPriority,int iPage,int iSize, Function1<? super CallbackDispatcher<CommonResponse<List<OfficialMessageResponse>>>, Unit> callback);

    public void getTimelyMessages(String iUserId,int iPage,int iSize, Function1<? super CallbackDispatcher<CommonResponse<List<TimelyMessageResponse>>>, Unit> callback);

    public void getPushQueries(String iUserId,int iPage,int iSize, Function1<? super CallbackDispatcher<CommonResponse<List<PushQueryResponse>>>, Unit> callback);

    /**
     * Records a read of message strId for the user; the response carries an InsertReadLogResponse,
     * whereas confirmMessage returns an untyped Object payload.
     */
    public void insertReadLog(String iUserId,String strId, Function1<? super CallbackDispatcher<CommonResponse<InsertReadLogResponse>>, Unit> callback);

    public void confirmMessage(String iUserId,String strId, Function1<? super CallbackDispatcher<CommonResponse<Object>>, Unit> callback);

    public void getHeadlines(String iUserId, Function1<? super CallbackDispatcher<CommonResponse<List<HeadlinesResponse>>>, Unit> callback);

    /**
     * Both detail lookups take only the message id, with no user id.
     */
    public void getTimelyMessageDetails(String strId, Function1<? super CallbackDispatcher<CommonResponse<TimelyMessageDetailsResponse>>, Unit> callback);

    public void getOfficialMessageDetails(String strId, Function1<? super CallbackDispatcher<CommonResponse<OfficialMessageDetailsResponse>>, Unit> callback);

    public void getLatestMessageTime(String iUserId, Function1<? super CallbackDispatcher<CommonResponse<LatestMessageTimeResponse>>, Unit> callback);
}
