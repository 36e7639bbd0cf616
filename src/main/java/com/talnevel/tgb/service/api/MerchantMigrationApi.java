/*
 * Runs seven partner and shop-migration operations. These list or detail partners, pre-check or
 * submit a shop migration, fetch remarks, and list transaction numbers and migration records.
 * getPartnerList, getTransactionNumbers and getMigrationRecords send a RequestPage built from page
 * and pageSize; the other four pass null as the page. getMigrationCheck and submitMigration build
 * the same MerchantsMigrationCheckReq from the same three strings and differ only in endpoint and
 * response type. The stored lifecycle provider is the only state the methods share.
 */
package com.talnevel.tgb.service.api;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.tgb.core.callback.CallbackDispatcher;
import com.talnevel.tgb.core.callback.ResultSubscriber;
import com.talnevel.tgb.core.request.ObservableTask;
import com.talnevel.tgb.core.rx.RxTransformers;
import com.talnevel.tgb.entity.common.CommonRequest;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.common.RequestMeta;
import com.talnevel.tgb.entity.common.RequestPage;
import com.talnevel.tgb.entity.request.MerchantsMigrationCheckReq;
import com.talnevel.tgb.entity.request.MerchantsMigrationRemarksReq;
import com.talnevel.tgb.entity.request.MigrationRecordRequest;
import com.talnevel.tgb.entity.request.PartnerDetailRequest;
import com.talnevel.tgb.entity.request.PartnerListRequest;
import com.talnevel.tgb.entity.request.TransactionNumberRequest;
import com.talnevel.tgb.entity.response.MerchantsMigrationCheckInfo;
import com.talnevel.tgb.entity.response.MerchantsMigrationRemarksInfo;
import com.talnevel.tgb.entity.response.MigrationRecordResponse;
import com.talnevel.tgb.entity.response.PartnerDetailInfo;
import com.talnevel.tgb.entity.response.PartnerListInfo;
import com.talnevel.tgb.entity.response.TransactionNumberResponse;
import com.talnevel.tgb.network.http.RequestExecutor;
import com.talnevel.tgb.network.ApiClient;
import com.talnevel.tgb.util.RequestMetaFactory;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import io.reactivex.Observable;

/**
 * Every method follows the same steps. It wraps the arguments in a CommonRequest and calls one
 * endpoint on ApiClient.INSTANCE.getApiService(). It passes the result through
 * RxTransformers.applyWithLifecycle with the stored provider. It gives a fresh CallbackDispatcher
 * to the caller, then submits the task to RequestExecutor. Nothing is returned, so results reach
 * the caller only through that dispatcher.
 */
public final class MerchantMigrationApi implements MigrationService {
    /**
     * Set once by the constructor and read by all seven calls, so an instance holds no per-request
     * data.
     */
    private final LifecycleProvider<?> lifecycleProvider;

    /**
     * Every request this instance issues is bound to this one provider, so calls tied to a
     * different provider need another instance.
     */
    public MerchantMigrationApi(LifecycleProvider<?> lifecycleProvider) {
        this.lifecycleProvider = lifecycleProvider;
    }

