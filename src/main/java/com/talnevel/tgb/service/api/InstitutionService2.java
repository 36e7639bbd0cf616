package com.talnevel.tgb.service.api;

import com.talnevel.tgb.core.callback.CallbackDispatcher;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.response.BaoShiJieInstitutionsResponse;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 机构服务接口2
 */
public interface InstitutionService2 {

    /**
     * 获取 BaoShiJie 机构信息
     */
    void getBaoShiJieInstitutions(String merchantId, Function1<? super CallbackDispatcher<CommonResponse<BaoShiJieInstitutionsResponse>>, Unit> response);
}
