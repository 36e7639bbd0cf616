/*
 * Declares the app's calls to its back end as one Retrofit service interface. Each method pairs a
 * relative POST path with a request wrapped in CommonRequest, which Retrofit serializes as the
 * HTTP body. The reply is typed as a CommonResponse around a payload and is delivered through an
 * RxJava Observable. Retrofit builds the implementation at runtime from these annotations, so each
 * method's generic types decide how its reply is parsed. The methods hold no shared state of their
 * own.
 */
package com.talnevel.tgb.network;

import io.reactivex.Observable;

import com.talnevel.tgb.entity.common.CommonBlankRequest;
import com.talnevel.tgb.entity.common.CommonOdNameReq;
import com.talnevel.tgb.entity.common.CommonOrgIdReq;
import com.talnevel.tgb.entity.common.CommonRequest;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.request.ActivityChooseAgentRequest;
import com.talnevel.tgb.entity.request.AddRnImageRequest;
import com.talnevel.tgb.entity.request.AgentRequest;
import com.talnevel.tgb.entity.request.AllowanceDetailRequest;
import com.talnevel.tgb.entity.request.AlterUserNameRequest;
import com.talnevel.tgb.entity.request.AuthBankRequest;
import com.talnevel.tgb.entity.request.AuthRequest;
import com.talnevel.tgb.entity.request.AutoInfoVerifyRequest;
import com.talnevel.tgb.entity.request.BalanceDetailRequest;
import com.talnevel.tgb.entity.request.BankBindingRequest;
import com.talnevel.tgb.entity.request.BankBranchRequest;
import com.talnevel.tgb.entity.request.BankNameRequest;
import com.talnevel.tgb.entity.request.BatchTransferTerminalRequest;
import com.talnevel.tgb.entity.request.BindCardRequest;
import com.talnevel.tgb.entity.request.BusLicImageRequest;
import com.talnevel.tgb.entity.request.CashBackDetailsRequest;
import com.talnevel.tgb.entity.request.CheckBankRequest;
import com.talnevel.tgb.entity.request.ChuYingActivityInfoRequest;
import com.talnevel.tgb.entity.request.ChuYingJoinRequest;
import com.talnevel.tgb.entity.request.ChuYingRecommendRequest;
import com.talnevel.tgb.entity.request.ChuYingStageInfoRequest;
import com.talnevel.tgb.entity.request.ChuYingTerminalInfoRequest;
import com.talnevel.tgb.entity.request.CommonPerformanceRequest;
import com.talnevel.tgb.entity.request.CompanyAuthRequest;
import com.talnevel.tgb.entity.request.DirectlyReturnRequest;
import com.talnevel.tgb.entity.request.DocumentLibraryRequest;
import com.talnevel.tgb.entity.request.ForgetPwdRequest;
import com.talnevel.tgb.entity.request.ForgetWithdrawalPasswordRequest;
import com.talnevel.tgb.entity.request.GetOwnTerminalTypeRequest;
import com.talnevel.tgb.entity.request.GetTerminalCountRequest;
import com.talnevel.tgb.entity.request.HeadlinesRequest;
import com.talnevel.tgb.entity.request.HomeTerminalShopRequest;
import com.talnevel.tgb.entity.request.IdentityRequest;
import com.talnevel.tgb.entity.request.IncomeChartRequest;
import com.talnevel.tgb.entity.request.InsertReadLogRequest;
import com.talnevel.tgb.entity.request.IntegralDetailRequest;
import com.talnevel.tgb.entity.request.InvitedJoinRequest;
import com.talnevel.tgb.entity.request.LatestMessageTimeRequest;
import com.talnevel.tgb.entity.request.LevelDetailRequest;
import com.talnevel.tgb.entity.request.LineChartRequest;
import com.talnevel.tgb.entity.request.LoginRequest;
import com.talnevel.tgb.entity.request.MachinesDeviceNumRequest;
import com.talnevel.tgb.entity.request.MerchantListByStatusRequest;
import com.talnevel.tgb.entity.request.MerchantListByTypeAndStatusRequest;
import com.talnevel.tgb.entity.request.MerchantStatusCountRequest;
import com.talnevel.tgb.entity.request.MerchantTotalRequest;
import com.talnevel.tgb.entity.request.MerchantsCertificationRequest;
import com.talnevel.tgb.entity.request.MerchantsMigrationCheckReq;
import com.talnevel.tgb.entity.request.MerchantsMigrationRemarksReq;
import com.talnevel.tgb.entity.request.MigrationRecordRequest;
import com.talnevel.tgb.entity.request.ModifyLogonPwdRequest;
import com.talnevel.tgb.entity.request.MyAgentStatRequest;
import com.talnevel.tgb.entity.request.MyIntegralRequest;
import com.talnevel.tgb.entity.request.MyMerchantReq;
import com.talnevel.tgb.entity.request.MyRecommendCouponRequest;
import com.talnevel.tgb.entity.request.MyRecommendRequest;
import com.talnevel.tgb.entity.request.MyRecommendResponse;
import com.talnevel.tgb.entity.request.OcrBankCardRequest;
import com.talnevel.tgb.entity.request.OfficialMessageDetailsRequest;
import com.talnevel.tgb.entity.request.OfficialMessageRequest;
import com.talnevel.tgb.entity.request.OrgIncomeRequest;
import com.talnevel.tgb.entity.request.OrgLevelRequest;
import com.talnevel.tgb.entity.request.ParentBankInfo;
import com.talnevel.tgb.entity.request.ParentBankRequest;
import com.talnevel.tgb.entity.request.PartnerDetailRequest;
import com.talnevel.tgb.entity.request.PartnerLineChartRequest;
import com.talnevel.tgb.entity.request.PartnerListRequest;
import com.talnevel.tgb.entity.request.PartnerReturnRequest;
import com.talnevel.tgb.entity.request.PerfectShopInfoRequest;
import com.talnevel.tgb.entity.request.PushQueryRequest;
import com.talnevel.tgb.entity.request.RealNameAuthRequest;
import com.talnevel.tgb.entity.request.RecommendRequest;
import com.talnevel.tgb.entity.request.RegionRequest;
import com.talnevel.tgb.entity.request.RegisterNewRequest;
import com.talnevel.tgb.entity.request.RegisterRequest;
import com.talnevel.tgb.entity.request.SelectEposRequest;
import com.talnevel.tgb.entity.request.SelectFriendStatRequest;
import com.talnevel.tgb.entity.request.SelectMposCountRequest;
import com.talnevel.tgb.entity.request.SelectMposRequest;
import com.talnevel.tgb.entity.request.SelectReachDetailsRequest;
import com.talnevel.tgb.entity.request.SelectReachNumRequest;
import com.talnevel.tgb.entity.request.SelectShopStatRequest;
import com.talnevel.tgb.entity.request.SelectTerminalStatRequest;
import com.talnevel.tgb.entity.request.SelectTradeShareProfitRequest;
import com.talnevel.tgb.entity.request.SelectTradeStatRequest;
import com.talnevel.tgb.entity.request.ServeInfoRequest;
import com.talnevel.tgb.entity.request.ServiceProviderAuthDetailRequest;
import com.talnevel.tgb.entity.request.ServiceProviderAuthRequest;
import com.talnevel.tgb.entity.request.SetWithdrawalPasswordRequest;
import com.talnevel.tgb.entity.request.ShopNameRuleRequest;
import com.talnevel.tgb.entity.request.TerminalInfoRequest;
import com.talnevel.tgb.entity.request.TerminalListRequest;
import com.talnevel.tgb.entity.request.TerminalRecordRequest;
import com.talnevel.tgb.entity.request.TerminalStatRequest;
import com.talnevel.tgb.entity.request.TerminalTransferRequest;
import com.talnevel.tgb.entity.request.TimelyMessageDetailsRequest;
import com.talnevel.tgb.entity.request.TimelyMessageRequest;
import com.talnevel.tgb.entity.request.TransactionNumberRequest;
import com.talnevel.tgb.entity.request.TransferHistoryRequest;
import com.talnevel.tgb.entity.request.UpdateDocumentLibraryRequest;
import com.talnevel.tgb.entity.request.UpdatePushStatusRequest;
import com.talnevel.tgb.entity.request.UpdateWithdrawalPasswordRequest;
import com.talnevel.tgb.entity.request.UserEmailRequest;
import com.talnevel.tgb.entity.request.UserInfo;
import com.talnevel.tgb.entity.request.UserInfoRequest;
import com.talnevel.tgb.entity.request.UserShareUrlRequest;
import com.talnevel.tgb.entity.request.ValidatorReqAndResp;
import com.talnevel.tgb.entity.request.WithdrawCashPreRequest;
import com.talnevel.tgb.entity.request.WithdrawalPwdRequest;
import com.talnevel.tgb.entity.response.AgentDataResponse;
import com.talnevel.tgb.entity.response.AllowanceDetailInfo;
import com.talnevel.tgb.entity.response.BalanceResponse;
import com.talnevel.tgb.entity.response.BannerAdvertisingResponse;
import com.talnevel.tgb.entity.response.BaoShiJieInstitutionsResponse;
import com.talnevel.tgb.entity.response.BatchTranfersTerminalInfo;
import com.talnevel.tgb.entity.response.BusLicImageResponse;
import com.talnevel.tgb.entity.response.CashBackDetailsResponse;
import com.talnevel.tgb.entity.response.CheckRecommendResponse;
import com.talnevel.tgb.entity.response.ChuYingActivityResponse;
import com.talnevel.tgb.entity.response.ChuYingStageInfoResponse;
import com.talnevel.tgb.entity.response.ChuYingTerminalInfoResponse;
import com.talnevel.tgb.entity.response.DocumentLibraryResponse;
import com.talnevel.tgb.entity.response.GetBankNameResponse;
import com.talnevel.tgb.entity.response.GetTerminalCountInfo;
import com.talnevel.tgb.entity.response.HeadlinesResponse;
import com.talnevel.tgb.entity.response.HomeAdvertisingResponse;
import com.talnevel.tgb.entity.response.HomeTerminalShopInfo;
import com.talnevel.tgb.entity.response.IncomeChartData;
import com.talnevel.tgb.entity.response.IncomeHomePageBindInfoResponse;
import com.talnevel.tgb.entity.response.IncomeHomeResponse;
import com.talnevel.tgb.entity.response.InsertReadLogResponse;
import com.talnevel.tgb.entity.response.IntegralDetailResponse;
import com.talnevel.tgb.entity.response.InvitedJoinResponse;
import com.talnevel.tgb.entity.response.LatestMessageTimeResponse;
import com.talnevel.tgb.entity.response.LevelDetailResponse;
import com.talnevel.tgb.entity.response.LineChartPoint;
import com.talnevel.tgb.entity.response.LoginResponse;
import com.talnevel.tgb.entity.response.LogisticsTrajectoryResponse;
import com.talnevel.tgb.entity.response.MachinesDeviceNumResponse;
import com.talnevel.tgb.entity.response.MachinesNumResponse;
import com.talnevel.tgb.entity.response.MerchantAuthInfo;
import com.talnevel.tgb.entity.response.MerchantRegisterResponse;
import com.talnevel.tgb.entity.response.MerchantStatusCountInfo;
import com.talnevel.tgb.entity.response.MerchantsCertificationResponse;
import com.talnevel.tgb.entity.response.MerchantsMigrationCheckInfo;
import com.talnevel.tgb.entity.response.MerchantsMigrationRemarksInfo;
import com.talnevel.tgb.entity.response.MigrationRecordResponse;
import com.talnevel.tgb.entity.response.MonthTradingResp;
import com.talnevel.tgb.entity.response.MyAgentActivityDataResponse;
import com.talnevel.tgb.entity.response.MyIntegralResponse;
import com.talnevel.tgb.entity.response.MyMerchantRes;
import com.talnevel.tgb.entity.response.MyRecommendCouponResponse;
import com.talnevel.tgb.entity.response.OcrBankCardInfo;
import com.talnevel.tgb.entity.response.OfficialMessageDetailsResponse;
import com.talnevel.tgb.entity.response.OfficialMessageResponse;
import com.talnevel.tgb.entity.response.OrgIncomeInfo;
import com.talnevel.tgb.entity.response.OrgLevelResponse;
import com.talnevel.tgb.entity.response.OwnTerminalType;
import com.talnevel.tgb.entity.response.PartnerDetailInfo;
import com.talnevel.tgb.entity.response.PartnerLineChartData;
import com.talnevel.tgb.entity.response.PartnerListInfo;
import com.talnevel.tgb.entity.response.PartnerStatisticalResp;
import com.talnevel.tgb.entity.response.PerformanceDirectlyReturnResponse;
import com.talnevel.tgb.entity.response.PerformancePartnerReturnResponse;
import com.talnevel.tgb.entity.response.PerformanceShopResponse;
import com.talnevel.tgb.entity.response.PerformanceTerminalResponse;
import com.talnevel.tgb.entity.response.PerformanceTradingResponse;
import com.talnevel.tgb.entity.response.PushQueryResponse;
import com.talnevel.tgb.entity.response.RealNameAuth;
import com.talnevel.tgb.entity.response.RegionInfo;
import com.talnevel.tgb.entity.response.RnImageResponse;
import com.talnevel.tgb.entity.response.SelectDetailResponse;
import com.talnevel.tgb.entity.response.SelectMposCountResponse;
import com.talnevel.tgb.entity.response.SelectPartnerResultCountResponse;
import com.talnevel.tgb.entity.response.SelectPartnerShopCountResponse;
import com.talnevel.tgb.entity.response.SelectReachDetailsResponse;
import com.talnevel.tgb.entity.response.SelectReachNumResponse;
import com.talnevel.tgb.entity.response.ServeInfoResponse;
import com.talnevel.tgb.entity.response.ServiceProviderAuthDetail;
import com.talnevel.tgb.entity.response.ServiceTemplateInfo;
import com.talnevel.tgb.entity.response.ShareUrlResponse;
import com.talnevel.tgb.entity.response.ShopNameResponse;
import com.talnevel.tgb.entity.response.ShopStatisticalResp;
import com.talnevel.tgb.entity.response.TerminalInfo;
import com.talnevel.tgb.entity.response.TerminalInfoResponse;
import com.talnevel.tgb.entity.response.TerminalStatisticsResp;
import com.talnevel.tgb.entity.response.TimelyMessageDetailsResponse;
import com.talnevel.tgb.entity.response.TimelyMessageResponse;
import com.talnevel.tgb.entity.response.TradeShareProfitInfo;
import com.talnevel.tgb.entity.response.TransactionNumberResponse;
import com.talnevel.tgb.entity.response.TransferHistoryInfo;
import com.talnevel.tgb.entity.response.TransferTerminalResponse;
import com.talnevel.tgb.entity.response.VersionInfo;
import com.talnevel.tgb.entity.response.WithdrawCashPreResponse;
import com.talnevel.tgb.entity.response.WithdrawalResponse;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Paths have no leading slash, so Retrofit resolves them against the base URL's path. Several
 * paths are bound by more than one method with different types, so one server reply is parsed
 * differently depending on the method called. For example, terminal/terminalInterval is read as a
 * GetTerminalCountInfo by getTerminalCount but as a List of TerminalInfo by
 * listTerminalsInInterval. Editing one method's annotation or types leaves its twin unchanged.
 * Payloads declared as Object are left untyped for callers. With Retrofit's RxJava adapter, each
 * subscription to a returned Observable sends the request again.
 */
