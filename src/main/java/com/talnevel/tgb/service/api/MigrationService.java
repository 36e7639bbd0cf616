/*
 * Declares the asynchronous merchant migration calls: paged transaction numbers, partner lists and
 * past migration records, a migration check, partner details, the submit itself and remarks for
 * the user. Four of the seven calls are keyed by userId, merchantNoOrId and type. Results reach a
 * Kotlin function that is handed a CallbackDispatcher over CommonResponse.
 */
package com.talnevel.tgb.service.api;

import com.talnevel.tgb.core.callback.CallbackDispatcher;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.response.MerchantsMigrationCheckInfo;
import com.talnevel.tgb.entity.response.MerchantsMigrationRemarksInfo;
import com.talnevel.tgb.entity.response.MigrationRecordResponse;
import com.talnevel.tgb.entity.response.PartnerDetailInfo;
import com.talnevel.tgb.entity.response.PartnerListInfo;
import com.talnevel.tgb.entity.response.TransactionNumberResponse;

import java.util.List;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public interface MigrationService {

    /**
     * The three list calls page with pageNumber and pageSize.
     */
    public void getTransactionNumbers(String userId, String merchantNoOrId, String type, int pageNumber, int pageSize, Function1<? super CallbackDispatcher<CommonResponse<List<TransactionNumberResponse>>>, Unit> callback);

    /**
     * The only call with a boolean platform flag, and the only one filtered by source channel,
     * channel type and billId.
     */
    public void getPartnerList(boolean platform, String userId, String merchantNoOrId, String sourceChannelCodeOrId, String channelType, String billId, int pageNumber, int pageSize, Function1<? super CallbackDispatcher<CommonResponse<List<PartnerListInfo>>>, Unit> callback);

    public void getMigrationRecords(String userId, String merchantNoOrId, String type, int pageNumber, int pageSize, Function1<? super CallbackDispatcher<CommonResponse<List<MigrationRecordResponse>>>, Unit> callback);

    /**
     * The check is a call of its own, separate from submitMigration, whose result payload is an
     * untyped Object.
     */
    public void getMigrationCheck(String userId, String merchantNoOrId, String type, Function1<? super CallbackDispatcher<CommonResponse<MerchantsMigrationCheckInfo>>, Unit> callback);

    public void getPartnerDetail(String userId, String sourceChannelCode, String partnerCodeOrId, String type, Function1<? super CallbackDispatcher<CommonResponse<PartnerDetailInfo>>, Unit> callback);

    public void submitMigration(String userId, String merchantNoOrId, String type, Function1<? super CallbackDispatcher<CommonResponse<Object>>, Unit> callback);

    public void getMigrationRemarks(String userId, Function1<? super CallbackDispatcher<CommonResponse<MerchantsMigrationRemarksInfo>>, Unit> callback);
}
