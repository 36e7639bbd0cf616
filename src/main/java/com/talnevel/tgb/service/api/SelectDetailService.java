package com.talnevel.tgb.service.api;

import com.talnevel.tgb.core.callback.CallbackDispatcher;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.common.RequestPage;
import com.talnevel.tgb.entity.request.SelectEposRequest;
import com.talnevel.tgb.entity.request.SelectMposRequest;
import com.talnevel.tgb.entity.response.SelectDetailResponse;

import java.util.List;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

/**
 * 交易明细接口
 */
public interface SelectDetailService {

    /**
     * MPOS交易明细
     *
     * @param  request MPOS交易明细请求实体
     * @param  page  分页参数
     * @param  response  Callback Dispatcher
     */
    void selectMposDetails(SelectMposRequest request, RequestPage page,
            Function1<? super CallbackDispatcher<CommonResponse<List<SelectDetailResponse>>>, Unit> response);

    /**
     * EPOS交易明细
     *
     * @param  request EPOS交易明细请求实体
     * @param  page  分页参数
     * @param  response  Callback Dispatcher
     */
    void selectEposDetails(SelectEposRequest request, RequestPage page,
            Function1<? super CallbackDispatcher<CommonResponse<List<SelectDetailResponse>>>, Unit> response);
}
