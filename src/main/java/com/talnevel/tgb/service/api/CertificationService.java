/*
 * Declares a single paged lookup of merchant certifications. The caller supplies the filter object
 * and a RequestPage, and receives the list through a Kotlin function that is given a
 * CallbackDispatcher over CommonResponse.
 */
package com.talnevel.tgb.service.api;

import com.talnevel.tgb.core.callback.CallbackDispatcher;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.common.RequestPage;
import com.talnevel.tgb.entity.request.MerchantsCertificationRequest;
import com.talnevel.tgb.entity.response.MerchantsCertificationResponse;

import java.util.List;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public interface CertificationService {

    public void getMerchantsCertifications(MerchantsCertificationRequest requestObject, RequestPage pageParam, Function1<? super CallbackDispatcher<CommonResponse<List<MerchantsCertificationResponse>>>, Unit> callback);
}
