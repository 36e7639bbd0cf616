package com.talnevel.tgb.service.api;

import com.talnevel.tgb.core.callback.CallbackDispatcher;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.response.IncomeChartData;
import com.talnevel.tgb.entity.response.LineChartPoint;
import com.talnevel.tgb.entity.response.PartnerLineChartData;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 图表服务接口
 */
public interface ChartService {

    /**
     * 获取折线图点数据
     */
    void getLineChartPoints(int chartType, String date, Function1<? super CallbackDispatcher<CommonResponse<List<LineChartPoint>>>, Unit> response);

    /**
     * 获取收益图表数据
     */
    void getIncomeChartData(String orgId, int type, String date, Function1<? super CallbackDispatcher<CommonResponse<IncomeChartData>>, Unit> response);

    /**
     * 获取合作伙伴折线图数据
     */
    void getPartnerLineChartData(int chartType, String date, Function1<? super CallbackDispatcher<CommonResponse<PartnerLineChartData>>, Unit> response);

    /**
     * 获取合作伙伴折线图趋势
     */
    void getPartnerLineChartTrend(int chartType, String date, Function1<? super CallbackDispatcher<CommonResponse<PartnerLineChartData>>, Unit> response);
}
