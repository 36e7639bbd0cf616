/*
 * Turns each authentication call into a network request and hands it off to RequestExecutor,
 * returning nothing to the caller. Every method follows the same steps. It builds a RequestMeta
 * and wraps a typed request body in a CommonRequest with no page. It takes the matching ApiService
 * observable and passes it through RxTransformers.applyWithLifecycle with the stored lifecycle
 * provider. It then lets the caller configure a CallbackDispatcher before packing a
 * ResultSubscriber and the observable into an ObservableTask. Results reach the caller only
 * through that dispatcher, and the only state the methods share is the lifecycle provider.
 */
package com.talnevel.tgb.service.api;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.tgb.core.callback.CallbackDispatcher;
import com.talnevel.tgb.core.callback.ResultSubscriber;
import com.talnevel.tgb.core.request.ObservableTask;
import com.talnevel.tgb.core.rx.BaseObserver;
import com.talnevel.tgb.core.rx.RxTransformers;
import com.talnevel.tgb.entity.common.CommonRequest;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.common.RequestMeta;
import com.talnevel.tgb.entity.request.AddRnImageRequest;
import com.talnevel.tgb.entity.request.AutoInfoVerifyRequest;
import com.talnevel.tgb.entity.request.BusLicImageRequest;
import com.talnevel.tgb.entity.request.CompanyAuthRequest;
import com.talnevel.tgb.entity.request.RealNameAuthRequest;
import com.talnevel.tgb.entity.request.ServiceProviderAuthDetailRequest;
import com.talnevel.tgb.entity.request.ServiceProviderAuthRequest;
import com.talnevel.tgb.entity.response.BusLicImageResponse;
import com.talnevel.tgb.entity.response.RealNameAuth;
import com.talnevel.tgb.entity.response.RnImageResponse;
import com.talnevel.tgb.entity.response.ServiceProviderAuthDetail;
import com.talnevel.tgb.network.http.RequestExecutor;
import com.talnevel.tgb.network.ApiClient;
import com.talnevel.tgb.util.RequestMetaFactory;

import io.reactivex.Observable;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Keeps no per-request state, so one instance can serve many calls; each method creates its own
 * dispatcher, subscriber and task.
 */
public final class AuthServiceImpl implements AuthService {
   /**
    * Handed to every applyWithLifecycle call, so all requests from this instance are tied to the
    * same provider; it is final and set once.
    */
   private final LifecycleProvider<?> lifecycleProvider;

   /**
    * The provider is stored as given, with no null check in this constructor.
    */
   public AuthServiceImpl(LifecycleProvider<?> lifecycleProvider) {
      this.lifecycleProvider = lifecycleProvider;
   }

   /**
    * Uploads real-name images and yields an RnImageResponse through the dispatcher. It is the only
    * method here that passes a non-empty code to createRequestMeta; every other method passes an
    * empty string.
    */
   @Override
   public void addRnImage(String photos, String fileType, Function1<? super CallbackDispatcher<CommonResponse<RnImageResponse>>, Unit> response) {
      RequestMeta meta = RequestMetaFactory.Companion.createRequestMeta("100100401");
      AddRnImageRequest request = new AddRnImageRequest(photos, fileType);
      // no page: this is not a list call
      CommonRequest commonRequest = new CommonRequest(meta, request, null);
      // The observable is kept as a raw type so it can go into ObservableTask without a generic
      // match against the subscriber.
      Observable observable = RxTransformers.applyWithLifecycle(ApiClient.INSTANCE.getApiService().addRealNameImage(commonRequest), this.lifecycleProvider);
      CallbackDispatcher<CommonResponse<RnImageResponse>> dispatcher = new CallbackDispatcher<>();
      // The caller's function runs before the task is built and executed, so whatever it sets on
      // the dispatcher is already in place when the request reaches RequestExecutor. Moving this
      // after execute would let handlers be set only after submission.
      response.invoke(dispatcher);
      // The string label is this method's own name. The subscriber receives the same dispatcher
      // the caller just configured, which links the stream's outcome to the caller's callbacks.
      ObservableTask task = new ObservableTask((BaseObserver)(new ResultSubscriber("addRnImage", dispatcher)), observable);
      RequestExecutor.INSTANCE.execute(task);
   }

