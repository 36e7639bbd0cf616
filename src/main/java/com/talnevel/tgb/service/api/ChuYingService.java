package com.talnevel.tgb.service.api;

import com.talnevel.tgb.core.callback.CallbackDispatcher;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.request.ChuYingActivityInfoRequest;
import com.talnevel.tgb.entity.request.ChuYingJoinRequest;
import com.talnevel.tgb.entity.request.ChuYingStageInfoRequest;
import com.talnevel.tgb.entity.response.ChuYingActivityResponse;
import com.talnevel.tgb.entity.response.ChuYingStageInfoResponse;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * ChuYing 服务接口
 */
public interface ChuYingService {

    /**
     * 参加活动
     */
    void joinActivity(ChuYingJoinRequest req, Function1<? super CallbackDispatcher<CommonResponse<Object>>, Unit> response);

    /**
     * 活动信息查询
     */
    void getActivityInfo(ChuYingActivityInfoRequest req, Function1<? super CallbackDispatcher<CommonResponse<List<ChuYingActivityResponse>>>, Unit> response);

    /**
     * 阶段信息查询
     */
    void getStageInfo(ChuYingStageInfoRequest request, Function1<? super CallbackDispatcher<CommonResponse<ChuYingStageInfoResponse>>, Unit> response);
}
