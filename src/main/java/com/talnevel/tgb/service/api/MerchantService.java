package com.talnevel.tgb.service.api;

import com.talnevel.tgb.core.callback.CallbackDispatcher;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.common.RequestPage;
import com.talnevel.tgb.entity.request.LevelDetailRequest;
import com.talnevel.tgb.entity.request.MyRecommendResponse;
import com.talnevel.tgb.entity.request.UserInfo;
import com.talnevel.tgb.entity.request.ValidatorReqAndResp;
import com.talnevel.tgb.entity.response.BalanceResponse;
import com.talnevel.tgb.entity.response.CheckRecommendResponse;
import com.talnevel.tgb.entity.response.LevelDetailResponse;
import com.talnevel.tgb.entity.response.LoginResponse;
import com.talnevel.tgb.entity.response.MerchantRegisterResponse;
import com.talnevel.tgb.entity.response.OrgLevelResponse;
import com.talnevel.tgb.entity.response.ShopNameResponse;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 商户服务接口
 */
public interface MerchantService {

    /**
     * 登录
     */
    void login(String merchantId, String password, Function1<? super CallbackDispatcher<CommonResponse<LoginResponse>>, Unit> response);

    /**
     * 查询等级明细（分页）
     */
    void queryLevelDetail(LevelDetailRequest req, RequestPage page, Function1<? super CallbackDispatcher<CommonResponse<List<LevelDetailResponse>>>, Unit> response);

    /**
     * 获取用户信息
     */
    void getUserInfo(String merchantId, Function1<? super CallbackDispatcher<CommonResponse<UserInfo>>, Unit> response);

    /**
     * 商户申请
     */
    void submitApplication(String merchantId, String businessType, String shopName, Function1<? super CallbackDispatcher<CommonResponse<Object>>, Unit> response);

    /**
     * 获取余额列表
     */
    void getBalanceList(String merchantId, String startDate, String endDate, String uuid, int pageNo, int pageSize, Function1<? super CallbackDispatcher<CommonResponse<List<BalanceResponse>>>, Unit> response);

    /**
     * 更新用户信息
     */
    void updateProfile(String merchantId, String merchantName, String headImg, String shopName, Function1<? super CallbackDispatcher<CommonResponse<Object>>, Unit> response);

    /**
     * 注册商户
     */
    void registerMerchant(String merchantId, String phone, String password, String invitationCode, String entrance, Function1<? super CallbackDispatcher<CommonResponse<MerchantRegisterResponse>>, Unit> response);

    /**
     * 保存商户详细信息
     */
    void saveMerchantDetail(String merchantId, String shopName, String legalPerson, String licenseName, String certValidDate, String uniformCreditCode, Function1<? super CallbackDispatcher<CommonResponse<Object>>, Unit> response);

    /**
     * 提交商户申请
     */
    void submitMerchantApplication(String merchantId, String businessType, String shopName, String shopAddress, String legalPerson, String idCard, String phone, String smsCode, String businessLicense, String certAddress, String bankName, Function1<? super CallbackDispatcher<CommonResponse<Object>>, Unit> response);

    /**
     * 查询我的推荐
     */
    void getMyRecommend(String deviceSerialNum, Function1<? super CallbackDispatcher<CommonResponse<MyRecommendResponse>>, Unit> response);

    /**
     * 推荐验证
     */
    void validateRecommend(String invitationCode, String entrance, Function1<? super CallbackDispatcher<CommonResponse<ValidatorReqAndResp>>, Unit> response);

    /**
     * 删除商户绑定
     */
    void deleteMerchantBinding(String merchantId, String licenseName, String certValidDate, String businessType, Function1<? super CallbackDispatcher<CommonResponse<Object>>, Unit> response);

    /**
     * 校验推荐
     */
    void checkRecommend(String merchantName, String shopName, String invitationCode, String entrance, String isEntry, Function1<? super CallbackDispatcher<CommonResponse<CheckRecommendResponse>>, Unit> response);

    /**
     * 修改商户信息
     */
    void modifyMerchantInfo(String licenseName, String idCard, String headImg, String shopAddress, String phone, String shopName, Function1<? super CallbackDispatcher<CommonResponse<Object>>, Unit> response);

    /**
     * 查询机构级别
     */
    void getOrgLevel(String invitationCode, Function1<? super CallbackDispatcher<CommonResponse<OrgLevelResponse>>, Unit> response);

    /**
     * 查询店铺名称
     */
    void getShopName(String uuid, String invitationCode, Function1<? super CallbackDispatcher<CommonResponse<ShopNameResponse>>, Unit> response);

    /**
     * 更新机构信息
     */
    void updateOrgInfo(String orgId, String shopName, String shopAddress, String headImg, String businessType, Function1<? super CallbackDispatcher<CommonResponse<Object>>, Unit> response);

    /**
     * 退出登录
     */
    void logout(Function1<? super CallbackDispatcher<CommonResponse<Object>>, Unit> response);

    /**
     * 修改密码
     */
    void changePassword(String newPassword, String confirmPassword, Function1<? super CallbackDispatcher<CommonResponse<Object>>, Unit> response);

    /**
     * 修改账户
     */
    void updateAccount(String oldPassword, String newPassword, String confirmPassword, String account, String bankName, Function1<? super CallbackDispatcher<CommonResponse<Object>>, Unit> response);
}
