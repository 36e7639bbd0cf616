package com.talnevel.tgb.service.api;

import com.talnevel.tgb.core.callback.CallbackDispatcher;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.request.ParentBankInfo;
import com.talnevel.tgb.entity.response.GetBankNameResponse;
import com.talnevel.tgb.entity.response.OcrBankCardInfo;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 银行卡服务接口2
 */
public interface BankCardService2 {

    /**
     * 查询上级银行列表
     */
    void getParentBanks(String bankCardNo, int pageNo, int pageSize, Function1<? super CallbackDispatcher<CommonResponse<List<ParentBankInfo>>>, Unit> response);

    /**
     * 新增银行卡绑定
     */
    void addBankCard(String merchantId, String userIdCard, String userName, String contact, String address, String cardNo, String bankName, Function1<? super CallbackDispatcher<CommonResponse<Object>>, Unit> response);

    /**
     * 更新银行卡
     */
    void updateBankCard(String merchantId, String userIdCard, String userName, String contact, String address, String cardNo, String bankName, String ipAddress, String resCode, Function1<? super CallbackDispatcher<CommonResponse<Object>>, Unit> response);

    /**
     * 提交银行卡申请
     */
    void submitBankCardApplication(String merchantId, String bankCardNo, String bankName, String cardHolderName, String idCard, String phone, String smsCode, String accountNo, String accountName, String accountBank, Function1<? super CallbackDispatcher<CommonResponse<Object>>, Unit> response);

    /**
     * 删除银行卡绑定
     */
    void deleteBankCard(String userIdCard, String userName, String contact, String uuid, String address, String cardNo, String bankName, Function1<? super CallbackDispatcher<CommonResponse<Object>>, Unit> response);

    /**
     * 识别银行卡
     */
    void recognizeBankCard(String accountName, Function1<? super CallbackDispatcher<CommonResponse<OcrBankCardInfo>>, Unit> response);

    /**
     * 获取银行名称
     */
    void getBankName(String uuid, Function1<? super CallbackDispatcher<CommonResponse<GetBankNameResponse>>, Unit> response);
}