   /**
    * Sends identity, card, address and three picture strings for automatic verification. The
    * result body is typed as plain Object. All fifteen strings are copied positionally into
    * AutoInfoVerifyRequest, so swapping two parameters still compiles but fills the wrong fields.
    */
   @Override
   public void autoInformationVerify(String userName, String idNumber, String merName, String phoneNumber, String crdNo, String authPhoneNumber, String cardType, String province, String city, String county, String town, String address, String myPic, String idPic, String idPic2, Function1<? super CallbackDispatcher<CommonResponse<Object>>, Unit> response) {
      RequestMeta meta = RequestMetaFactory.Companion.createRequestMeta("");
      AutoInfoVerifyRequest request = new AutoInfoVerifyRequest(userName, idNumber, merName, phoneNumber, crdNo, authPhoneNumber, cardType, province, city, county, town, address, myPic, idPic, idPic2);
      // No page, as in addRnImage.
      CommonRequest commonRequest = new CommonRequest(meta, request, null);
      Observable observable = RxTransformers.applyWithLifecycle(ApiClient.INSTANCE.getApiService().autoVerifyInformation(commonRequest), this.lifecycleProvider);
      CallbackDispatcher<CommonResponse<Object>> dispatcher = new CallbackDispatcher<>();
      response.invoke(dispatcher);
      ObservableTask task = new ObservableTask((BaseObserver)(new ResultSubscriber("autoInformationVerify", dispatcher)), observable);
      RequestExecutor.INSTANCE.execute(task);
   }

   /**
    * Submits real-name authentication with six string fields, appFlag among them, and returns a
    * RealNameAuth body through the dispatcher.
    */
   @Override
   public void realNameAuth(String phoneNumber, String userName, String idNumber, String authPhoneNumber, String crdNo, String appFlag, Function1<? super CallbackDispatcher<CommonResponse<RealNameAuth>>, Unit> response) {
      RequestMeta meta = RequestMetaFactory.Companion.createRequestMeta("");
      RealNameAuthRequest request = new RealNameAuthRequest(phoneNumber, userName, idNumber, authPhoneNumber, crdNo, appFlag);
      CommonRequest commonRequest = new CommonRequest(meta, request, null);
      Observable observable = RxTransformers.applyWithLifecycle(ApiClient.INSTANCE.getApiService().realNameAuth(commonRequest), this.lifecycleProvider);
      CallbackDispatcher<CommonResponse<RealNameAuth>> dispatcher = new CallbackDispatcher<>();
      response.invoke(dispatcher);
      ObservableTask task = new ObservableTask((BaseObserver)(new ResultSubscriber("realNameAuth", dispatcher)), observable);
      RequestExecutor.INSTANCE.execute(task);
   }

   /**
    * Submits service-provider authentication. All 21 fields are strings passed positionally to
    * ServiceProviderAuthRequest, so their order here must match that constructor exactly. The
    * result body is Object.
    */
   @Override
   public void serviceProviderAuth(String companyName, String accountName, String accountBank, String bankBranch, String bankBranchNo, String bankNo, String cardNo, String busLicNum, String bizScope, String busLicDate, String busLicImage, String agentUserId, String orgId, String auditStatus, String isCorporate, String province, String provinceCode, String city, String cityCode, String county, String countyCode, Function1<? super CallbackDispatcher<CommonResponse<Object>>, Unit> response) {
      RequestMeta meta = RequestMetaFactory.Companion.createRequestMeta("");
      ServiceProviderAuthRequest request = new ServiceProviderAuthRequest(companyName, accountName, accountBank, bankBranch, bankBranchNo, bankNo, cardNo, busLicNum, bizScope, busLicDate, busLicImage, agentUserId, orgId, auditStatus, isCorporate, province, provinceCode, city, cityCode, county, countyCode);
      CommonRequest commonRequest = new CommonRequest(meta, request, null);
      Observable observable = RxTransformers.applyWithLifecycle(ApiClient.INSTANCE.getApiService().submitServiceProviderAuth(commonRequest), this.lifecycleProvider);
      CallbackDispatcher<CommonResponse<Object>> dispatcher = new CallbackDispatcher<>();
      response.invoke(dispatcher);
      ObservableTask task = new ObservableTask((BaseObserver)(new ResultSubscriber("serviceProviderAuth", dispatcher)), observable);
      RequestExecutor.INSTANCE.execute(task);
   }

