/*
 * Declares asynchronous merchant queries. Filtered lists and totals are driven by request objects,
 * while share links, MerchantAuthInfo lists, invited-join lists, status counts and the user's own
 * merchant are driven by plain string keys. Every method returns void, and the result goes to a
 * Kotlin function that receives a CallbackDispatcher typed to the CommonResponse payload. Callers
 * must therefore handle the outcome inside that function, not from a return value.
 */
package com.talnevel.tgb.service.api;

import com.talnevel.tgb.core.callback.CallbackDispatcher;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.request.MerchantListByTypeAndStatusRequest;
import com.talnevel.tgb.entity.request.MerchantTotalRequest;
import com.talnevel.tgb.entity.response.InvitedJoinResponse;
import com.talnevel.tgb.entity.response.MerchantAuthInfo;
import com.talnevel.tgb.entity.response.MerchantStatusCountInfo;
import com.talnevel.tgb.entity.response.MyMerchantRes;
import com.talnevel.tgb.entity.response.ShareUrlResponse;

import java.util.List;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public interface MerchantService2 {
    public void listMerchantsByTypeAndStatus(MerchantListByTypeAndStatusRequest information, Function1<? super CallbackDispatcher<CommonResponse<List<MerchantAuthInfo>>>, Unit> callback);

    public void getMerchantTotal(MerchantTotalRequest information, Function1<? super CallbackDispatcher<CommonResponse<MerchantStatusCountInfo>>, Unit> callback);

    /**
     * Only this lookup takes a channel value, mStrChannel, alongside the user and the invite type.
     */
    public void getShareUrl(String iUserId,String strInviteType,String mStrChannel, Function1<? super CallbackDispatcher<CommonResponse<ShareUrlResponse>>, Unit> callback);

    public void getMerchantAuths(String iUserId,String strInviteType, Function1<? super CallbackDispatcher<CommonResponse<List<MerchantAuthInfo>>>, Unit> callback);

    public void getInvitedJoinList(String iUserId,String strInviteType, Function1<? super CallbackDispatcher<CommonResponse<List<InvitedJoinResponse>>>, Unit> callback);
    public void getMerchantStatusCount(String strInviteType, Function1<? super CallbackDispatcher<CommonResponse<MerchantStatusCountInfo>>, Unit> callback);
    public void getMyMerchant(String iUserId, Function1<? super CallbackDispatcher<CommonResponse<MyMerchantRes>>, Unit> callback);
}
