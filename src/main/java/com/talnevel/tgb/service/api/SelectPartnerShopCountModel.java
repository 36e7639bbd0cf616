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
import com.talnevel.tgb.entity.response.SelectPartnerShopCountResponse;
import com.talnevel.tgb.util.RequestMetaFactory;

import java.util.Objects;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import io.reactivex.Observable;

public final class SelectPartnerShopCountModel implements PartnerShopCountService {
    private final LifecycleProvider<?> lifecycleProvider;

    public SelectPartnerShopCountModel(LifecycleProvider<?> lifecycleProvider) {
        this.lifecycleProvider = lifecycleProvider;
    }

    /**
     * The orgId parameter is the whole CashBackDetailsRequest and is placed directly into the
     * CommonRequest as its payload.
     */
    @Override
    public void selectPartnerShopCount(CashBackDetailsRequest orgId,
            Function1<? super CallbackDispatcher<CommonResponse<SelectPartnerShopCountResponse>>, Unit> response) {
        RequestMeta requestMeta = RequestMetaFactory.Companion.createRequestMeta("");
        // The page argument is left to its default value
        CommonRequest<CashBackDetailsRequest> request = new CommonRequest<>(requestMeta, orgId, null);
        Observable observable = RxTransformers.applyWithLifecycle(ApiClient.INSTANCE.getApiService().getPartnerShopCount(request), lifecycleProvider);
        CallbackDispatcher<CommonResponse<SelectPartnerShopCountResponse>> callbackDispatcher = new CallbackDispatcher<>();
        // The caller's lambda has to finish configuring the dispatcher before execute starts the
        // task, which is why it runs at this point.
        response.invoke(callbackDispatcher);
        ResultSubscriber<CommonResponse<SelectPartnerShopCountResponse>> resultSubscriber = new ResultSubscriber<>("selectPartnerShopCount", callbackDispatcher);
        RequestExecutor.INSTANCE.execute(new ObservableTask<>(resultSubscriber, observable));
    }

    @Override
    public boolean equals(Object o) {
        // Equal when both references are the same object, or both are SelectPartnerShopCountModel
        // with providers equal under Objects.equals. For example, two models built with one
        // provider compare equal, while a null provider matches only another null one.
        if (this != o) {
            if (o instanceof SelectPartnerShopCountModel) {
                SelectPartnerShopCountModel other = (SelectPartnerShopCountModel) o;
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
        // A null provider yields 0, keeping hashCode consistent with the null-tolerant
        // Objects.equals comparison in equals.
        LifecycleProvider<?> lifecycleProvider = this.lifecycleProvider;
        if (lifecycleProvider != null) {
            return lifecycleProvider.hashCode();
        }
        return 0;
    }

    @Override
    public String toString() {
        return "SelectPartnerShopCountModel(lifecycleProvider=" + lifecycleProvider + ")";
    }
}
