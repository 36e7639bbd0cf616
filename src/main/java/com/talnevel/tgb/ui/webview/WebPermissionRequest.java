/*
 * PermissionRequest handed to the rationale UI; proceeding asks the system for the web screen's
 * permissions under the same request code that WebPermissionsKt.onPermissionsResult checks.
 */
package com.talnevel.tgb.ui.webview;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;

final class WebPermissionRequest implements PermissionRequest {

    /**
     * Weak, so a pending request does not keep a finished activity alive; proceed does nothing
     * once the activity has been collected.
     */
    private final WeakReference<CommonWebActivity> activityRef;

    public WebPermissionRequest(CommonWebActivity target) {
        this.activityRef = new WeakReference<>(target);
    }

    @Override
    public void proceed() {
        final CommonWebActivity target = activityRef.get();
        if (target != null) {
            ActivityCompat.requestPermissions(target, WebPermissionsKt.getPermissions(),
                    WebPermissionsKt.getRequestCode());
        }
    }

    @Override
    public void cancel() {
    }

}
