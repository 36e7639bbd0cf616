package com.talnevel.tgb.service.api;

import com.talnevel.tgb.core.callback.CallbackDispatcher;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.response.IntegralDetailResponse;
import com.talnevel.tgb.entity.response.MyIntegralResponse;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 积分服务接口
 */
public interface IntegralService {

    /**
     * 查询我的积分
     */
    void getMyIntegral(String date, Function1<? super CallbackDispatcher<CommonResponse<MyIntegralResponse>>, Unit> response);

    /**
     * 获取积分明细
     */
    void getIntegralDetails(String date, Function1<? super CallbackDispatcher<CommonResponse<List<IntegralDetailResponse>>>, Unit> response);
}
