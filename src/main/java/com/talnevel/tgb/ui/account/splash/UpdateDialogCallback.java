package com.talnevel.tgb.ui.account.splash;

import android.support.v4.app.ActivityCompat;

import b.c.b.j;

import com.talnevel.tgb.entity.response.VersionInfo;

import d.a.a_2;

import java.lang.ref.WeakReference;

final class UpdateDialogCallback implements a_2 {

    private final VersionInfo versionInfo;
    private final WeakReference<SplashScreenActivity> activityRef;

    public UpdateDialogCallback(SplashScreenActivity target, VersionInfo info) {
        j.c(target, "target");
        j.c(info, "info");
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
    public void gp() {
        SplashScreenActivity target = activityRef.get();
        if (target != null) {
            target.showUpdateDialog(versionInfo);
        }
    }

}
