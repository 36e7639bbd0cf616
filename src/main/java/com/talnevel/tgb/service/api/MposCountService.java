package com.talnevel.tgb.service.api;

import b.c.a.b_2;
import com.talnevel.tgb.core.callback.CallbackDispatcher;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.request.SelectMposCountRequest;
import com.talnevel.tgb.entity.response.SelectMposCountResponse;

/**
 * 交易数据统计
 */
public interface MposCountService {

    /**
     * 商户MPOS绑定数量
     *
     * @param  request 交易数据统计请求实体
     * @param  response  Callback Dispatcher
     */
    void selectMposBindCount(SelectMposCountRequest request,
            b_2<? super CallbackDispatcher<CommonResponse<SelectMposCountResponse>>, b.l> response);

    /**
     * 商户交易数据统计
     *
     * @param  request 交易数据统计请求实体
     * @param  response  Callback Dispatcher
     */
    void selectMposTradeCount(SelectMposCountRequest request,
                 b_2<? super CallbackDispatcher<CommonResponse<SelectMposCountResponse>>, b.l> response);


}