    /**
     * Builds one CommonRequest from the five filter strings and the page. The flag then sends it
     * to listTreatmentAgents when true or to listPartners when false. Both branches deliver
     * List<PartnerListInfo> under the same label, so the caller's handling is identical either
     * way. Example: start=false, page=1, pageSize=10 sends RequestPage(1, 10) to listPartners.
     */
    @Override
    public void getPartnerList(boolean start, String orgId, String userId, String userType, String userName, String partnerName, int page, int pageSize, Function1<? super CallbackDispatcher<CommonResponse<List<PartnerListInfo>>>, Unit> response) {
        // Assigned in exactly one branch and submitted once after the if.
        ObservableTask observableTask;
        RequestMeta requestMeta = RequestMetaFactory.Companion.createRequestMeta("");
        PartnerListRequest partnerListRequest = new PartnerListRequest(orgId, userId, userType, userName, partnerName);
        RequestPage requestPage = new RequestPage(page, pageSize);
        // Built before the branch, so both endpoints receive an identical request body.
        CommonRequest commonRequest = new CommonRequest(requestMeta, partnerListRequest, requestPage);
        // The flag picks which of the two partner list endpoints is called
        if (start) {
            Observable partnerListPaged = ApiClient.INSTANCE.getApiService().listTreatmentAgents(commonRequest);
            Observable applyWithLifecycle = RxTransformers.applyWithLifecycle(partnerListPaged, this.lifecycleProvider);
            CallbackDispatcher<CommonResponse<List<PartnerListInfo>>> callbackDispatcher = new CallbackDispatcher<>();
            // The caller's lambda runs here, before the task exists, so the dispatcher it
            // configures is the one ResultSubscriber wraps on the next line.
            response.invoke(callbackDispatcher);
            observableTask = new ObservableTask(new ResultSubscriber("getPartnerList", callbackDispatcher), applyWithLifecycle);
        } else {
            Observable partnerList = ApiClient.INSTANCE.getApiService().listPartners(commonRequest);
            Observable applyWithLifecycle2 = RxTransformers.applyWithLifecycle(partnerList, this.lifecycleProvider);
            CallbackDispatcher<CommonResponse<List<PartnerListInfo>>> callbackDispatcher2 = new CallbackDispatcher<>();
            response.invoke(callbackDispatcher2);
            observableTask = new ObservableTask(new ResultSubscriber("getPartnerList", callbackDispatcher2), applyWithLifecycle2);
        }
        // Single submission point for both branches; by now the lambda has run, whichever endpoint
        // was picked.
        RequestExecutor.INSTANCE.execute(observableTask);
    }

    /**
     * Unpaged, with null as the page. The four strings go into PartnerDetailRequest in parameter
     * order, and a single PartnerDetailInfo comes back through the dispatcher.
     */
    @Override
    public void getPartnerDetail(String id, String userId, String userType, String shopId, Function1<? super CallbackDispatcher<CommonResponse<PartnerDetailInfo>>, Unit> response) {
        CommonRequest commonRequest = new CommonRequest(RequestMetaFactory.Companion.createRequestMeta(""), new PartnerDetailRequest(id, userId, userType, shopId), null);
        Observable partnerDetail = ApiClient.INSTANCE.getApiService().getPartnerDetail(commonRequest);
        Observable applyWithLifecycle = RxTransformers.applyWithLifecycle(partnerDetail, this.lifecycleProvider);
        CallbackDispatcher<CommonResponse<PartnerDetailInfo>> callbackDispatcher = new CallbackDispatcher<>();
        response.invoke(callbackDispatcher);
        RequestExecutor.INSTANCE.execute(new ObservableTask(new ResultSubscriber("getPartnerDetail", callbackDispatcher), applyWithLifecycle));
    }

    /**
     * Builds the same request as submitMigration but calls checkShopMigration and yields
     * MerchantsMigrationCheckInfo. Nothing in this class makes it run before submitMigration.
     */
    @Override
    public void getMigrationCheck(String orgId, String shopId, String relationType, Function1<? super CallbackDispatcher<CommonResponse<MerchantsMigrationCheckInfo>>, Unit> response) {
        CommonRequest commonRequest = new CommonRequest(RequestMetaFactory.Companion.createRequestMeta(""), new MerchantsMigrationCheckReq(orgId, shopId, relationType), null);
        Observable migrationCheck = ApiClient.INSTANCE.getApiService().checkShopMigration(commonRequest);
        Observable applyWithLifecycle = RxTransformers.applyWithLifecycle(migrationCheck, this.lifecycleProvider);
        CallbackDispatcher<CommonResponse<MerchantsMigrationCheckInfo>> callbackDispatcher = new CallbackDispatcher<>();
        response.invoke(callbackDispatcher);
        RequestExecutor.INSTANCE.execute(new ObservableTask(new ResultSubscriber("shopMigratePre", callbackDispatcher), applyWithLifecycle));
    }