public interface TgbApiService {

    /**
     * 获取合伙人列表
     * @param requestInfo 请求信息
     * @return 合伙人列表
     */
    @POST("serve/selectObjList")
    Observable<CommonResponse<List<PartnerListInfo>>> listPartners(@Body CommonRequest<PartnerListRequest> requestInfo);

    /**
     * 获取合伙人详情
     * @param requestInfo 请求信息
     * @return 合伙人详情
     */
    @POST("serve/selectObjInfo")
    Observable<CommonResponse<PartnerDetailInfo>> getPartnerDetail(@Body CommonRequest<PartnerDetailRequest> requestInfo);

    /**
     * 提现接口
     * @param requestInfo 提现请求信息
     * @return 提现成功
     */
    @POST("withdraw/orgWithdrawCash")
    Observable<CommonResponse<Object>> withdrawCash(@Body CommonRequest<WithdrawalPwdRequest> requestInfo);

    /**
     * 提现前信息
     * @param requestInfo 机构标识
     * @return 提现前信息
     */
    @POST("withdraw/orgWithdrawCashPre")
    Observable<CommonResponse<WithdrawCashPreResponse>> previewWithdrawCash(@Body CommonRequest<WithdrawCashPreRequest> requestInfo);

    /**
     * 插入用户实名信息接口
     * @param requestInfo 请求信息
     * @return 响应
     */
    @POST("userInfo/insertRnInfo")
    Observable<CommonResponse<Object>> insertRealNameInfo(@Body CommonRequest<AuthRequest> requestInfo);

