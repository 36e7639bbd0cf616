package com.talnevel.tgb.service.api;

import com.talnevel.tgb.core.callback.CallbackDispatcher;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.request.CashBackDetailsRequest;
import com.talnevel.tgb.entity.response.SelectPartnerShopCountResponse;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

/**
 * 合作商户数统计
 */
public interface PartnerShopCountService {

    /**
     * 合作商户数统计
     *
     * @param  data  伙伴返现统计查询请求实体
     * @param  response  Callback Dispatcher
     */
    void selectPartnerShopCount(CashBackDetailsRequest data,
            Function1<? super CallbackDispatcher<CommonResponse<SelectPartnerShopCountResponse>>, Unit> response);

}
