/*
 * Declares the authentication calls. None of them returns a value; each takes a function that is
 * handed a CallbackDispatcher typed to the reply, and the caller learns the result through it.
 */
package com.talnevel.tgb.service.api;

import com.talnevel.tgb.core.callback.CallbackDispatcher;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.response.BusLicImageResponse;
import com.talnevel.tgb.entity.response.RealNameAuth;
import com.talnevel.tgb.entity.response.RnImageResponse;
import com.talnevel.tgb.entity.response.ServiceProviderAuthDetail;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 实名 / 服务商 / 企业认证服务（实现：AuthServiceImpl）
 */
public interface AuthService {

    /**
     * photos and fileType are plain strings, so any image data must already be encoded as text by
     * the caller.
     */
    void addRnImage(String photos, String fileType, Function1<? super CallbackDispatcher<CommonResponse<RnImageResponse>>, Unit> response);

    /**
     * autoInformationVerify, serviceProviderAuth and companyAuth reply with
     * CommonResponse<Object>, so their callers get no typed body.
     */
    void autoInformationVerify(String userName, String idNumber, String merName, String phoneNumber, String crdNo, String authPhoneNumber, String cardType, String province, String city, String county, String town, String address, String myPic, String idPic, String idPic2, Function1<? super CallbackDispatcher<CommonResponse<Object>>, Unit> response);

    void realNameAuth(String phoneNumber, String userName, String idNumber, String authPhoneNumber, String crdNo, String appFlag, Function1<? super CallbackDispatcher<CommonResponse<RealNameAuth>>, Unit> response);

    /**
     * busLicImage is a string. Per BusLicImageResponse, the savePath that uploadBusLicImage
     * returns is the image path used when submitting.
     */
    void serviceProviderAuth(String companyName, String accountName, String accountBank, String bankBranch, String bankBranchNo, String bankNo, String cardNo, String busLicNum, String bizScope, String busLicDate, String busLicImage, String agentUserId, String orgId, String auditStatus, String isCorporate, String province, String provinceCode, String city, String cityCode, String county, String countyCode, Function1<? super CallbackDispatcher<CommonResponse<Object>>, Unit> response);

    /**
     * Unlike the other calls, companyAuth takes its images as a map of strings rather than as one
     * string parameter per image.
     */
    void companyAuth(String companyName, String accountName, String accountBank, String bankBranch, String bankBranchNo, String bankNo, String cardNo, String busLicNum, String businessAddress, String agentUserId, String orgId, String auditStatus, String isCorporate, String province, String provinceCode, String city, String cityCode, String county, String countyCode, String bussinessProvince, String bussinessProvinceCode, String bussinessCity, String bussinessCityCode, String bussinessCounty, String bussinessCountyCode, String bussinessTown, String bussinessTownCode, String legalPhone, String companyMailbox, Map<String, String> certificationImages, Function1<? super CallbackDispatcher<CommonResponse<Object>>, Unit> response);

    void uploadBusLicImage(String imageStr, Function1<? super CallbackDispatcher<CommonResponse<BusLicImageResponse>>, Unit> response);

    void getServiceProviderAuthDetail(String orgId, Function1<? super CallbackDispatcher<CommonResponse<ServiceProviderAuthDetail>>, Unit> response);
}
