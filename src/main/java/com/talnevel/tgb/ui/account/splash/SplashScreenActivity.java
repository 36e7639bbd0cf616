/*
 * Entry screen that checks the app version through a presenter and routes from there to AdActivity
 * or to an update flow. Version responses first rebuild the API, host and image base URLs from the
 * DomainManager's current domain. A failure advances to the next known domain and retries until
 * the list runs out. Update states lead through the storage-permission helpers in
 * UpdatePermissionsKt to an update dialog, a download with a progress dialog, and an install
 * intent. Every path that continues to the app sends message 1 to a lazily created,
 * weakly-referencing SplashHandler, which opens AdActivity and finishes this screen.
 */
package com.talnevel.tgb.ui.account.splash;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.common.log.Logger;
import com.talnevel.tgb.R;
import com.talnevel.tgb.constant.ApiConfig;
import com.talnevel.tgb.entity.response.VersionInfo;
import com.talnevel.tgb.network.domain.DomainManager;
import com.talnevel.tgb.network.http.RequestExecutor;
import com.talnevel.tgb.ui.base.UenBaseActivity;
import com.talnevel.tgb.util.view.ImageViewExtKt;
import com.talnevel.utilslib.network.NetworkUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import kotlin.text.StringsKt;
import org.jetbrains.anko.AlertBuilder;
import org.jetbrains.anko.AndroidDialogsKt;
import org.jetbrains.anko.DialogsKt;
import org.jetbrains.anko.appcompat.v7.Appcompat;
import org.jetbrains.anko.internals.AnkoInternals;
import permissions.dispatcher.PermissionRequest;

public final class SplashScreenActivity extends UenBaseActivity implements SplashContract.SplashView {

    /**
     * Ignores msg.what: any message it receives opens AdActivity.
     */
    private static final class SplashHandler extends Handler {
        public SplashHandler(WeakReference<SplashScreenActivity> activity) {
            super();
            this.activityRef = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            this.goToAd();
        }

        private final void goToAd() {
            // Removing other queued 1 messages keeps a second send, such as a delayed one after a
            // permission denial, from opening AdActivity twice.
            this.removeMessages(1);
            SplashScreenActivity activity = this.activityRef.get();
            if (activity != null) {
                AnkoInternals.internalStartActivity(activity, AdActivity.class, new Pair[0]);
            }

            SplashScreenActivity current = this.activityRef.get();
            if (current != null) {
                current.finish();
            }
        }

        private final WeakReference<SplashScreenActivity> activityRef;
    }

