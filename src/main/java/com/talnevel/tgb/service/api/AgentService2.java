package com.talnevel.tgb.service.api;

import com.talnevel.tgb.core.callback.CallbackDispatcher;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.common.RequestPage;
import com.talnevel.tgb.entity.request.ActivityChooseAgentRequest;
import com.talnevel.tgb.entity.request.ChuYingRecommendRequest;
import com.talnevel.tgb.entity.request.MyAgentStatRequest;
import com.talnevel.tgb.entity.response.AgentDataResponse;
import com.talnevel.tgb.entity.response.MyAgentActivityDataResponse;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 代理商服务接口2
 */
public interface AgentService2 {

    /**
     * 查询活动可选代理商（分页）
     */
    void queryChooseAgentActivity(ActivityChooseAgentRequest req, RequestPage page, Function1<? super CallbackDispatcher<CommonResponse<List<AgentDataResponse>>>, Unit> response);

    /**
     * 提交 ChuYing 推荐
     */
    void submitChuYingRecommend(ChuYingRecommendRequest req, Function1<? super CallbackDispatcher<CommonResponse<Object>>, Unit> response);

    /**
     * 查询我的代理商活动数据
     */
    void getMyAgentStats(MyAgentStatRequest req, RequestPage page, Function1<? super CallbackDispatcher<CommonResponse<List<MyAgentActivityDataResponse>>>, Unit> response);
}
