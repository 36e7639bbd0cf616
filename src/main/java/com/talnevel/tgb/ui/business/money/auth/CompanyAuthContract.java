/*
 * Contract of an upload-then-submit flow. The view gets one result for each uploaded image, tagged
 * with its BusLicImageType, and onAuthSubmitted when the whole certification is accepted. The
 * presenter takes one image string per upload call, and then a single submission of every form
 * field together with a map of certification images.
 */
package com.talnevel.tgb.ui.business.money.auth;

import com.talnevel.tgb.core.base.BaseView;
import com.talnevel.tgb.entity.enums.BusLicImageType;
import com.talnevel.tgb.entity.response.BusLicImageResponse;

import java.util.Map;

/**
 * The photo step of the company certification (CompanyImageUploadFragment) and its presenter
 * (CompanyAuthPresenter2).
 */
public interface CompanyAuthContract {

    interface AuthView extends BaseView {

        /**
         * The type comes back with both outcomes, so the view knows which image failed when
         * success is false.
         */
        void onUploadImageResult(boolean success, BusLicImageResponse response, BusLicImageType type);

        void onAuthSubmitted();
    }

    interface AuthPresenter {

        void uploadImage(String imageStr, BusLicImageType type);

        /**
         * Every value is a String passed by position, so mixing up two neighbours such as city and
         * cityCode still compiles. The business-address parameters use the spelling bussiness.
         */
        void submitCompanyAuth(String companyName, String accountName, String accountBank, String bankBranch, String bankBranchNo, String bankNo, String cardNo, String busLicNum, String businessAddress, String agentUserId, String orgId, String auditStatus, String isCorporate, String province, String provinceCode, String city, String cityCode, String county, String countyCode, String bussinessProvince, String bussinessProvinceCode, String bussinessCity, String bussinessCityCode, String bussinessCounty, String bussinessCountyCode, String bussinessTown, String bussinessTownCode, String legalPhone, String companyMailbox, Map<String, String> certificationImages);
    }
}