    static final KProperty[] $$delegatedProperties = {Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SplashScreenActivity.class), "handler", "getHandler()Lcom/talnevel/tgb/ui/account/splash/SplashScreenActivity$MyHandler;"))};

    /**
     * Log tag used when the download dialog is cancelled.
     */
    private final String tag;
    /**
     * Taken from RequestExecutor at construction; every use null-checks it.
     */
    private DomainManager domainManager;
    /**
     * Position in getDomains() of the domain currently being tried; starts at 0 and only showError
     * increases it.
     */
    private int domainIndex;
    private SplashContract.SplashPresenterActions presenter;


    private final Lazy<SplashHandler> handler$delegate;
    /**
     * Created by the first updateDownloadProgress call and cleared by hideDownloadProgress once
     * dismissed.
     */
    private ProgressDialog progressDialog;

    public SplashScreenActivity() {
        super();
        this.tag = "SplashScreenActivity";
        this.domainManager = RequestExecutor.INSTANCE.getDomainManager();
        this.handler$delegate = LazyKt.lazy(new Function0<SplashHandler>() {
            @Override
            public SplashHandler invoke() {
                return new SplashHandler(new WeakReference<>(SplashScreenActivity.this));
            }
        });
    }

    /**
     * Static accessors for the local listener classes, which need the private presenter, handler
     * and tag.
     */
    public static final SplashContract.SplashPresenterActions presenterOf(SplashScreenActivity activity) {
        return activity.presenter;
    }

    public static final SplashHandler handlerOf(SplashScreenActivity activity) {
        return activity.getHandler2();
    }

    public static final String tagOf(SplashScreenActivity activity) {
        return activity.tag;
    }

    @Override
    public void initViews() {
        // Without a network only a toast is shown and no handler message is sent, so the screen
        // stays until the user leaves.
        this.presenter = new SplashScreenPresenterImpl(this, this);
        if (NetworkUtils.isNetworkAvailable(this.getApplicationContext())) {
            SplashContract.SplashPresenterActions presenter = this.presenter;
            if (presenter != null) {
                // The first attempt passes true; the domain retries in showError pass false.
                presenter.checkVersion(true);
            }
        } else {
            this.showToast("请检查您的网络是否可用");
        }
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void closeLoading() {
        this.dismissLoadingDialog();
    }

    @Override
    public void showVersionInfo(VersionInfo info) {
        StringBuilder apiBuilder = new StringBuilder().append("").append(ApiConfig.getScheme()).append("://");
        DomainManager manager = this.domainManager;
        String state = null;
        ApiConfig.setApiUrl(apiBuilder.append(manager != null ? manager.getCurrentDomain() : null).append("").toString());
        StringBuilder hostBuilder = new StringBuilder().append("https://");
        DomainManager hostManager = this.domainManager;
        ApiConfig.setHostUrl(hostBuilder.append(hostManager != null ? hostManager.getCurrentDomain() : null).append('/').toString());
        StringBuilder imageBuilder = new StringBuilder().append("https://");
        DomainManager imageManager = this.domainManager;
        ApiConfig.setImageUrl(imageBuilder.append(imageManager != null ? imageManager.getCurrentDomain() : null).append("/image/").toString());
        if (info != null) {
            state = info.getState();
        }
        // States "0" and "1" continue to the permission check and update dialog, and "2" goes
        // straight to the ad. Any other value, or a null info or state, does nothing further.
        if (state != null) {
            switch (state) {
                case "0":
                    break;
                case "1":
                    break;
                case "2":
                    this.getHandler2().sendEmptyMessage(1);
                    return;
                default:
                    return;
            }
            UpdatePermissionsKt.checkAndUpdate(this, info);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Full screen and the window flags are applied before super.onCreate sets up the content.
        setFullScreen(true);
        this.getWindow().addFlags(256);
        this.getWindow().addFlags(512);
        super.onCreate(savedInstanceState);
    }

    /**
     * The version text may contain the two characters backslash and n; they are turned into real
     * line breaks, so "a\nb" as received shows on two lines.
     */
    public final void showUpdateDialog(VersionInfo info) {
        String versionDetail = info.getVersionDetail();
        String detail;
        if (versionDetail != null) {
            detail = StringsKt.replace(versionDetail, "\\n", "\n", false);
        } else {
            detail = null;
        }

        class UpdateDialogBuilder implements Function1 {
            @Override
            public Object invoke(Object builder) {
                this.build((AlertBuilder<? extends AlertDialog>) builder);
                return Unit.INSTANCE;
            }

            public final void build(AlertBuilder<? extends AlertDialog> builder) {

                class ConfirmListener implements Function1 {
                    //确认更新
                    @Override
                    public Object invoke(Object dialog) {
                        this.onClick((DialogInterface) dialog);
                        return Unit.INSTANCE;
                    }

                    public final void onClick(DialogInterface it) {
                        // For an app name X and phoneVersion 1.2 the file is "X1.2.apk"; with a
                        // null download URL the click starts nothing.
                        String apkName = ImageViewExtKt.getStringRes(SplashScreenActivity.this, R.string.app_name) + info.getPhoneVersion() + ".apk";
                        if (info.getDownLoadUrl() != null) {
                            SplashContract.SplashPresenterActions presenter = SplashScreenActivity.presenterOf(SplashScreenActivity.this);
                            if (presenter != null) {
                                presenter.downloadApk(info.getDownLoadUrl(), apkName);
                            }
                        }
                    }
                }

                builder.positiveButton("确认更新", new ConfirmListener());
                // Only state "0" offers "暂不更新"; for state "1" confirming is the only button.
                if ("0".equals(info.getState())) {

                    class CancelListener implements Function1 {
                        //暂不更新
                        @Override
                        public Object invoke(Object dialog) {
                            this.onClick((DialogInterface) dialog);
                            return Unit.INSTANCE;
                        }

                        public final void onClick(DialogInterface it) {
                            // Declining the update continues straight to the ad screen.
                            SplashScreenActivity.handlerOf(SplashScreenActivity.this).sendEmptyMessage(1);
                        }
                    }

                    builder.negativeButton("暂不更新", new CancelListener());
                }
            }
        }

        // The title is empty and a null detail becomes an empty message; setCancelable(false)
        // makes the buttons the only way out.
        AlertDialog dialog = (AlertDialog) DialogsKt.alert(this, Appcompat.INSTANCE, detail == null ? "" : detail, "", new UpdateDialogBuilder()).build();
        dialog.setCancelable(false);
        dialog.show();
    }

    public final void showPermissionRationale(PermissionRequest request) {
        // Non-cancelable, so the rationale's single button must be used.
        android.app.AlertDialog dialog = (android.app.AlertDialog) AndroidDialogsKt.alert(this, "请确认提供文件读写权限以便我们进行应用更新", "", new PermissionRationale(request)).build();
        dialog.setCancelable(false);
        dialog.show();
    }

    public final void onPermissionDenied() {
        Toast.makeText(this, "拒绝权限将无法进行软件更新！", Toast.LENGTH_SHORT).show();
        // After a denial the app still proceeds, one second later, to the ad screen without
        // updating.
        this.getHandler2().sendEmptyMessageDelayed(1, 1000L);
    }

    @Override
    public void updateDownloadProgress(int total, int current) {
        ProgressDialog dialog;
        if (this.progressDialog == null) {
            this.progressDialog = new ProgressDialog(this, R.style.ProgressAlertDialogStyle);

            dialog = this.progressDialog;
            if (dialog != null) {
                dialog.setProgressStyle(1);
            }

            dialog = this.progressDialog;
            if (dialog != null) {
                dialog.setMax(total);
            }

            dialog = this.progressDialog;
            if (dialog != null) {
                dialog.setCancelable(false);
            }

            dialog = this.progressDialog;
            if (dialog != null) {
                dialog.setMessage("正在下载更新");
            }

            dialog = this.progressDialog;
            if (dialog != null) {
                class CancelDownloadListener implements DialogInterface.OnCancelListener {
                    @Override
                    public void onCancel(DialogInterface di) {
                        Logger.log(SplashScreenActivity.tagOf(SplashScreenActivity.this), "onCancel");
                        SplashContract.SplashPresenterActions presenter = SplashScreenActivity.presenterOf(SplashScreenActivity.this);
                        if (presenter != null) {
                            presenter.cancelDownloadApk();
                        }

                        Toast.makeText(SplashScreenActivity.this, "已为您取消下载APK", Toast.LENGTH_SHORT).show();
                    }
                }
                dialog.setOnCancelListener(new CancelDownloadListener());
            }

            dialog = this.progressDialog;
            if (dialog != null) {
                dialog.setCancelable(false);
            }

            dialog = this.progressDialog;
            if (dialog != null) {
                dialog.show();
            }
        }

        dialog = this.progressDialog;
        if (dialog != null) {
            dialog.setProgress(current);
        }
    }

    @Override
    public void hideDownloadProgress() {
        // The reference is cleared only when the dialog is showing; otherwise it is kept, and the
        // next progress update reuses it without resetting max.
        if (this.progressDialog != null) {
            ProgressDialog dialog = this.progressDialog;
            if (dialog.isShowing()) {
                dialog = this.progressDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }

                this.progressDialog = null;
            }
        }
    }

    @Override
    public void installApk(File apkFile) {
        if (apkFile != null) {
            if (Build.VERSION.SDK_INT >= 24) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri uri = FileProvider.getUriForFile(this.getApplicationContext(), "com.talnevel.tgb.provider", apkFile);
                intent.addFlags(1);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                this.startActivity(intent);
            } else {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
                intent.setFlags(268435456);
                this.startActivity(intent);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded after super so the storage request result reaches the pending update callback
        // or triggers the denial path.
        UpdatePermissionsKt.onPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void showError(String error) {
        DomainManager manager = this.domainManager;
        if (manager != null) {
            List<String> domains = manager.getDomains();
            if (domains != null) {
                // 切换到下一个域名后重新检查版本
                ++this.domainIndex;
                if (this.domainIndex > domains.size() - 1) {
                    this.showToast(error);
                    return;
                }
                DomainManager current = this.domainManager;
                if (current != null) {
                    current.setCurrentDomain(domains.get(this.domainIndex));
                }

                SplashContract.SplashPresenterActions presenter = this.presenter;
                Unit result;
                if (presenter != null) {
                    presenter.checkVersion(false);
                    result = Unit.INSTANCE;
                } else {
                    result = null;
                }
                if (result != null) {
                    return;
                }
            }
        }

        this.showToast("未获取到域名");
    }

    @Override
    protected void onDestroy() {
        // Clearing the queue stops a delayed move to AdActivity from starting after this screen is
        // destroyed.
        this.getHandler2().removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void showToast(String message) {
        // Null messages are ignored rather than shown as an empty toast.
        if (message != null) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Resolves the lazy handler, creating it on first use.
     */
    private final SplashHandler getHandler2() {
        Lazy<SplashHandler> delegate = this.handler$delegate;
        KProperty property = $$delegatedProperties[0];
        return delegate.getValue();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.account_activity_splash_screen;
    }

    @Override
    public void readIntentExtras() {
    }

    @Override
    public void initListeners() {
    }
}