    /**
     * 查看收益
     * @param requestInfo 请求信息
     * @return 收益信息
     */
    @POST("user/profit/getOrgProfitInfo")
    Observable<CommonResponse<List<OrgIncomeInfo>>> getOrgProfitInfo(@Body CommonRequest<OrgIncomeRequest> requestInfo);

    /**
     * 查询补贴详情
     * @param requestInfo 请求信息
     * @return 补贴详情
     */
    @POST("orgPrize/findOrgAllowancePrizeDetail")
    Observable<CommonResponse<List<AllowanceDetailInfo>>> findAllowancePrizeDetail(@Body CommonRequest<AllowanceDetailRequest> requestInfo);

    /**
     * 获取机构帐户明细
     * @param requestInfo 请求信息
     * @return 帐户明细
     */
    @POST("withdraw/getOrgAccountDetail")
    Observable<CommonResponse<List<BalanceResponse>>> getAccountDetail(@Body CommonRequest<BalanceDetailRequest> requestInfo);

    /**
     * 上传营业执照
     * @param requestInfo 请求信息
     * @return 营业执照信息
     */
    @POST("storage/graphics")
    Observable<CommonResponse<BusLicImageResponse>> uploadBusLicImage(@Body CommonRequest<BusLicImageRequest> requestInfo);

    /**
     * 服务商认证
     * @param requestInfo 服务商信息
     * @return 认证信息
     */
    @POST("certified/serviceProvider")
    Observable<CommonResponse<Object>> submitServiceProviderAuth(@Body CommonRequest<ServiceProviderAuthRequest> requestInfo);

    /**
     * 企业认证
     * @param requestInfo 认证信息
     * @return 认证结果
     */
    @POST("certified/serviceProvider")
    Observable<CommonResponse<Object>> submitCompanyAuth(@Body CommonRequest<CompanyAuthRequest> requestInfo);

    /**
     * 绑定银行卡
     * @param requestInfo 银行卡信息
     * @return 绑定结果
     */
    @POST("banking/bindingCard")
    Observable<CommonResponse<Object>> bindCard(@Body CommonRequest<BindCardRequest> requestInfo);

    /**
     * 获取商户信息
     * @param requestInfo 商户编号
     * @return 商户信息
     */
    @POST("serve/selectServeInfo")
    Observable<CommonResponse<ServeInfoResponse>> getServeInfo(@Body CommonRequest<ServeInfoRequest> requestInfo);

    /**
     * 查询终端信息
     * @param requestInfo 请求信息
     * @return 终端信息
     */
    @POST("terminalManager/selectTerminalInfo")
    Observable<CommonResponse<TerminalInfoResponse>> getTerminalInfo(@Body CommonRequest<TerminalInfoRequest> requestInfo);

    /**
     * 查询终端信息
     * @param requestInfo 请求信息
     * @return 终端信息
     */
    @POST("terminalManager/selectTerminalInfo")
    Observable<CommonResponse<TerminalInfoResponse>> getTerminalInfoByStat(@Body CommonRequest<TerminalStatRequest> requestInfo);

    /**
     * 获取商户终端列表
     * @param requestInfo 请求信息
     * @return 商户终端列表
     */
    @POST("terminalManager/selectTerminalList")
    Observable<CommonResponse<List<TerminalInfo>>> listTerminals(@Body CommonRequest<TerminalListRequest> requestInfo);

    /**
     * 获取商户终端列表
     * @param requestInfo 请求信息
     * @return 商户终端列表
     */
    @POST("terminalManager/selectTerminalList")
    Observable<CommonResponse<List<TerminalInfo>>> listTerminalSummaries(@Body CommonRequest<TerminalListRequest> requestInfo);

    /**
     * 终端迁移
     * @param requestInfo 终端迁移信息
     * @return 迁移结果
     */
    @POST("terminal/migration")
    Observable<CommonResponse<TransferTerminalResponse>> transferTerminal(@Body CommonRequest<TerminalTransferRequest> requestInfo);