    /**
     * Sends the same MerchantsMigrationCheckReq as getMigrationCheck to migrateShop; the response
     * payload is typed as plain Object.
     */
    @Override
    public void submitMigration(String orgId, String shopId, String relationType, Function1<? super CallbackDispatcher<CommonResponse<Object>>, Unit> response) {
        CommonRequest commonRequest = new CommonRequest(RequestMetaFactory.Companion.createRequestMeta(""), new MerchantsMigrationCheckReq(orgId, shopId, relationType), null);
        Observable submitMigration = ApiClient.INSTANCE.getApiService().migrateShop(commonRequest);
        Observable applyWithLifecycle = RxTransformers.applyWithLifecycle(submitMigration, this.lifecycleProvider);
        CallbackDispatcher<CommonResponse<Object>> callbackDispatcher = new CallbackDispatcher<>();
        response.invoke(callbackDispatcher);
        RequestExecutor.INSTANCE.execute(new ObservableTask(new ResultSubscriber("shopMigrate", callbackDispatcher), applyWithLifecycle));
    }

    /**
     * Takes only relationType, wrapped in MerchantsMigrationRemarksReq, and sends no page.
     */
    @Override
    public void getMigrationRemarks(String relationType, Function1<? super CallbackDispatcher<CommonResponse<MerchantsMigrationRemarksInfo>>, Unit> response) {
        CommonRequest commonRequest = new CommonRequest(RequestMetaFactory.Companion.createRequestMeta(""), new MerchantsMigrationRemarksReq(relationType), null);
        Observable migrationRemarks = ApiClient.INSTANCE.getApiService().getShopMigrationRemarks(commonRequest);
        Observable applyWithLifecycle = RxTransformers.applyWithLifecycle(migrationRemarks, this.lifecycleProvider);
        CallbackDispatcher<CommonResponse<MerchantsMigrationRemarksInfo>> callbackDispatcher = new CallbackDispatcher<>();
        response.invoke(callbackDispatcher);
        RequestExecutor.INSTANCE.execute(new ObservableTask(new ResultSubscriber("shopMigrateRemarks", callbackDispatcher), applyWithLifecycle));
    }

    /**
     * Paged. For example, page=2 and pageSize=20 give RequestPage(2, 20) next to
     * TransactionNumberRequest(orgId, userId, timeType), and the results arrive as a list of
     * TransactionNumberResponse.
     */
    @Override
    public void getTransactionNumbers(String orgId, String userId, String timeType, int page, int pageSize, Function1<? super CallbackDispatcher<CommonResponse<List<TransactionNumberResponse>>>, Unit> response) {
        CommonRequest commonRequest = new CommonRequest(RequestMetaFactory.Companion.createRequestMeta(""), new TransactionNumberRequest(orgId, userId, timeType), new RequestPage(page, pageSize));
        Observable transactionNumbers = ApiClient.INSTANCE.getApiService().listTransactionNumbers(commonRequest);
        Observable applyWithLifecycle = RxTransformers.applyWithLifecycle(transactionNumbers, this.lifecycleProvider);
        CallbackDispatcher<CommonResponse<List<TransactionNumberResponse>>> callbackDispatcher = new CallbackDispatcher<>();
        response.invoke(callbackDispatcher);
        RequestExecutor.INSTANCE.execute(new ObservableTask(new ResultSubscriber("transactionNumber", callbackDispatcher), applyWithLifecycle));
    }

    /**
     * Paged like getTransactionNumbers; searchKey sits between orgId and relationType in the
     * MigrationRecordRequest constructor.
     */
    @Override
    public void getMigrationRecords(String orgId, String searchKey, String relationType, int page, int pageSize, Function1<? super CallbackDispatcher<CommonResponse<List<MigrationRecordResponse>>>, Unit> response) {
        CommonRequest commonRequest = new CommonRequest(RequestMetaFactory.Companion.createRequestMeta(""), new MigrationRecordRequest(orgId, searchKey, relationType), new RequestPage(page, pageSize));
        Observable migrationRecords = ApiClient.INSTANCE.getApiService().listMigrationRecords(commonRequest);
        Observable applyWithLifecycle = RxTransformers.applyWithLifecycle(migrationRecords, this.lifecycleProvider);
        CallbackDispatcher<CommonResponse<List<MigrationRecordResponse>>> callbackDispatcher = new CallbackDispatcher<>();
        response.invoke(callbackDispatcher);
        // As with most labels in this class, the string differs from the method name.
        RequestExecutor.INSTANCE.execute(new ObservableTask(new ResultSubscriber("shopMigrateRec", callbackDispatcher), applyWithLifecycle));
    }
}