   /**
    * Company authentication takes 29 strings plus a map of certification images, all passed
    * positionally to CompanyAuthRequest. The address fields appear twice: once plain and once with
    * the bussiness prefix. The map is passed straight through, and the result body is Object.
    */
   @Override
   public void companyAuth(String companyName, String accountName, String accountBank, String bankBranch, String bankBranchNo, String bankNo, String cardNo, String busLicNum, String businessAddress, String agentUserId, String orgId, String auditStatus, String isCorporate, String province, String provinceCode, String city, String cityCode, String county, String countyCode, String bussinessProvince, String bussinessProvinceCode, String bussinessCity, String bussinessCityCode, String bussinessCounty, String bussinessCountyCode, String bussinessTown, String bussinessTownCode, String legalPhone, String companyMailbox, Map<String, String> certificationImages, Function1<? super CallbackDispatcher<CommonResponse<Object>>, Unit> response) {
      RequestMeta meta = RequestMetaFactory.Companion.createRequestMeta("");
      CompanyAuthRequest request = new CompanyAuthRequest(companyName, accountName, accountBank, bankBranch, bankBranchNo, bankNo, cardNo, busLicNum, businessAddress, agentUserId, orgId, auditStatus, isCorporate, province, provinceCode, city, cityCode, county, countyCode, bussinessProvince, bussinessProvinceCode, bussinessCity, bussinessCityCode, bussinessCounty, bussinessCountyCode, bussinessTown, bussinessTownCode, legalPhone, companyMailbox, certificationImages);
      CommonRequest commonRequest = new CommonRequest(meta, request, null);
      Observable observable = RxTransformers.applyWithLifecycle(ApiClient.INSTANCE.getApiService().submitCompanyAuth(commonRequest), this.lifecycleProvider);
      CallbackDispatcher<CommonResponse<Object>> dispatcher = new CallbackDispatcher<>();
      response.invoke(dispatcher);
      ObservableTask task = new ObservableTask((BaseObserver)(new ResultSubscriber("companyAuth", dispatcher)), observable);
      RequestExecutor.INSTANCE.execute(task);
   }

   /**
    * Uploads one business-licence image string and yields a BusLicImageResponse. This method
    * checks nothing, so an empty or null imageStr goes into BusLicImageRequest as received.
    */
   @Override
   public void uploadBusLicImage(String imageStr, Function1<? super CallbackDispatcher<CommonResponse<BusLicImageResponse>>, Unit> response) {
      RequestMeta meta = RequestMetaFactory.Companion.createRequestMeta("");
      BusLicImageRequest request = new BusLicImageRequest(imageStr);
      CommonRequest commonRequest = new CommonRequest(meta, request, null);
      Observable observable = RxTransformers.applyWithLifecycle(ApiClient.INSTANCE.getApiService().uploadBusLicImage(commonRequest), this.lifecycleProvider);
      CallbackDispatcher<CommonResponse<BusLicImageResponse>> dispatcher = new CallbackDispatcher<>();
      response.invoke(dispatcher);
      ObservableTask task = new ObservableTask((BaseObserver)(new ResultSubscriber("uploadBusLicImage", dispatcher)), observable);
      RequestExecutor.INSTANCE.execute(task);
   }

   /**
    * Fetches service-provider authentication details for one orgId. Although it is a lookup rather
    * than a submission, it is built exactly like the others, with a null page and an empty meta
    * code.
    */
   @Override
   public void getServiceProviderAuthDetail(String orgId, Function1<? super CallbackDispatcher<CommonResponse<ServiceProviderAuthDetail>>, Unit> response) {
      RequestMeta meta = RequestMetaFactory.Companion.createRequestMeta("");
      ServiceProviderAuthDetailRequest request = new ServiceProviderAuthDetailRequest(orgId);
      CommonRequest commonRequest = new CommonRequest(meta, request, null);
      Observable observable = RxTransformers.applyWithLifecycle(ApiClient.INSTANCE.getApiService().getServiceProviderAuthDetail(commonRequest), this.lifecycleProvider);
      CallbackDispatcher<CommonResponse<ServiceProviderAuthDetail>> dispatcher = new CallbackDispatcher<>();
      response.invoke(dispatcher);
      // As in every method, the label matches the method name, so each call can be told apart by
      // its subscriber.
      ObservableTask task = new ObservableTask((BaseObserver)(new ResultSubscriber("getServiceProviderAuthDetail", dispatcher)), observable);
      RequestExecutor.INSTANCE.execute(task);
   }
}