    /**
     * 获取拥有的终端类型
     * @param requestInfo 机构Id
     * @return 终端列表
     */
    @POST("terminal/inquiryTerminalAbbreviation")
    Observable<CommonResponse<List<OwnTerminalType>>> getOwnTerminalTypes(@Body CommonRequest<GetOwnTerminalTypeRequest> requestInfo);

    /**
     * 查询终端可分配数量
     * @param requestInfo 终端类型
     * @return 终端数量
     */
    @POST("terminal/terminalInterval")
    Observable<CommonResponse<GetTerminalCountInfo>> getTerminalCount(@Body CommonRequest<GetTerminalCountRequest> requestInfo);

    /**
     * 查询终端可分配区间
     * @param requestInfo 终端类型
     * @return 查询结果
     */
    @POST("terminal/terminalInterval")
    Observable<CommonResponse<List<TerminalInfo>>> listTerminalsInInterval(@Body CommonRequest<GetTerminalCountRequest> requestInfo);

    /**
     * 批量迁移终端
     * @param requestInfo 终端迁移信息
     * @return 迁移结果
     */
    @POST("terminal/batchMigration")
    Observable<CommonResponse<BatchTranfersTerminalInfo>> batchMigrateTerminals(@Body CommonRequest<BatchTransferTerminalRequest> requestInfo);

    /**
     * 认证银行
     * @param requestInfo 银行信息
     * @return 认证结果
     */
    @POST("auth/authenticationBank")
    Observable<CommonResponse<Object>> authenticateBank(@Body CommonRequest<AuthBankRequest> requestInfo);

    /**
     * 查询我的积分接口
     * @param requestInfo 机构标识
     * @return 我的积分
     */
    @POST("orgScore/findScoreByDetailOrgId")
    Observable<CommonResponse<MyIntegralResponse>> getMyIntegral(@Body CommonRequest<MyIntegralRequest> requestInfo);

    /**
     * 积分明细接口
     * @param requestInfo 请求信息
     * @return 积分明细
     */
    @POST("orgScoreDetailList/findScoreDetailListByOrgId")
    Observable<CommonResponse<List<IntegralDetailResponse>>> listIntegralDetails(@Body CommonRequest<IntegralDetailRequest> requestInfo);

    /**
     * 修改机构名称
     * @param requestInfo 机构信息
     * @return 修改结果
     */
    @POST("userInfo/updateUserInfo")
    Observable<CommonResponse<Object>> updateUserName(@Body CommonRequest<AlterUserNameRequest> requestInfo);

    /**
     * 登录
     * @param requestInfo 登录信息
     * @return 登录信息
     */
    @POST("user/login")
    Observable<CommonResponse<LoginResponse>> login(@Body CommonRequest<LoginRequest> requestInfo);

    /**
     * 交易达成迁移记录
     * @param requestInfo 请求信息
     * @return 迁移记录
     */
    @POST("shopMigration/shopMigrateRec")
    Observable<CommonResponse<List<MigrationRecordResponse>>> listMigrationRecords(@Body CommonRequest<MigrationRecordRequest> requestInfo);

    /**
     * 直接返现位置查询
     * @param requestInfo 请求信息
     * @return 直接返现统计
     */
    @POST("purchaseCashbackRecord/selectStatisticsByOrgId")
    Observable<CommonResponse<PerformanceDirectlyReturnResponse>> getDirectReturnPerformance(@Body CommonRequest<DirectlyReturnRequest> requestInfo);

    /**
     * 合伙人返现统计
     * @param requestInfo 请求信息
     * @return 合伙人返现统计
     */
    @POST("purchaseCashbackRecord/selectStatisticsCountByOrgId")
    Observable<CommonResponse<PerformancePartnerReturnResponse>> getPartnerReturnPerformance(@Body CommonRequest<PartnerReturnRequest> requestInfo);

    /**
     * 修改邮件
     * @param requestInfo 邮件
     * @return 修改结果
     */
    @POST("userInfo/updateUserEmail")
    Observable<CommonResponse<Object>> updateUserEmail(@Body CommonRequest<UserEmailRequest> requestInfo);


    /**
     * 查询广告Banner信息
     * @param requestInfo 层级
     * @return Banner广告信息
     */
    @POST("bannerManage/selectBanners")
    Observable<CommonResponse<List<BannerAdvertisingResponse>>> listBanners(@Body CommonRequest<CommonOdNameReq> requestInfo);


    /**
     * 查询广告弹窗信息
     * @param requestInfo 层级
     * @return 弹窗信息
     */
    @POST("userInfo/selectImage")
    Observable<CommonResponse<List<HomeAdvertisingResponse>>> listHomeAdvertisements(@Body CommonRequest<CommonOdNameReq> requestInfo);


    /**
     * 查询单证列表
     * @param requestInfo 机构
     * @return list
     */
    @POST("copyroom/selectClerkList")
    Observable<CommonResponse<List<DocumentLibraryResponse>>> listDocuments(@Body CommonRequest<DocumentLibraryRequest> requestInfo);


    /**
     * 修改单证有效期
     * @param requestInfo 申请信息
     * @return 结果
     */
    @POST("copyroom/updateClerk")
    Observable<CommonResponse<Object>> updateDocument(@Body CommonRequest<UpdateDocumentLibraryRequest>requestInfo);

    /**
     * 密码设置
     * @param requestInfo 密码
     * @return 结果
     */
    @POST("userInfo/setNewWithdrawPwd")
    Observable<CommonResponse<Object>> setWithdrawalPassword(@Body CommonRequest<SetWithdrawalPasswordRequest> requestInfo);


    /**
     * 密码更新
     * @param requestInfo 密码
     * @return 结果
     */
    @POST("userInfo/updateWithdrawPwd")
    Observable<CommonResponse<Object>> updateWithdrawalPassword(@Body CommonRequest<UpdateWithdrawalPasswordRequest> requestInfo);

    /**
     * 密码忘记
     * @param requestInfo 密码
     * @return 结果
     */
    @POST("userInfo/forgetWithdrawPwd")
    Observable<CommonResponse<Object>> forgetWithdrawalPassword(@Body CommonRequest<ForgetWithdrawalPasswordRequest>requestInfo);

    /**
     * 物流轨迹
     * @param requestInfo 机构id
     * @return 物流轨迹
     */
    @POST("logistics/latestTrack")
    Observable<CommonResponse<List<LogisticsTrajectoryResponse>>> getLatestLogisticsTrack(@Body CommonRequest<CommonBlankRequest>requestInfo);

    /**
     * 权益状态
     * @param requestInfo 机构信息
     * @return 状态
     */
    @POST("agentSpecTreatment/queryStatus")
    Observable<CommonResponse<BaoShiJieInstitutionsResponse>> getTreatmentStatus(@Body CommonRequest<CommonOrgIdReq>requestInfo);


    /**
     * 获取分享信息
     * @param requestInfo 请求信息
     * @return 分享信息
     */
    @POST("user/shareUrl")
    Observable<CommonResponse<ShareUrlResponse>> getShareUrl(@Body CommonRequest<UserShareUrlRequest>requestInfo);


