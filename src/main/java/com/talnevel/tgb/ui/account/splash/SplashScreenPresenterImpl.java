/*
 * Presenter for the splash screen that checks for a new app version, then downloads and installs
 * an update APK, reporting each step to the SplashView. All network work goes through one
 * VersionService, an ApkUpdateModel tied to the activity, which is created on the first
 * getVersionService call and reused after that. Results come back through callbacks, and every
 * callback looks up the view again and skips it when getView() returns null. A download calls
 * onStart, then onProgress updates, then either onComplete, which hides the progress and installs
 * the file a second later, or onError, which hides the progress and shows a toast.
 */
package com.talnevel.tgb.ui.account.splash;

import android.os.Handler;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import com.common.log.Logger;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.tgb.core.base.BasePresenter;
import com.talnevel.tgb.core.callback.CallbackDispatcher;
import com.talnevel.tgb.core.error.ApiException;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.response.VersionInfo;
import com.talnevel.tgb.service.api.ApkUpdateModel;
import com.talnevel.tgb.service.api.VersionService;
import com.talnevel.tgb.ui.base.UenBaseActivity;

import java.io.File;

/**
 * Splash界面 Presenter
 */
public final class SplashScreenPresenterImpl extends BasePresenter<SplashContract.SplashView, UenBaseActivity> implements SplashContract.SplashPresenterActions {

