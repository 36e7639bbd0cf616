package com.talnevel.tgb.network.http;

import com.talnevel.tgb.core.request.ObservableTask;
import com.talnevel.tgb.network.ApiClient;
import com.talnevel.tgb.network.domain.DomainManager;

/**
 * Runs every request: subscribes the task's subscriber to its observable (threading, response
 * check and lifecycle are already applied by RxTransformers). Hands on ApiClient's DomainManager.
 * Callers use {@code RequestExecutor.INSTANCE}.
 */
public final class RequestExecutor {
    public static final RequestExecutor INSTANCE = new RequestExecutor();

    private RequestExecutor() {
    }

    @SuppressWarnings("unchecked")
    public <T> void execute(ObservableTask<T> task) {
        task.getObservable().subscribe(task.getSubscriber());
    }

    public DomainManager getDomainManager() {
        return ApiClient.INSTANCE.getDomainManager();
    }
}