    /**
     * 获取所有拓展合伙人
     * @param requestInfo 请求信息
     * @return 拓展机构
     */
    @POST("treatmentAgent/selectTreatmentAgents")
    Observable<CommonResponse<List<PartnerListInfo>>> listTreatmentAgents(@Body CommonRequest<PartnerListRequest>requestInfo);


    /**
     * 交易量统计图表
     * @param requestInfo 机构信息
     * @return 交易量
     */
    @POST("serve/sevenChartOfTrade")
    Observable<CommonResponse<List<LineChartPoint>>> getTradeChart(@Body CommonRequest<LineChartRequest> requestInfo);

    /**
     * 合伙人拓展
     * @param requestInfo 机构信息
     * @return 合伙人和店铺统计
     */
    @POST("serve/sevenChartOfOrg")
    Observable<CommonResponse<List<LineChartPoint>>> getOrgChart(@Body CommonRequest<LineChartRequest> requestInfo);


    /**
     * 近七日拓展店铺图表
     * @param requestInfo 机构信息
     * @return 拓展店铺
     */
    @POST("serve/sevenChartOfAddShop")
    Observable<CommonResponse<List<LineChartPoint>>> getAddShopChart(@Body CommonRequest<LineChartRequest> requestInfo);

    /**
     * 平均下级合伙人交易量图表
     * @param requestInfo 机构信息
     * @return 交易量
     */
    @POST("partnerTrade/selectPartnerTradeForChart")
    Observable<CommonResponse<PartnerLineChartData>> getPartnerTradeChart(@Body CommonRequest<PartnerLineChartRequest> requestInfo);

    /**
     * 自己合伙人交易量图表
     * @param requestInfo 请求头
     * @return 合伙人交易量图表
     */
    @POST("partnerTrade/selectPartnerTradeOwnForChart")
    Observable<CommonResponse<PartnerLineChartData>> getOwnPartnerTradeChart(@Body CommonRequest<PartnerLineChartRequest> requestInfo);

    /**
     * 近期收益图表
     * @param requestInfo 请求头
     * @return 收益图表
     */
    @POST("user/profit/recentProfit")
    Observable<CommonResponse<IncomeChartData>> getRecentProfitChart(@Body CommonRequest<IncomeChartRequest> requestInfo);

    /**
     * 推送消息查询接口
     * @param requestInfo 机构标识
     * @return 推送消息
     */
    @POST("pushManager/selectPushMessageManagerList")
    Observable<CommonResponse<List<PushQueryResponse>>> listPushMessages(@Body CommonRequest<PushQueryRequest> requestInfo);


    /**
     * 推送开关接口
     * @param requestInfo 机构标识
     * @return 推送开关
     */
    @POST("pushManager/updateStatus")
    Observable<CommonResponse<Object>> updatePushStatus(@Body CommonRequest<UpdatePushStatusRequest> requestInfo);

    /**
     * 交易数量接口
     * @param requestInfo 机构号
     * @return 交易数量
     */
    @POST("trade/selectAchieveList")
    Observable<CommonResponse<List<TransactionNumberResponse>>> listTransactionNumbers(@Body CommonRequest<TransactionNumberRequest> requestInfo);

    /**
     * 首页终端店铺接口
     * @param requestInfo 请求信息
     * @return 首页终端店铺
     */
    @POST("device/findDeviceList")
    Observable<CommonResponse<List<HomeTerminalShopInfo>>> listDeviceShops(@Body CommonRequest<HomeTerminalShopRequest> requestInfo);


    /**
     * 邀请入驻接口
     * @param requestInfo 机构Id
     * @return 入驻广告
     */
    @POST("shareAd/selectShareAds")
    Observable<CommonResponse<List<InvitedJoinResponse>>> listShareAds(@Body CommonRequest<InvitedJoinRequest> requestInfo);

    /**
     * 服务商申请详情接口
     * @param requestInfo 机构Id
     * @return 服务商详情
     */
    @POST("certified/providerDetil")
    Observable<CommonResponse<ServiceProviderAuthDetail>> getServiceProviderAuthDetail(@Body CommonRequest<ServiceProviderAuthDetailRequest> requestInfo);


    /**
     * 活动头条接口
     * @param requestInfo 请求信息
     * @return 活动头条内容
     */
    @POST("activity/selectHeadline")
    Observable<CommonResponse<List<HeadlinesResponse>>> listHeadlines(@Body CommonRequest<HeadlinesRequest> requestInfo);

    /**
     * 入驻商家接口
     * @param requestInfo 机构Id
     * @return 入驻商家信息
     */
    @POST("activityArea/selectActivityAreas")
    Observable<CommonResponse<List<BannerAdvertisingResponse>>> listActivityAreas(@Body CommonRequest<CommonOdNameReq> requestInfo);


    /**
     * 我的商户交易接口
     * @param requestInfo 请求信息
     * @return 我的商户交易信息
     */
    @POST("merchant/transaction")
    Observable<CommonResponse<MyMerchantRes>> getMerchantTransaction(@Body CommonRequest<MyMerchantReq> requestInfo);

    /**
     * 终端分组交易接口
     * @param requestInfo 机构Id
     * @return 组列表
     */
    @POST("terminal/queryGroupingTerminal")
    Observable<CommonResponse<List<TransferHistoryInfo>>> listTransferHistory(@Body CommonRequest<TransferHistoryRequest> requestInfo);

    /**
     * 终端迁移记录查询
     * @param requestInfo 请求信息
     * @return 终端迁移记录
     */
    @POST("terminal/machineTransferList")
    Observable<CommonResponse<List<TerminalInfo>>> listTerminalTransferRecords(@Body CommonRequest<TerminalRecordRequest> requestInfo);

    /**
     * 查询总行
     * @param requestInfo 查询信息
     * @return 总行列表
     */
    @POST("banking/cascade/queryHeadBank")
    Observable<CommonResponse<List<ParentBankInfo>>> listParentBanks(@Body CommonRequest<ParentBankRequest> requestInfo);

    /**
     * 一级邀请人信息
     * @param requestInfo 请求信息
     * @return 一级邀请人信息
     */
    @POST("userInfo/selectParentInfo")
    Observable<CommonResponse<MyRecommendResponse>> getParentRecommend(@Body CommonRequest<MyRecommendRequest> requestInfo);

    /**
     * 会员等级
     */
    @POST("user/star/getOrgStarInfoNew")
    Observable<CommonResponse<OrgLevelResponse>> getOrgLevel(@Body CommonRequest<OrgLevelRequest> requestInfo);


    /**
     * 保存用户推送配置信息
     * @param requestInfo 推送Token
     * @return 结果
     */
    @POST("push/saveUserInfo")
    Observable<CommonResponse<Object>> saveUserPushInfo(@Body CommonRequest<CommonBlankRequest> requestInfo);

    /**
     * 交易数据信息统计
     * @param requestInfo 请求信息
     */
    @POST("serve/selectTradeStat")
    Observable<CommonResponse<MonthTradingResp>> getMonthTradingStat(@Body CommonRequest<SelectTradeStatRequest> requestInfo);