    /**
     * Holds one property reference, for versionModel; getVersionService reads it next to the lazy
     * holder.
     */
    static final KProperty[] $$delegatedProperties = {
        Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SplashScreenPresenterImpl.class), "versionModel",
        "getVersionModel()Lcom/talnevel/tgb/service/model/IVersionModel;"))
    };

    /**
     * Builds the VersionService through ServiceFactory on the first getValue(); with LazyKt.lazy's
     * default mode, the value is computed once and shared across threads.
     */
    private final Lazy           downloadServiceLazy;
    /**
     * Log tag used by cancelDownloadApk.
     */
    private final String         tag;

    public SplashScreenPresenterImpl(SplashContract.SplashView view, UenBaseActivity activity) {
        super(view, activity);
        // These null checks throw when view or activity is null, but only after the base
        // constructor has already received both.
        Intrinsics.checkParameterIsNotNull(view, "view");
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        tag = "SplashScreenPresenter";
        // Only wraps the factory; no service exists until the first getVersionService call, so
        // creating the presenter does no network setup.
        downloadServiceLazy = LazyKt.lazy((Function0) new ServiceFactory(activity));
    }

    /**
     * 检查版本更新信息
     *
     *
     *
     */
    @Override
    @SuppressWarnings("unchecked")
    public void checkVersion(boolean showLoading) {
        // Registers start, success and error handlers on the dispatcher the service passes in;
        // showLoading only decides whether the loading indicator opens and closes, never whether
        // results reach the view.
        getVersionService().queryVersionInfo((Function1) receiver -> {
            CallbackDispatcher<CommonResponse<VersionInfo>> callback = (CallbackDispatcher<CommonResponse<VersionInfo>>) receiver;
            // Runs when the request starts; with showLoading false nothing is shown here, and the
            // success and error handlers skip closeLoading to match.
            callback.onStart((Function1) disposable -> {
                if (showLoading) {
                    SplashContract.SplashView view = getView();
                    if (view != null) {
                        view.showLoading();
                    }
                }
                return Unit.INSTANCE;
            });
            // Closes the loading indicator first, then hands the response's result to
            // showVersionInfo.
            callback.onSuccess((Function1) it -> {
                CommonResponse<VersionInfo> response = (CommonResponse<VersionInfo>) it;
                if (showLoading) {
                    SplashContract.SplashView view = getView();
                    if (view != null) {
                        view.closeLoading();
                    }
                }
                SplashContract.SplashView view = getView();
                if (view != null) {
                    view.showVersionInfo(response.getResult());
                }
                return Unit.INSTANCE;
            });
            // Casts the failure to ApiException and passes its toString() to showError, or null
            // when the error itself is null.
            callback.onError((Function1) error -> {
                ApiException exception = (ApiException) error;
                if (showLoading) {
                    SplashContract.SplashView view = getView();
                    if (view != null) {
                        view.closeLoading();
                    }
                }
                SplashContract.SplashView view = getView();
                if (view != null) {
                    view.showError(exception != null ? exception.toString() : null);
                }
                return Unit.INSTANCE;
            });
            return Unit.INSTANCE;
        });
    }

    /**
     * 下载 Apk
     *
     *
     *
     */
    @Override
    public void downloadApk(String downloadUrl, String fileName) {

        // The anonymous listener holds a reference to this presenter for as long as the service
        // keeps it.
        getVersionService().downloadFile(downloadUrl, fileName, new VersionService.DownloadListener() {
            @Override
            public void onStart(int percents) {
                SplashContract.SplashView view = SplashScreenPresenterImpl.this.getView();
                if (view != null) {
                    // The start event reports the given percentage with a byte count of 0.
                    view.updateDownloadProgress(percents, 0);
                }
            }

            @Override
            public void onComplete(File file) {
                SplashContract.SplashView view = SplashScreenPresenterImpl.this.getView();
                if (view != null) {
                    view.hideDownloadProgress();
                }
                // 稍作延迟后再安装
                new Handler().postDelayed(() -> {
                    // Runs 1000 ms after completion on the Looper of the thread that called
                    // onComplete, because new Handler() binds to it; the view is fetched again
                    // since it may have changed during the delay.
                    SplashContract.SplashView currentView = SplashScreenPresenterImpl.this.getView();
                    if (currentView != null) {
                        currentView.installApk(file);
                    }
                }, 1000L);
            }

            @Override
            public void onProgress(int percents, int bytes) {
                SplashContract.SplashView view = SplashScreenPresenterImpl.this.getView();
                if (view != null) {
                    // Progress passes the percentage and byte count through unchanged.
                    view.updateDownloadProgress(percents, bytes);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // Hides the progress first, then shows a fixed toast; the throwable is not passed
                // to the view.
                SplashContract.SplashView view = SplashScreenPresenterImpl.this.getView();
                if (view != null) {
                    view.hideDownloadProgress();
                }
                SplashContract.SplashView currentView = SplashScreenPresenterImpl.this.getView();
                if (currentView != null) {
                    currentView.showToast("\u4e0b\u8f7d\u6587\u4ef6\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\uff01");
                }
            }
        });
    }

    /**
     * 取消下载 Apk
     */
    @Override
    public void cancelDownloadApk() {
        Logger.debug(tag, "cancelDownloadApk");
        // Goes through the same lazy service, so if nothing was downloaded yet, this call still
        // creates the service first.
        getVersionService().cancelDownloadApk();
    }

    /**
     * Returns the shared service; the first call runs ServiceFactory, and the lazy value is cast
     * to VersionService.
     */
    private VersionService getVersionService() {
        Lazy downloadService = downloadServiceLazy;
        KProperty kProperty = $$delegatedProperties[0];
        return (VersionService)downloadService.getValue();
    }

    /**
     * 延迟创建版本服务
     */
    static final class ServiceFactory extends Lambda implements Function0 {
        /**
         * Activity captured by the factory and handed to the model when it is built.
         */
        final UenBaseActivity activity;

        ServiceFactory(UenBaseActivity activity) {
            // Arity 0 matches Function0's no-argument invoke.
            super(0);
            this.activity = activity;
        }

        @Override
        public Object invoke() {
            return createService();
        }

        public final ApkUpdateModel createService() {
            // The activity is passed as a LifecycleProvider, which lets the model's work follow
            // the activity's lifecycle.
            return new ApkUpdateModel((LifecycleProvider) activity);
        }
    }
}
