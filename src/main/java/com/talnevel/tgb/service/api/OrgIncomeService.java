package com.talnevel.tgb.service.api;

import com.talnevel.tgb.core.callback.CallbackDispatcher;
import com.talnevel.tgb.entity.common.CommonOrgIdReq;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.common.RequestPage;
import com.talnevel.tgb.entity.request.OrgIncomeRequest;
import com.talnevel.tgb.entity.request.SelectTradeShareProfitRequest;
import com.talnevel.tgb.entity.response.AllowanceDetailInfo;
import com.talnevel.tgb.entity.response.OrgIncomeInfo;
import com.talnevel.tgb.entity.response.ServiceTemplateInfo;
import com.talnevel.tgb.entity.response.TradeShareProfitInfo;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 机构收益服务接口
 */
public interface OrgIncomeService {

    /**
     * 获取服务模板信息
     */
    void getServiceTemplates(CommonOrgIdReq req, Function1<? super CallbackDispatcher<CommonResponse<List<ServiceTemplateInfo>>>, Unit> response);

    /***
     * 获取机构的收益
     */
    void getOrgIncome(OrgIncomeRequest req, RequestPage page, Function1<? super CallbackDispatcher<CommonResponse<List<OrgIncomeInfo>>>, Unit> response);

    /***
     * 查询机构交易分润金额
     */
    void getTradeShareProfit(SelectTradeShareProfitRequest req, Function1<? super CallbackDispatcher<CommonResponse<TradeShareProfitInfo>>, Unit> response);

    /***
     * 机构的交易补贴明细
     */
    void getAllowanceDetails(String orgId, String months, Function1<? super CallbackDispatcher<CommonResponse<List<AllowanceDetailInfo>>>, Unit> response);
}
