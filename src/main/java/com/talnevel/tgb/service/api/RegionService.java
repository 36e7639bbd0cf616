package com.talnevel.tgb.service.api;

import com.talnevel.tgb.core.callback.CallbackDispatcher;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.response.RegionInfo;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

/**
 * 区域信息
 */
public interface RegionService {

    /**
     * 区域信息查询
     *
     * @param  areaCode 上级区域代码
     * @param  response  Callback Dispatcher
     */
    void queryRegionInfo(String areaCode,
            Function1<? super CallbackDispatcher<CommonResponse<RegionInfo>>, Unit> response);

}
