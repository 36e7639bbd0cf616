/*
 * Permission request callback for the update flow: proceed asks the system for the update
 * permissions, grant shows the update dialog for the stored VersionInfo, and cancel does nothing.
 */
package com.talnevel.tgb.ui.account.splash;

import android.support.v4.app.ActivityCompat;

import kotlin.jvm.internal.Intrinsics;

import com.talnevel.tgb.entity.response.VersionInfo;

import permissions.dispatcher.GrantableRequest;

import java.lang.ref.WeakReference;

final class UpdateDialogCallback implements GrantableRequest {

    private final VersionInfo versionInfo;
    /**
     * Held weakly so a pending request does not keep the activity alive; each action is skipped
     * once the activity has been collected.
     */
    private final WeakReference<SplashScreenActivity> activityRef;

    public UpdateDialogCallback(SplashScreenActivity target, VersionInfo info) {
        Intrinsics.checkParameterIsNotNull(target, "target");
        Intrinsics.checkParameterIsNotNull(info, "info");
        versionInfo = info;
        activityRef = new WeakReference<>(target);
    }

    @Override
    public void proceed() {
        SplashScreenActivity target = activityRef.get();
        if (target != null) {
            ActivityCompat.requestPermissions(target, UpdatePermissionsKt.getPermissions(), UpdatePermissionsKt.getRequestCode());
        }
    }

    @Override
    public void cancel() {
    }

    @Override
    public void grant() {
        SplashScreenActivity target = activityRef.get();
        if (target != null) {
            target.showUpdateDialog(versionInfo);
        }
    }

}
