/*
 * Gates the update dialog on write-external-storage permission. checkAndUpdate shows the dialog at
 * once if the permission is held. Otherwise it stores an UpdateDialogCallback in the shared static
 * pendingRequest, then shows the rationale or requests the permission with code 20.
 * onPermissionsResult must come after that request: it grants the stored callback on success or
 * calls onPermissionDenied, then clears the callback. Because the callback is static, a second
 * check before the result replaces the first.
 */
package com.talnevel.tgb.ui.account.splash;

import android.support.v4.app.ActivityCompat;

import com.talnevel.tgb.entity.response.VersionInfo;

import java.util.Arrays;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

public final class UpdatePermissionsKt {
    private static final String[] permissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};
    /**
     * Holds the activity and version info between the request and its result; cleared only by a
     * matching result.
     */
    private static GrantableRequest pendingRequest;

    public static final String[] getPermissions() {
        return permissions;
    }

    private static final int requestCode = 20;

    public static final int getRequestCode() {
        return requestCode;
    }

    public static final void checkAndUpdate(SplashScreenActivity $this$checkAndUpdate, VersionInfo info) {
        if (PermissionUtils.hasSelfPermissions($this$checkAndUpdate, Arrays.copyOf(permissions, permissions.length))) {
            $this$checkAndUpdate.showUpdateDialog(info);
        } else {
            pendingRequest = new UpdateDialogCallback($this$checkAndUpdate, info);
            // The rationale dialog receives the stored callback; the request itself is made later.
            if (PermissionUtils.shouldShowRequestPermissionRationale($this$checkAndUpdate, Arrays.copyOf(permissions, permissions.length))) {
                GrantableRequest request = pendingRequest;
                if (request != null) {
                    $this$checkAndUpdate.showPermissionRationale(request);
                }
            } else {
                ActivityCompat.requestPermissions($this$checkAndUpdate, permissions, requestCode);
            }
        }
    }

    public static final void onPermissionsResult(SplashScreenActivity $this$onPermissionsResult, int requestCode, int[] grantResults) {
        // Results for other request codes are ignored and leave pendingRequest as it was.
        if (requestCode == UpdatePermissionsKt.requestCode) {
            if (PermissionUtils.verifyPermissions(Arrays.copyOf(grantResults, grantResults.length))) {
                GrantableRequest request = pendingRequest;
                if (request != null) {
                    request.grant();
                }
            } else {
                $this$onPermissionsResult.onPermissionDenied();
            }

            pendingRequest = null;
        }
    }
}
