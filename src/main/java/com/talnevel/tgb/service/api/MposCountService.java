package com.talnevel.tgb.service.api;

import com.talnevel.tgb.core.callback.CallbackDispatcher;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.request.SelectMposCountRequest;
import com.talnevel.tgb.entity.response.SelectMposCountResponse;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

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
    void selectMposCount(SelectMposCountRequest request,
            Function1<? super CallbackDispatcher<CommonResponse<SelectMposCountResponse>>, Unit> response);

    /**
     * 商户交易数据统计
     *
     * @param  request 交易数据统计请求实体
     * @param  response  Callback Dispatcher
     */
    void selectMposCountDetail(SelectMposCountRequest request,
                 Function1<? super CallbackDispatcher<CommonResponse<SelectMposCountResponse>>, Unit> response);


}
