package com.talnevel.tgb.service.api;

import b.c.a.b_2;
import com.talnevel.tgb.core.callback.CallbackDispatcher;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.response.RegionInfo;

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
            b_2<? super CallbackDispatcher<CommonResponse<RegionInfo>>, b.l> response);

}
