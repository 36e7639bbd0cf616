package com.talnevel.tgb.service.api;

import com.talnevel.tgb.core.callback.CallbackDispatcher;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.common.RequestPage;
import com.talnevel.tgb.entity.request.SelectReachDetailsRequest;
import com.talnevel.tgb.entity.request.SelectReachNumRequest;
import com.talnevel.tgb.entity.response.SelectReachDetailsResponse;
import com.talnevel.tgb.entity.response.SelectReachNumResponse;

import java.util.List;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

/**
 * 触达接口
 */
public interface ReachService {

    /**
     * 补贴明细统计
     *
     * @param  request 补贴明细请求实体
     * @param  page  分页参数
     * @param  response  Callback Dispatcher
     */
    void selectReachDetails(SelectReachDetailsRequest request, RequestPage page,
            Function1<? super CallbackDispatcher<CommonResponse<List<SelectReachDetailsResponse>>>, Unit> response);

    /**
     * 补贴数量统计
     *
     * @param  request 补贴数量统计请求实体
     * @param  response  Callback Dispatcher
     */
    void selectReachNum(SelectReachNumRequest request,
            Function1<? super CallbackDispatcher<CommonResponse<SelectReachNumResponse>>, Unit> response);
}
