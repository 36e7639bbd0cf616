package com.talnevel.tgb.service.api;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.tgb.network.http.RequestExecutor;
import com.talnevel.tgb.network.ApiClient;
import com.talnevel.tgb.core.callback.CallbackDispatcher;
import com.talnevel.tgb.core.callback.ResultSubscriber;
import com.talnevel.tgb.core.request.ObservableTask;
import com.talnevel.tgb.core.rx.RxTransformers;
import com.talnevel.tgb.entity.common.CommonRequest;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.common.RequestMeta;
import com.talnevel.tgb.entity.request.CashBackDetailsRequest;
import com.talnevel.tgb.entity.response.SelectPartnerResultCountResponse;
import com.talnevel.tgb.util.RequestMetaFactory;

import java.util.Objects;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import io.reactivex.Observable;

public final class SelectPartnerResultCountModel implements PartnerResultCountService {
    private final LifecycleProvider<?> lifecycleProvider;

    public SelectPartnerResultCountModel(LifecycleProvider<?> lifecycleProvider) {
        this.lifecycleProvider = lifecycleProvider;
    }

    @Override
    public void selectPartnerResultCount(CashBackDetailsRequest cashBackDetailsRequest,
            Function1<? super CallbackDispatcher<CommonResponse<SelectPartnerResultCountResponse>>, Unit> response) {
        RequestMeta requestMeta = RequestMetaFactory.Companion.createRequestMeta("");
        // The page argument is left to its default value
        CommonRequest<CashBackDetailsRequest> request = new CommonRequest<>(requestMeta, cashBackDetailsRequest, null);
        Observable observable = RxTransformers.applyWithLifecycle(ApiClient.INSTANCE.getApiService().getPartnerAchievement(request), lifecycleProvider);
        CallbackDispatcher<CommonResponse<SelectPartnerResultCountResponse>> callbackDispatcher = new CallbackDispatcher<>();
        // The lambda configures the dispatcher before the ResultSubscriber is created and the task
        // is executed, so its handlers exist ahead of execution.
        response.invoke(callbackDispatcher);
        ResultSubscriber<CommonResponse<SelectPartnerResultCountResponse>> resultSubscriber = new ResultSubscriber<>("selectFriendAchievement", callbackDispatcher);
        RequestExecutor.INSTANCE.execute(new ObservableTask<>(resultSubscriber, observable));
    }

    @Override
    public boolean equals(Object o) {
        // Identity short-circuits to true. Otherwise only another SelectPartnerResultCountModel
        // whose provider is equal under Objects.equals matches, which includes the case where both
        // providers are null.
        if (this != o) {
            if (o instanceof SelectPartnerResultCountModel) {
                SelectPartnerResultCountModel other = (SelectPartnerResultCountModel) o;
                if (Objects.equals(lifecycleProvider, other.lifecycleProvider)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Matches equals: a null provider hashes to 0, otherwise the provider's own hash is
        // returned, so equal instances always share a hash.
        LifecycleProvider<?> lifecycleProvider = this.lifecycleProvider;
        if (lifecycleProvider != null) {
            return lifecycleProvider.hashCode();
        }
        return 0;
    }

    @Override
    public String toString() {
        // String concatenation prints a null provider as the text null rather than throwing.
        return "SelectPartnerResultCountModel(lifecycleProvider=" + lifecycleProvider + ")";
    }
}
