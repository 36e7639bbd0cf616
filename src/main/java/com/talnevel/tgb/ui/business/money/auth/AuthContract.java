/*
 * Presenter and view interfaces for the authentication screens, in pairs. A presenter takes a
 * request, such as loading a provider's auth detail by org id, and reports back through its
 * matching view. Each view extends BaseView, so it also carries the shared showLoading,
 * closeLoading and showToast callbacks that the presenters call.
 */
package com.talnevel.tgb.ui.business.money.auth;

import com.talnevel.tgb.core.base.BaseView;
import com.talnevel.tgb.entity.response.Bank;
import com.talnevel.tgb.entity.response.BusLicImageResponse;
import com.talnevel.tgb.entity.response.RegionInfo;
import com.talnevel.tgb.entity.response.ServiceProviderAuthDetail;

public interface AuthContract {

    interface AuthPresenter {

        /**
         * CompanyAuthPresenter implements this by fetching the detail for orgId and handing the
         * result to AuthView.showAuthDetail.
         */
        void loadAuthDetail(String orgId);
    }

    interface AuthView extends BaseView {

        /**
         * Gets the result field of the response as is; the audit activity's implementation does
         * nothing when it is null.
         */
        void showAuthDetail(ServiceProviderAuthDetail result);
    }

    /** What UploadAuthDataActivity asks of AuthPresenter. */
    interface AuthPresenterContract {

        void loadRegion(String parentCode, int level);

        void loadServiceProviderAuthDetail(String orgId);

        /**
         * Every field is passed as a String, including the codes and flags auditStatus and
         * isCorporate, in the order the parameters are declared.
         */
        void submitCompanyAuth(String companyName, String accountName, String accountBank, String bankBranch, String bankBranchNo, String bankNo, String cardNo, String busLicNum, String bizScope, String busLicDate, String busLicImage, String agentUserId, String orgId, String auditStatus, String isCorporate, String province, String provinceCode, String city, String cityCode, String county, String countyCode);

        void queryBankByCardNum(String cardNum);

        void recognizeBusLicImage(String imageStr);
    }

    /** UploadAuthDataActivity, as AuthPresenter reports to it. */
    interface UploadAuthView extends BaseView {

        void showAuthDetail(ServiceProviderAuthDetail detail);

        void onRegionsLoaded(int regionType, RegionInfo data);

        void onBankInfoReceived(Bank bankInfo);

        void onImageUploaded(BusLicImageResponse response);

        void onAuthSubmitted();
    }
}
