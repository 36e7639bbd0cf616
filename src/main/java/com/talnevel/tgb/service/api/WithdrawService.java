package com.talnevel.tgb.service.api;

import com.talnevel.tgb.core.callback.CallbackDispatcher;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.response.WithdrawCashPreResponse;
import com.talnevel.tgb.entity.response.WithdrawalResponse;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

/**
 * 提现相关Api
 */
public interface WithdrawService {

    /**
     * 提现申请
     * @param userId 机构编号
     * @param password 密码
     * @param type 星级
     * @param response Callback Dispatcher
     */
    void submitWithdraw(String userId, String password, String type,
                              Function1<? super CallbackDispatcher<CommonResponse<Object>>, Unit> response);

    /**
     * 提现前查询
     * @param userId 机构编号
     * @param mercId 商户编号
     * @param response Callback Dispatcher
     */
    void queryWithdrawCashPre(String userId, String mercId,
                                    Function1<? super CallbackDispatcher<CommonResponse<WithdrawCashPreResponse>>,
                                            Unit> response);

    /**
     * 提现记录查询
     * @param serial 序列号
     * @param response Callback Dispatcher
     */
    void queryWithdrawal(String serial,
                               Function1<? super CallbackDispatcher<CommonResponse<WithdrawalResponse>>, Unit> response);
}
