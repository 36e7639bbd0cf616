package com.talnevel.tgb.service.api;

import com.talnevel.tgb.core.callback.CallbackDispatcher;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.request.CashBackDetailsRequest;
import com.talnevel.tgb.entity.request.MachinesDeviceNumRequest;
import com.talnevel.tgb.entity.response.MachinesDeviceNumResponse;
import com.talnevel.tgb.entity.response.MachinesNumResponse;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 设备服务接口
 */
public interface MachinesService {

    /**
     * 查询设备数量
     */
    void getMachinesDeviceNum(MachinesDeviceNumRequest req, Function1<? super CallbackDispatcher<CommonResponse<MachinesDeviceNumResponse>>, Unit> response);

    /**
     * 获取机具数量
     */
    void getMachinesNum(CashBackDetailsRequest req, Function1<? super CallbackDispatcher<CommonResponse<MachinesNumResponse>>, Unit> response);
}
