package com.talnevel.tgb.ui.account.splash;

import android.os.Handler;

import b.c_2;
import b.d_2;
import b.c.b.j;
import b.c.b.k;
import b.c.b.n;
import b.c.b.p;
import b.e.e;
import b.l;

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

    static final e[] $$delegatedProperties = {
        (e) p.a(new n(p.D(SplashScreenPresenterImpl.class), "versionModel",
        "getVersionModel()Lcom/talnevel/tgb/service/model/IVersionModel;"))
    };

    private final c_2            downloadServiceLazy;
    private final String         tag;

    public SplashScreenPresenterImpl(SplashContract.SplashView view, UenBaseActivity activity) {
        super(view, activity);
        j.c(view, "view");
        j.c(activity, "activity");
        tag = "SplashScreenPresenter";
        downloadServiceLazy = d_2.c((b.c.a.a_2) new ServiceFactory(activity));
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
        getVersionService().queryVersionInfo((b.c.a.b_2) receiver -> {
            CallbackDispatcher<CommonResponse<VersionInfo>> callback = (CallbackDispatcher<CommonResponse<VersionInfo>>) receiver;
            callback.onSubscribe((b.c.a.b_2) disposable -> {
                if (showLoading) {
                    SplashContract.SplashView view = getView();
                    if (view != null) {
                        view.showLoading();
                    }
                }
                return l.aAB;
            });
            callback.onSuccess((b.c.a.b_2) it -> {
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
                return l.aAB;
            });
            callback.onError((b.c.a.b_2) error -> {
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
                return l.aAB;
            });
            return l.aAB;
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

        getVersionService().downloadFile(downloadUrl, fileName, new VersionService.DownloadListener() {
            @Override
            public void onStart(int percents) {
                SplashContract.SplashView view = SplashScreenPresenterImpl.this.getView();
                if (view != null) {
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
                    view.updateDownloadProgress(percents, bytes);
                }
            }

            @Override
            public void onError(Throwable throwable) {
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
        com.b.a.a_2.g(tag, "cancelDownloadApk");
        getVersionService().cancelDownloadApk();
    }

    private VersionService getVersionService() {
        c_2 downloadService = downloadServiceLazy;
        e kProperty = $$delegatedProperties[0];
        return (VersionService)downloadService.getValue();
    }

    /**
     * 延迟创建版本服务
     */
    static final class ServiceFactory extends k implements b.c.a.a_2 {
        final UenBaseActivity activity;

        ServiceFactory(UenBaseActivity activity) {
            super(0);
            this.activity = activity;
        }

        @Override
        public Object invoke() {
            return createService();
        }

        public final ApkUpdateModel createService() {
            return new ApkUpdateModel((LifecycleProvider) activity);
        }
    }
}