    /**
     * 合伙人统计
     * @param requestInfo 请求信息
     * @return 合伙人数量统计
     */
    @POST("serve/selectFriendStat")
    Observable<CommonResponse<PartnerStatisticalResp>> getPartnerStat(@Body CommonRequest<SelectFriendStatRequest> requestInfo);

    /**
     * 终端统计
     * @param requestInfo 请求信息
     * @return 终端数量统计
     */
    @POST("serve/selectTerminalStat")
    Observable<CommonResponse<TerminalStatisticsResp>> getTerminalStat(@Body CommonRequest<SelectTerminalStatRequest> requestInfo);

    /**
     * 店铺统计
     * @param requestInfo 请求信息
     * @return 店铺数量统计
     */
    @POST("serve/selectShopStat")
    Observable<CommonResponse<ShopStatisticalResp>> getShopStat(@Body CommonRequest<SelectShopStatRequest> requestInfo);

    /**
     * 交易业绩
     * @param requestInfo 请求信息
     * @return 交易业绩
     */
    @POST("trade/selectTradeInfo")
    Observable<CommonResponse<PerformanceTradingResponse>> getTradingPerformance(@Body CommonRequest<CommonPerformanceRequest> requestInfo);

    /**
     * 业绩门店
     * @param requestInfo 请求信息
     * @return 业绩门店
     */
    @POST("performance/expandOrDirectMerchant")
    Observable<CommonResponse<PerformanceShopResponse>> getShopPerformance(@Body CommonRequest<CommonPerformanceRequest> requestInfo);

    /**
     * 业绩终端
     * @param requestInfo 请求信息
     * @return 业绩终端
     */
    @POST("performance/terminalsHappening")
    Observable<CommonResponse<PerformanceTerminalResponse>> getTerminalPerformance(@Body CommonRequest<CommonPerformanceRequest> requestInfo);


    /**
     * 即时消息
     * @param requestInfo 请求信息
     * @return 消息列表
     */
    @POST("push/findPushList")
    Observable<CommonResponse<List<TimelyMessageResponse>>> listTimelyMessages(@Body CommonRequest<TimelyMessageRequest> requestInfo);

    /**
     * 即时消息 消息详情
     * @param requestInfo 请求信息
     * @return 消息详情
     */
    @POST("push/findPushMessageById")
    Observable<CommonResponse<TimelyMessageDetailsResponse>> getTimelyMessageDetail(@Body CommonRequest<TimelyMessageDetailsRequest> requestInfo);

    /**
     * 官方消息列表
     * @param requestInfo 请求信息
     */
    @POST("official/selectOfficialList")
    Observable<CommonResponse<List<OfficialMessageResponse>>> listOfficialMessages(@Body CommonRequest<OfficialMessageRequest> requestInfo);

    /**
     * 官方消息详情
     * @param requestInfo 请求信息
     */
    @POST("official/selectOfficialInfo")
    Observable<CommonResponse<OfficialMessageDetailsResponse>> getOfficialMessageDetail(@Body CommonRequest<OfficialMessageDetailsRequest> requestInfo);

    /**
     * 获得最新的消息更新时间
     * @param requestInfo 请求信息
     */
    @POST("push/findMessageTime")
    Observable<CommonResponse<LatestMessageTimeResponse>> getLatestMessageTime(@Body CommonRequest<LatestMessageTimeRequest> requestInfo);

    /**
     * 提交阅读记录
     * @param requestInfo 请求信息
     * @return 提交结果
     */
    @POST("official/insertReadLog")
    Observable<CommonResponse<InsertReadLogResponse>> insertReadLog(@Body CommonRequest<InsertReadLogRequest> requestInfo);

    /**
     * 商户迁移预校验
     * @param requestInfo 请求信息
     * @return 预校验信息
     */
    @POST("shopMigration/shopMigratePre")
    Observable<CommonResponse<MerchantsMigrationCheckInfo>> checkShopMigration(@Body CommonRequest<MerchantsMigrationCheckReq> requestInfo);

    /**
     * 商户迁移
     * @param requestInfo 请求信息
     * @return 是否迁移成功
     */
    @POST("shopMigration/shopMigrate")
    Observable<CommonResponse<Object>> migrateShop(@Body CommonRequest<MerchantsMigrationCheckReq> requestInfo);

    /**
     * 商户迁移备注
     * @param requestInfo 请求信息
     * @return 迁移备注信息
     */
    @POST("shopMigration/shopMigrateRemarks")
    Observable<CommonResponse<MerchantsMigrationRemarksInfo>> getShopMigrationRemarks(@Body CommonRequest<MerchantsMigrationRemarksReq> requestInfo);

    /**
     * 发送短信验证码接口
     * @param requestInfo 手机号码验证结果
     * @return validator信息
     */
    @POST("user/sendMsgValidator")
    Observable<CommonResponse<ValidatorReqAndResp>> sendValidatorMessage(@Body CommonRequest<ValidatorReqAndResp> requestInfo);

    /**
     * 查询合伙人数量和商户数量
     * @param requestInfo 请求信息
     * @return 查询结果
     */
    @POST("friend/selectFriendAndShopCount")
    Observable<CommonResponse<SelectPartnerShopCountResponse>> getPartnerShopCount(@Body CommonRequest<CashBackDetailsRequest> requestInfo);

    /**
     * 查询本月合伙人成果
     * @param requestInfo 请求信息
     * @return 查询结果
     */
    @POST("friend/selectFriendAchievement")
    Observable<CommonResponse<SelectPartnerResultCountResponse>> getPartnerAchievement(@Body CommonRequest<CashBackDetailsRequest> requestInfo);


    /**
     * 交易分润信息查询 - 代理
     * @param requestInfo 请求信息
     * @return 查询结果
     */
    @POST("trade/selectTradeprofit")
    Observable<CommonResponse<TradeShareProfitInfo>> getTradeShareProfit(@Body CommonRequest<SelectTradeShareProfitRequest> requestInfo);


    /**
     * 查询交易类型及费率类别信息
     * @param requestInfo 请求信息
     * @return 查询结果
     */
    @POST("user/profit/getRateTemplate")
    Observable<CommonResponse<List<ServiceTemplateInfo>>> getRateTemplates(@Body CommonRequest<CommonOrgIdReq> requestInfo);

    /**
     * 苍鹰大联盟查询可选代理商接口
     * @param requestInfo 请求信息
     * @return 查询结果
     */
    @POST("eaglesActivity/choiceAgent")
    Observable<CommonResponse<List<AgentDataResponse>>> listChoosableAgents(@Body CommonRequest<ActivityChooseAgentRequest> requestInfo);

    /**
     * 苍鹰大联盟邀请代理商加入接口
     * @param requestInfo 请求信息
     * @return 查询结果
     */
    @POST("eaglesActivity/invitationActivty")
    Observable<CommonResponse<Object>> inviteToActivity(@Body CommonRequest<ChuYingRecommendRequest> requestInfo);

