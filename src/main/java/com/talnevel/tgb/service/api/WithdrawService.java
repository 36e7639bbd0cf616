package com.talnevel.tgb.service.api;

import b.c.a.b_2;
import com.talnevel.tgb.core.callback.CallbackDispatcher;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.response.WithdrawCashPreResponse;
import com.talnevel.tgb.entity.response.WithdrawalResponse;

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
                              b_2<? super CallbackDispatcher<CommonResponse<Object>>, b.l> response);

    /**
     * 提现前查询
     * @param userId 机构编号
     * @param mercId 商户编号
     * @param response Callback Dispatcher
     */
    void queryWithdrawCashPre(String userId, String mercId,
                                    b_2<? super CallbackDispatcher<CommonResponse<WithdrawCashPreResponse>>,
                                            b.l> response);

    /**
     * 提现记录查询
     * @param serial 序列号
     * @param response Callback Dispatcher
     */
    void queryWithdrawal(String serial,
                               b_2<? super CallbackDispatcher<CommonResponse<WithdrawalResponse>>, b.l> response);
}
