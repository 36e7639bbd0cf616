package com.talnevel.tgb.service.api;

import com.talnevel.tgb.core.callback.CallbackDispatcher;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.request.CashBackDetailsRequest;
import com.talnevel.tgb.entity.response.IncomeHomePageBindInfoResponse;
import com.talnevel.tgb.entity.response.IncomeHomeResponse;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 收益首页服务接口
 */
public interface IncomeHomeService {

    /**
     * 获取收益首页信息
     */
    void getIncomeHome(CashBackDetailsRequest req, Function1<? super CallbackDispatcher<CommonResponse<IncomeHomeResponse>>, Unit> response);

    /**
     * 获取收益首页绑定信息
     */
    void getIncomeHomePageBindInfo(CashBackDetailsRequest req, Function1<? super CallbackDispatcher<CommonResponse<IncomeHomePageBindInfoResponse>>, Unit> response);
}