    /**
     * 苍鹰大联盟代理商界面查询
     * @param requestInfo 请求信息
     * @return 查询结果
     */
    @POST("eaglesActivity/myAgent")
    Observable<CommonResponse<List<MyAgentActivityDataResponse>>> listMyActivityAgents(@Body CommonRequest<MyAgentStatRequest> requestInfo);

    /**
     * 苍鹰大联盟代理商加入活动
     * @param requestInfo 请求信息
     * @return 查询结果
     */
    @POST("eaglesActivity/joinActivty")
    Observable<CommonResponse<Object>> joinActivity(@Body CommonRequest<ChuYingJoinRequest> requestInfo);


    /**
     * 苍鹰大联盟活动信息查询
     * @param requestInfo 请求信息
     * @return 查询结果
     */
    @POST("eaglesActivity/activtyInfo")
    Observable<CommonResponse<List<ChuYingActivityResponse>>> listActivityInfo(@Body CommonRequest<ChuYingActivityInfoRequest> requestInfo);

    /**
     * 苍鹰大联盟活动链接点击查询
     * @param requestInfo 请求信息
     * @return 查询结果
     */
    @POST("eaglesActivity/selectDeviceData")
    Observable<CommonResponse<List<ChuYingTerminalInfoResponse>>>listActivityDevices(@Body CommonRequest<ChuYingTerminalInfoRequest> requestInfo);

    /**
     * 苍鹰大联盟我的优惠券栏目
     * @param requestInfo 请求信息
     * @return 查询结果
     */
    @POST("eaglesActivity/myVolume")
    Observable<CommonResponse<List<MyRecommendCouponResponse>>> listMyActivityCoupons(@Body CommonRequest<MyRecommendCouponRequest> requestInfo);


    /**
     * 活动期数金额查询
     * @param requestInfo 请求信息
     * @return 查询结果
     */
    @POST("activeCy/queryStageInfoByIdAndStage")
    Observable<CommonResponse<ChuYingStageInfoResponse>> getActivityStageInfo(@Body CommonRequest<ChuYingStageInfoRequest> requestInfo);

    /**
     * 查询平台现有等级接口
     * @param requestInfo 请求信息
     * @return 查询结果
     */
    @POST("user/star/selectOrgStarInfo")
    Observable<CommonResponse<List<LevelDetailResponse>>> listOrgStarLevels(@Body CommonRequest<LevelDetailRequest> requestInfo);

    /**
     * 大POS 每日激活一览
     * @param requestInfo 请求信息
     */
    @POST("activityCashback/selectMposByDay")
    Observable<CommonResponse<List<CashBackDetailsResponse>>> listMposDailyCashback(@Body CommonRequest<CashBackDetailsRequest> requestInfo);

    /**
     * 大POS 每月激活一览
     * @param requestInfo 请求信息
     */
    @POST("activityCashback/selectMposByMonth")
    Observable<CommonResponse<List<CashBackDetailsResponse>>> listMposMonthlyCashback(@Body CommonRequest<CashBackDetailsRequest> requestInfo);

    /**
     * 查询大POS激活数量及返现金额
     * @param requestInfo 请求信息
     */
    @POST("activityCashback/selectMposCount")
    Observable<CommonResponse<SelectMposCountResponse>> getMposCashbackCount(@Body CommonRequest<SelectMposCountRequest> requestInfo);

    /**
     * 查询每一笔大POS返现详情
     * @param requestInfo 请求信息
     */
    @POST("activityCashback/selectMposDetail")
    Observable<CommonResponse<List<SelectDetailResponse>>> listMposCashbackDetails(@Body CommonRequest<SelectMposRequest> requestInfo);

    /**
     * 查询小额POS每日激活以及返现金额
     * @param requestInfo 请求信息
     */
    @POST("activityCashback/selectEposByDay")
    Observable<CommonResponse<List<CashBackDetailsResponse>>> listEposDailyCashback(@Body CommonRequest<CashBackDetailsRequest> requestInfo);

    /**
     * 小额POS每月结算数据
     * @param requestInfo 请求信息
     */
    @POST("activityCashback/selectEposByMonth")
    Observable<CommonResponse<List<CashBackDetailsResponse>>> listEposMonthlyCashback(@Body CommonRequest<CashBackDetailsRequest> requestInfo);

    /**
     * 小额POS查询激活数量及返现总金额
     * @param requestInfo 请求信息
     */
    @POST("activityCashback/selectEposCount")
    Observable<CommonResponse<SelectMposCountResponse>> getEposCashbackCount(@Body CommonRequest<SelectMposCountRequest> requestInfo);

    /**
     * 小额POS每日详细激活及返现信息
     * @param requestInfo 请求信息
     */
    @POST("activityCashback/selectEposDetail")
    Observable<CommonResponse<List<SelectDetailResponse>>> listEposCashbackDetails(@Body CommonRequest<SelectEposRequest> requestInfo);

    /**
     * 收益主页面
     * @param requestInfo 请求信息
     */
    @POST("income/getIncomeHomePageInfo")
    Observable<CommonResponse<IncomeHomeResponse>> getIncomeHomeInfo(@Body CommonRequest<CashBackDetailsRequest> requestInfo);

    /**
     * 收益主页面-商户认证具体展示
     * @param requestInfo 请求信息
     */
    @POST("income/getMercCertDetail")
    Observable<CommonResponse<List<MerchantsCertificationResponse>>> listMerchantCertDetails(@Body CommonRequest<MerchantsCertificationRequest> requestInfo);

    /**
     *  收益主页面-超级奖励
     * @param requestInfo 请求信息
     */
    @POST("income/getIncomeHomePageBindInfo")
    Observable<CommonResponse<IncomeHomePageBindInfoResponse>> getIncomeHomeBindInfo(@Body CommonRequest<CashBackDetailsRequest> requestInfo);

    /**
     * 查询达标数量
     * @param requestInfo 请求信息
     */
    @POST("reach/selectReachCount")
    Observable<CommonResponse<SelectReachNumResponse>> getReachCount(@Body CommonRequest<SelectReachNumRequest> requestInfo);

    /**
     * 查询达标明细
     * @param requestInfo 请求信息
     */
    @POST("reach/selectReachDetailList")
    Observable<CommonResponse<List<SelectReachDetailsResponse>>> listReachDetails(@Body CommonRequest<SelectReachDetailsRequest> requestInfo);

    /**
     * 合作伙伴主页面
     * @param requestInfo 请求信息
     */
    @POST("friend/selectFriendHomePageInfo")
    Observable<CommonResponse<MachinesNumResponse>> getPartnerHomeInfo(@Body CommonRequest<CashBackDetailsRequest> requestInfo);

    /**
     * 合作伙伴 - 设备数量
     * @param requestInfo 请求信息
     */
    @POST("friend/selectDeviceCount")
    Observable<CommonResponse<MachinesDeviceNumResponse>> getPartnerDeviceCount(@Body CommonRequest<MachinesDeviceNumRequest> requestInfo);

