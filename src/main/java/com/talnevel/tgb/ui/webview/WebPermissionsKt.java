/*
 * Camera and storage permission flow run before the web screen shows its image source dialog.
 * requestStoragePermissions opens the dialog at once when all three permissions are held, shows a
 * rationale backed by a WebPermissionRequest when the system suggests one, and otherwise asks
 * directly. onPermissionsResult completes either request path by matching the shared request code.
 */
package com.talnevel.tgb.ui.webview;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.support.v4.app.ActivityCompat;

import java.util.Arrays;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

public final class WebPermissionsKt {
    /**
     * Shared with WebPermissionRequest.proceed through getRequestCode, so the direct and the
     * rationale paths end in the same result handling.
     */
    private static final int REQUEST_CODE = 0x2;
    private static final String[] PERMISSIONS = new String[]{Manifest.permission.CAMERA,
                                                             Manifest.permission.READ_EXTERNAL_STORAGE,
                                                             Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static final String[] getPermissions() {
        return PERMISSIONS;
    }

    public static final int getRequestCode() {
        return REQUEST_CODE;
    }

    public static final void requestStoragePermissions(CommonWebActivity $this$requestStoragePermissions) {

        if (PermissionUtils.hasSelfPermissions((Context)$this$requestStoragePermissions, (String[])PERMISSIONS)) {
            $this$requestStoragePermissions.showImageSourceDialog();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale((Activity)$this$requestStoragePermissions, (String[])PERMISSIONS)) {
            $this$requestStoragePermissions.showPermissionRationale((PermissionRequest)(new WebPermissionRequest($this$requestStoragePermissions)));
        } else {
            ActivityCompat.requestPermissions((Activity)$this$requestStoragePermissions, PERMISSIONS, REQUEST_CODE);
        }

    }

    public static final void onPermissionsResult(CommonWebActivity $this$onPermissionsResult, int requestCode, int[] grantResults) {

        // Results carrying any other request code are ignored here.
        if (requestCode == REQUEST_CODE) {
            // verifyPermissions needs every entry granted, so one denial out of the three shows
            // the denied toast, and an empty result array also counts as denied.
            if (PermissionUtils.verifyPermissions(Arrays.copyOf(grantResults, grantResults.length))) {
                $this$onPermissionsResult.showImageSourceDialog();
            } else {
                $this$onPermissionsResult.showPermissionDeniedToast();
            }
        }

    }
}
