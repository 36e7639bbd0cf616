package com.talnevel.tgb.service.api;

import com.talnevel.tgb.core.callback.CallbackDispatcher;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.common.RequestPage;
import com.talnevel.tgb.entity.request.CashBackDetailsRequest;
import com.talnevel.tgb.entity.response.CashBackDetailsResponse;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 返现服务接口2
 */
public interface CashBackService2 {

    /**
     * 返现明细
     */
    void getCashBackDetails(CashBackDetailsRequest req, RequestPage page, Function1<? super CallbackDispatcher<CommonResponse<List<CashBackDetailsResponse>>>, Unit> response);

    /**
     * 获取返现统计
     */
    void getCashBackStatistics(CashBackDetailsRequest req, RequestPage page, Function1<? super CallbackDispatcher<CommonResponse<List<CashBackDetailsResponse>>>, Unit> response);

    /**
     * 获取返现记录
     */
    void getCashBackRecords(CashBackDetailsRequest req, RequestPage page, Function1<? super CallbackDispatcher<CommonResponse<List<CashBackDetailsResponse>>>, Unit> response);

    /**
     * 获取返现历史
     */
    void getCashBackHistory(CashBackDetailsRequest req, RequestPage page, Function1<? super CallbackDispatcher<CommonResponse<List<CashBackDetailsResponse>>>, Unit> response);
}
