/*
 * Requests the list of merchant certification details. The caller's data and page are wrapped with
 * fresh request metadata in a CommonRequest. That request goes to listMerchantCertDetails on
 * ApiClient's API service, and the resulting observable is combined with the lifecycle provider
 * given at construction. A new CallbackDispatcher is handed to the caller's callback, then a
 * tagged subscriber and the observable are submitted to RequestExecutor. Nothing is returned;
 * results reach the caller only through that dispatcher.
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
import com.talnevel.tgb.entity.common.RequestPage;
import com.talnevel.tgb.entity.request.MerchantsCertificationRequest;
import com.talnevel.tgb.entity.response.MerchantsCertificationResponse;
import com.talnevel.tgb.network.http.RequestExecutor;
import com.talnevel.tgb.network.ApiClient;
import com.talnevel.tgb.util.RequestMetaFactory;

import java.util.List;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.Observable;

public final class MerchantCertificationService implements CertificationService {
    /**
     * Set once in the constructor and used for every request; it is not null-checked here.
     */
    private final LifecycleProvider<?> lifecycleProvider;

    public MerchantCertificationService(LifecycleProvider<?> lifecycleProvider) {
        this.lifecycleProvider = lifecycleProvider;
    }


    @Override
    public void getMerchantsCertifications(MerchantsCertificationRequest data, RequestPage page, Function1<? super CallbackDispatcher<CommonResponse<List<MerchantsCertificationResponse>>>, Unit> response) {
        // data and response fail fast with an exception naming the parameter; page is not checked
        // and is passed into the request as is.
        Intrinsics.checkParameterIsNotNull(data, "data");
        Intrinsics.checkParameterIsNotNull(response, "response");
        RequestMeta requestMeta = RequestMetaFactory.Companion.createRequestMeta("");
        CommonRequest<MerchantsCertificationRequest> req = new CommonRequest<MerchantsCertificationRequest>(requestMeta, data, page);


        Observable<CommonResponse<List<MerchantsCertificationResponse>>> observable = RxTransformers.applyWithLifecycle(ApiClient.INSTANCE.getApiService().listMerchantCertDetails(req), lifecycleProvider);
        // Throws with the given message if the combined observable is null, before the callback or
        // the executor is touched.
        Intrinsics.checkExpressionValueIsNotNull(observable, "HttpRxObservable.getObse\u2026(req), lifecycleProvider)");
        // The callback receives the dispatcher before the task is submitted, so whatever it
        // registers there is in place before the request starts.
        CallbackDispatcher subscriber = new CallbackDispatcher();
        ((Function1) response).invoke(subscriber);
        RequestExecutor.INSTANCE.execute(new ObservableTask((BaseObserver) new ResultSubscriber("getMercCertDetail", subscriber), observable));

    }

}