    /**
     * 新版注册接口
     * @param requestInfo 请求信息
     * @return 响应信息
     */
    @POST("register/addRegisterInfo")
    Observable<CommonResponse<Object>> addRegisterInfo(@Body CommonRequest<RegisterNewRequest> requestInfo);

    /**
     * 注册接口
     * @param requestInfo 注册信息
     * @return 注册结果
     */
    @POST("user/userRegister")
    Observable<CommonResponse<MerchantRegisterResponse>> registerUser(@Body CommonRequest<RegisterRequest> requestInfo);

    /**
     * 修改密码接口
     * @param requestInfo 修改信息
     * @return 修改结果
     */
    @POST("user/uptPwd")
    Observable<CommonResponse<Object>> updateLogonPassword(@Body CommonRequest<ModifyLogonPwdRequest> requestInfo);

    /**
     * 安卓升级接口
     * @param requestInfo 版本信息
     * @return 版本查询结果
     */
    @POST("version/updatePhoneVersion")
    Observable<CommonResponse<VersionInfo>> updatePhoneVersion(@Body CommonRequest<CommonBlankRequest> requestInfo);

    /**
     * 忘记密码接口
     * @param requestInfo 忘记密码信息
     * @return  忘记密码结果
     */
    @POST("user/userForgetPwd")
    Observable<CommonResponse<Object>> forgetPassword(@Body CommonRequest<ForgetPwdRequest> requestInfo);

    /**
     * 认证图片插入
     * @param requestInfo 认证信息
     * @return 机构id
     */
    @POST("user/addRnImage")
    Observable<CommonResponse<RnImageResponse>> addRealNameImage(@Body CommonRequest<AddRnImageRequest> requestInfo);

    /**
     * 判断用户信息接口
     * @param requestInfo 用户信息
     * @return 认证结果
     */
    @POST("auth/autoInformationVerify")
    Observable<CommonResponse<Object>> autoVerifyInformation(@Body CommonRequest<AutoInfoVerifyRequest> requestInfo);

    /**
     * 身份证认证接口
     * @param requestInfo 身份证信息
     * @return 认证结果
     */
    @POST("auth/realNameAuth")
    Observable<CommonResponse<RealNameAuth>> realNameAuth(@Body CommonRequest<RealNameAuthRequest> requestInfo);

    /**
     * 店铺基本信息完善接口
     * @param requestInfo 店铺信息
     * @return 完善结果
     */
    @POST("auth/perfectShopInfo")
    Observable<CommonResponse<Object>> perfectShopInfo(@Body CommonRequest<PerfectShopInfoRequest> requestInfo);

    /**
     * 检查行号
     * @param requestInfo 请求信息
     * @return 检查结果
     */
    @POST("banking/checkBank")
    Observable<CommonResponse<Object>> checkBank(@Body CommonRequest<CheckBankRequest> requestInfo);



    /**
     * 新增对私结算卡
     * @param requestInfo 银行卡信息
     * @return 结果
     */
    @POST("user/soleBankCard/bankBinding")
    Observable<CommonResponse<Object>> bindSoleBankCard(@Body CommonRequest<BankBindingRequest> requestInfo);

    /**
     * 拍照提取银行卡信息
     * @param requestInfo 图片信息
     * @return 银行卡OCR信息
     */
    @POST("auth/bankCardRecognition")
    Observable<CommonResponse<OcrBankCardInfo>> recognizeBankCard(@Body CommonRequest<OcrBankCardRequest> requestInfo);

    /**
     * 查询省市区接口
     * @param requestInfo 类别
     * @return 省市区
     */
    @POST("banking/cascade/getProvince")
    Observable<CommonResponse<RegionInfo>> getProvinces(@Body CommonRequest<RegionRequest> requestInfo);

    /**
     * 查询开户行接口
     * @param requestInfo 开户行查询信息
     * @return 开户行list
     */
    @POST("banking/cascade/getBankName")
    Observable<CommonResponse<GetBankNameResponse>> getBankName(@Body CommonRequest<BankNameRequest> requestInfo);

    /**
     * 查询开户行接口
     * @param requestInfo 开户行与分行查询结果
     * @return 开户行list
     */
    @POST("banking/cascade/getBankBranchName")
    Observable<CommonResponse<GetBankNameResponse>> getBankBranchName(@Body CommonRequest<BankBranchRequest> requestInfo);

    /**
     * 查询商户名称，金额区间接口
     * @return 商户信息规则
     */
    @POST("user/getBizParameterRule")
    Observable<CommonResponse<ShopNameResponse>> getShopNameRule(@Body CommonRequest<ShopNameRuleRequest> requestInfo);

    /**
     * 查询推荐码
     * @param  requestInfo 推荐码
     * @return 推荐码信息
     */
    @POST("register/checkRecommendCode")
    Observable<CommonResponse<CheckRecommendResponse>> checkRecommendCode(@Body CommonRequest<RecommendRequest> requestInfo);


    /**
     * 确认实名，证件号
     * @param requestInfo 实名信息
     * @return 证件是否已存在
     */
    @POST("register/checkRealName")
    Observable<CommonResponse<Object>> checkRealName(@Body CommonRequest<IdentityRequest> requestInfo);

    /**
     * 查询商户各个状态的数量
     * @param requestInfo 请求信息
     * @return 商户状态统计
     */
    @POST("merchant/statusStatistics")
    Observable<CommonResponse<MerchantStatusCountInfo>> getMerchantStatusCount(@Body CommonRequest<MerchantStatusCountRequest> requestInfo);

    /**
     * 查询商户总数量
     * @param requestInfo 请求信息
     * @return 商户状态统计
     */
    @POST("merchant/statusStatistics")
    Observable<CommonResponse<MerchantStatusCountInfo>> getMerchantTotalCount(@Body CommonRequest<MerchantTotalRequest> requestInfo);

    /**
     * 查询单个状态的商户列表
     * @param requestInfo 请求信息
     * @return 商户状态列表
     */
    @POST("merchant/certifiedCollection")
    Observable<CommonResponse<List<MerchantAuthInfo>>> listMerchantsByStatus(@Body CommonRequest<MerchantListByStatusRequest> requestInfo);

    /**
     * 查询我的商户
     * @param listMerchantsByTypeAndStatusRequestRequestInfo 请求信息
     * @return 商户列表
     */
    @POST("merchant/certifiedCollection")
    Observable<CommonResponse<List<MerchantAuthInfo>>> listMerchantsByTypeAndStatus(@Body CommonRequest<MerchantListByTypeAndStatusRequest> listMerchantsByTypeAndStatusRequestRequestInfo);


    /**
     * 获取机构帐户信息。
     * @param requestInfo 请求信息
     */
    @POST("withdraw/getOrgAccountInfo")
    Observable<CommonResponse<WithdrawalResponse>> getAccountInfo(@Body CommonRequest<AgentRequest> requestInfo);

    /**
     * 获取个人信息
     *
     * @param params 信息请求参数信息
     * @return 用户信息
     */
    @POST("userInfo/selectUserInfo")
    Observable<CommonResponse<UserInfo>> getUserInfo(@Body CommonRequest<UserInfoRequest> params);



}
