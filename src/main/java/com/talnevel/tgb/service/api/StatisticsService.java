package com.talnevel.tgb.service.api;

import com.talnevel.tgb.core.callback.CallbackDispatcher;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.request.SelectFriendStatRequest;
import com.talnevel.tgb.entity.request.SelectShopStatRequest;
import com.talnevel.tgb.entity.request.SelectTerminalStatRequest;
import com.talnevel.tgb.entity.request.SelectTradeStatRequest;
import com.talnevel.tgb.entity.response.MonthTradingResp;
import com.talnevel.tgb.entity.response.PartnerStatisticalResp;
import com.talnevel.tgb.entity.response.PerformanceDirectlyReturnResponse;
import com.talnevel.tgb.entity.response.PerformancePartnerReturnResponse;
import com.talnevel.tgb.entity.response.PerformanceShopResponse;
import com.talnevel.tgb.entity.response.PerformanceTerminalResponse;
import com.talnevel.tgb.entity.response.PerformanceTradingResponse;
import com.talnevel.tgb.entity.response.ServeInfoResponse;
import com.talnevel.tgb.entity.response.ShopStatisticalResp;
import com.talnevel.tgb.entity.response.TerminalStatisticsResp;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

/**
 * 数据统计
 */
public interface StatisticsService {

    /**
     * 商户统计
     *
     * @param  statistics 商户统计请求实体
     * @param  response  Callback Dispatcher
     */
    void selectShopStat(SelectShopStatRequest statistics,
            Function1<? super CallbackDispatcher<CommonResponse<ShopStatisticalResp>>, Unit> response);

    /**
     * 伙伴统计
     *
     * @param  statistics 伙伴统计请求实体
     * @param  response  Callback Dispatcher
     */
    void selectFriendStat(SelectFriendStatRequest statistics,
            Function1<? super CallbackDispatcher<CommonResponse<PartnerStatisticalResp>>, Unit> response);

    /**
     * 终端统计
     *
     * @param data  数据统计请求实体
     * @param  response  Callback Dispatcher
     */
    void selectTerminalStat(SelectTerminalStatRequest data,
            Function1<? super CallbackDispatcher<CommonResponse<TerminalStatisticsResp>>, Unit> response);


    /**
     * 交易统计
     *
     * @param  request 交易统计请求实体
     * @param  response  Callback Dispatcher
     */
    void selectTradeStat(SelectTradeStatRequest request,
            Function1<? super CallbackDispatcher<CommonResponse<MonthTradingResp>>, Unit> response);

    /**
     * 交易统计
     *
     * @param  startTime 开始时间
     * @param  endTime 结束时间
     * @param  userId 用户编号
     * @param  response  Callback Dispatcher
     */
    void selectPerformanceTrading(String userId, String startTime, String endTime,
    Function1<? super CallbackDispatcher<CommonResponse<PerformanceTradingResponse>>, Unit> response);
    /**
     * 商户明细
     *
     * @param  startTime 开始时间
     * @param  endTime 结束时间
     * @param  userId 用户编号
     * @param  response  Callback Dispatcher
     */
    void selectPerformanceShop(String userId, String startTime, String endTime,
            Function1<? super CallbackDispatcher<CommonResponse<PerformanceShopResponse>>, Unit> response);
    /**
     * 终端统计
     *
     * @param  startTime 开始时间
     * @param  endTime 结束时间
     * @param  userId 用户编号
     * @param  response  Callback Dispatcher
     */
    void selectPerformanceTerminal(String userId, String startTime, String endTime,
            Function1<? super CallbackDispatcher<CommonResponse<PerformanceTerminalResponse>>, Unit> response);
    /**
     * 直营成员返现
     *
     * @param  startTime 开始时间
     * @param  userId 用户编号
     * @param  response  Callback Dispatcher
     */
    void selectPerformanceDirectlyReturn(String userId, String startTime,
            Function1<? super CallbackDispatcher<CommonResponse<PerformanceDirectlyReturnResponse>>, Unit> response);
    /**
     * 伙伴成员返现
     *
     * @param  startTime 开始时间
     * @param  userId 用户编号
     * @param  response  Callback Dispatcher
     */
    void selectPerformancePartnerReturn(String userId, String startTime,
            Function1<? super CallbackDispatcher<CommonResponse<PerformancePartnerReturnResponse>>, Unit> response);

    /**
     * 查询服务信息
     * @param  userId 用户编号
     * @param  response  Callback Dispatcher
     */
    void queryServeInfo(String userId,
            Function1<? super CallbackDispatcher<CommonResponse<ServeInfoResponse>>, Unit> response);
}
