/*
 * Drives the company authentication screen: it uploads business-licence images and submits the
 * full authentication form through an auth service created lazily from the hosting fragment. Each
 * request passes a block that configures a CallbackDispatcher with a subscribe handler, a success
 * handler registered through onSubscribe, and an error handler, and those handlers report back to
 * the view. Every view call re-reads getView() and is skipped when it returns null. Form
 * submission also announces its outcome on the default EventBus, so listeners other than this view
 * learn the result.
 */
package com.talnevel.tgb.ui.business.money.auth;

import com.talnevel.tgb.constant.EventCode;
import com.talnevel.tgb.core.base.BasePresenter;
import com.talnevel.tgb.core.callback.CallbackDispatcher;
import com.talnevel.tgb.core.error.ApiException;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.enums.BusLicImageType;
import com.talnevel.tgb.entity.eventbus.CommonEvent;
import com.talnevel.tgb.entity.response.BusLicImageResponse;
import com.talnevel.tgb.service.api.AuthService;
import com.talnevel.tgb.ui.base.UenBaseFragment;

import java.util.Map;

import io.reactivex.disposables.Disposable;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import org.greenrobot.eventbus.EventBus;

/**
 * getView() comes from BasePresenter, here tied to a fragment host.
 */
public final class CompanyAuthPresenter2 extends BasePresenter<CompanyAuthContract.AuthView, UenBaseFragment> implements CompanyAuthContract.AuthPresenter {
   static final KProperty[] $$delegatedProperties = new KProperty[]{(KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CompanyAuthPresenter2.class), "authModel", "getAuthModel()Lcom/talnevel/tgb/service/model/IAuthModel;"))};
   /**
    * Holds the lazily created service; nothing is built until a request method first calls
    * getAuthModel.
    */
   private final Lazy authModel$delegate;

   /**
    * Returns the cached service, creating it through AuthModelFactory on the first call; the value
    * is cast to AuthService.
    */
   private final AuthService getAuthModel() {
      Lazy delegate = this.authModel$delegate;
      KProperty property = $$delegatedProperties[0];
      return (AuthService)delegate.getValue();
   }

   public CompanyAuthPresenter2(CompanyAuthContract.AuthView view, UenBaseFragment activity) {
      super(view, activity);
      Intrinsics.checkParameterIsNotNull(view, "view");
      Intrinsics.checkParameterIsNotNull(activity, "activity");
      // Only the factory is stored, so constructing the presenter creates no service; the fragment
      // reaches the service only on first use.
      this.authModel$delegate = LazyKt.lazy((Function0)(new AuthModelFactory(activity)));
   }

   @Override
   public void uploadImage(final String imageStr, final BusLicImageType type) {
      Intrinsics.checkParameterIsNotNull(imageStr, "imageStr");
      Intrinsics.checkParameterIsNotNull(type, "type");
      this.getAuthModel().uploadBusLicImage(imageStr, (Function1)(new Function1<CallbackDispatcher, Unit>() {
         @Override
         public Unit invoke(CallbackDispatcher receiver) {
            Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
            // Uses the shared no-op handler, so an image upload shows no loading indicator, unlike
            // form submission.
            receiver.setOnSubscribeListener((Function1)EmptySubscribeAction.INSTANCE);
            receiver.onSubscribe((Function1)(new Function1<CommonResponse, Unit>() {
               @Override
               public Unit invoke(CommonResponse it) {
                  Intrinsics.checkParameterIsNotNull(it, "it");
                  CompanyAuthContract.AuthView view = CompanyAuthPresenter2.this.getView();
                  if (view != null) {
                     // The response's result is cast to BusLicImageResponse; a non-null result of
                     // another type fails here with a ClassCastException.
                     view.onUploadImageResult(true, (BusLicImageResponse)it.getResult(), type);
                  }

                  return Unit.INSTANCE;
               }
            }));
            receiver.setOnErrorListener((Function1)(new Function1<ApiException, Unit>() {
               @Override
               public Unit invoke(ApiException it) {
                  CompanyAuthContract.AuthView view = CompanyAuthPresenter2.this.getView();
                  if (view != null) {
                     // Failure is reported with false and a null response, still carrying the
                     // image type.
                     view.onUploadImageResult(false, (BusLicImageResponse)null, type);
                  }

                  view = CompanyAuthPresenter2.this.getView();
                  if (view != null) {
                     // A null exception yields a null message, which is still passed to showToast.
                     String message = it != null ? it.getMsg() : null;
                     view.showToast(message);
                  }

                  return Unit.INSTANCE;
               }
            }));
            return Unit.INSTANCE;
         }
      }));
   }

   /**
    * Sends the company authentication form; the view gets showLoading when the request subscribes,
    * then closeLoading followed by either onAuthSubmitted or a toast.
    */
   @Override
   public void submitCompanyAuth(String companyName, String accountName, String accountBank, String bankBranch, String bankBranchNo, String bankNo, String cardNo, String busLicNum, String businessAddress, String agentUserId, String orgId, String auditStatus, String isCorporate, String province, String provinceCode, String city, String cityCode, String county, String countyCode, String bussinessProvince, String bussinessProvinceCode, String bussinessCity, String bussinessCityCode, String bussinessCounty, String bussinessCountyCode, String bussinessTown, String bussinessTownCode, String legalPhone, String companyMailbox, Map<String, String> certificationImages) {
      // All thirty arguments are checked before any request starts, so a single null aborts the
      // whole submission with an exception and no callback runs.
      Intrinsics.checkParameterIsNotNull(companyName, "companyName");
      Intrinsics.checkParameterIsNotNull(accountName, "accountName");
      Intrinsics.checkParameterIsNotNull(accountBank, "accountBank");
      Intrinsics.checkParameterIsNotNull(bankBranch, "bankBranch");
      Intrinsics.checkParameterIsNotNull(bankBranchNo, "bankBranchNo");
      Intrinsics.checkParameterIsNotNull(bankNo, "bankNo");
      Intrinsics.checkParameterIsNotNull(cardNo, "cardNo");
      Intrinsics.checkParameterIsNotNull(busLicNum, "busLicNum");
      Intrinsics.checkParameterIsNotNull(businessAddress, "businessAddress");
      Intrinsics.checkParameterIsNotNull(agentUserId, "agentUserId");
      Intrinsics.checkParameterIsNotNull(orgId, "orgId");
      Intrinsics.checkParameterIsNotNull(auditStatus, "auditStatus");
      Intrinsics.checkParameterIsNotNull(isCorporate, "isCorporate");
      Intrinsics.checkParameterIsNotNull(province, "province");
      Intrinsics.checkParameterIsNotNull(provinceCode, "provinceCode");
      Intrinsics.checkParameterIsNotNull(city, "city");
      Intrinsics.checkParameterIsNotNull(cityCode, "cityCode");
      Intrinsics.checkParameterIsNotNull(county, "county");
      Intrinsics.checkParameterIsNotNull(countyCode, "countyCode");
      Intrinsics.checkParameterIsNotNull(bussinessProvince, "bussinessProvince");
      Intrinsics.checkParameterIsNotNull(bussinessProvinceCode, "bussinessProvinceCode");
      Intrinsics.checkParameterIsNotNull(bussinessCity, "bussinessCity");
      Intrinsics.checkParameterIsNotNull(bussinessCityCode, "bussinessCityCode");
      Intrinsics.checkParameterIsNotNull(bussinessCounty, "bussinessCounty");
      Intrinsics.checkParameterIsNotNull(bussinessCountyCode, "bussinessCountyCode");
      Intrinsics.checkParameterIsNotNull(bussinessTown, "bussinessTown");
      Intrinsics.checkParameterIsNotNull(bussinessTownCode, "bussinessTownCode");
      Intrinsics.checkParameterIsNotNull(legalPhone, "legalPhone");
      Intrinsics.checkParameterIsNotNull(companyMailbox, "companyMailbox");
      Intrinsics.checkParameterIsNotNull(certificationImages, "certificationImages");
      // Apart from the image map every argument is a plain string, so their order must match
      // companyAuth's parameter list exactly; a swap still compiles and sends values under the
      // wrong fields.
      this.getAuthModel().companyAuth(companyName, accountName, accountBank, bankBranch, bankBranchNo, bankNo, cardNo, busLicNum, businessAddress, agentUserId, orgId, auditStatus, isCorporate, province, provinceCode, city, cityCode, county, countyCode, bussinessProvince, bussinessProvinceCode, bussinessCity, bussinessCityCode, bussinessCounty, bussinessCountyCode, bussinessTown, bussinessTownCode, legalPhone, companyMailbox, certificationImages, (Function1)(new Function1<CallbackDispatcher, Unit>() {
         @Override
         public Unit invoke(CallbackDispatcher receiver) {
            Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
            // Shows the loading indicator once the request is subscribed; the Disposable is not
            // kept.
            receiver.setOnSubscribeListener((Function1)(new Function1<Disposable, Unit>() {
               @Override
               public Unit invoke(Disposable it) {
                  CompanyAuthContract.AuthView view = CompanyAuthPresenter2.this.getView();
                  if (view != null) {
                     view.showLoading();
                  }

                  return Unit.INSTANCE;
               }
            }));
            receiver.onSubscribe((Function1)(new Function1<CommonResponse, Unit>() {
               @Override
               public Unit invoke(CommonResponse it) {
                  Intrinsics.checkParameterIsNotNull(it, "it");
                  CompanyAuthContract.AuthView view = CompanyAuthPresenter2.this.getView();
                  if (view != null) {
                     view.closeLoading();
                  }

                  view = CompanyAuthPresenter2.this.getView();
                  if (view != null) {
                     view.onAuthSubmitted();
                  }

                  // Posted even when the view is gone, so other subscribers still learn the
                  // submission went through; the flag true marks success and the text is a fixed
                  // status message.
                  EventBus.getDefault().post(new CommonEvent(EventCode.CODE_COMPANY_AUTH_RESULT, "服务商认证提交审核中", true));
                  return Unit.INSTANCE;
               }
            }));
            receiver.setOnErrorListener((Function1)(new Function1<ApiException, Unit>() {
               @Override
               public Unit invoke(ApiException it) {
                  CompanyAuthContract.AuthView view = CompanyAuthPresenter2.this.getView();
                  if (view != null) {
                     // The error path also closes loading, so a failed submit leaves no indicator
                     // showing.
                     view.closeLoading();
                  }

                  view = CompanyAuthPresenter2.this.getView();
                  String noMessage = null;
                  if (view != null) {
                     String message = it != null ? it.getMsg() : null;
                     view.showToast(message);
                  }

                  // Uses the same event code as success, with false and the server message, or
                  // null when the exception itself is null, so one subscriber can handle both
                  // outcomes.
                  EventBus.getDefault().post(new CommonEvent(EventCode.CODE_COMPANY_AUTH_RESULT, it != null ? it.getMsg() : noMessage, false));
                  return Unit.INSTANCE;
               }
            }));
            return Unit.INSTANCE;
         }
      }));
   }
}
