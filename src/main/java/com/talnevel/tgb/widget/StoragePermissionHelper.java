/*
 * Saves or shares a card view only once WRITE_EXTERNAL_STORAGE is granted, working on behalf of a
 * MingPianDialog. saveWithPermission runs shareCard at once when the permission is held. Otherwise
 * it keeps a StoragePermissionRequest in the static pendingRequest and either lets the dialog show
 * its explanation dialog or requests directly with code 10. onRequestPermissionsResult must
 * receive the result, grant or refuse the stored request, and then drop it.
 */
package com.talnevel.tgb.widget;

import android.Manifest;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

import java.util.Arrays;

public final class StoragePermissionHelper {
    private static final String[] PERMISSIONS = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final int REQUEST_CODE = 10;
    /**
     * One slot for every caller; a newer request overwrites an older one before its result
     * arrives.
     */
    private static GrantableRequest pendingRequest;

    public static final String[] getPermissions() {
        return PERMISSIONS;
    }

    public static final int getRequestCode() {
        return REQUEST_CODE;
    }

    /**
     * 权限授权
     */
    public static final void saveWithPermission(MingPianDialog $this$saveWithPermission, View view) {
        Intrinsics.checkParameterIsNotNull($this$saveWithPermission, "$receiver");
        Intrinsics.checkParameterIsNotNull(view, "view");
        FragmentActivity $this$with = $this$saveWithPermission.getActivity();
        if (PermissionUtils.hasSelfPermissions($this$with, Arrays.copyOf(PERMISSIONS, PERMISSIONS.length))) {
            $this$saveWithPermission.shareCard(view);
        } else {
            // Set before either branch so the result handler can find it whichever way the
            // permission is asked for.
            pendingRequest = new StoragePermissionRequest($this$saveWithPermission, view);
            // When the user has refused before, the dialog shows its own explanation and later
            // calls proceed or cancel on the request.
            if (PermissionUtils.shouldShowRequestPermissionRationale($this$saveWithPermission, Arrays.copyOf(PERMISSIONS, PERMISSIONS.length))) {
                GrantableRequest request = pendingRequest;
                if (request != null) {
                    $this$saveWithPermission.showWritePermissionDialog((PermissionRequest) request);
                }
            } else {
                $this$saveWithPermission.requestPermissions(PERMISSIONS, REQUEST_CODE);
            }
        }
    }

    public static final void onRequestPermissionsResult(MingPianDialog
                                                                $this$onRequestPermissionsResult, int requestCode,
                                                        int[] grantResults) {
        Intrinsics.checkParameterIsNotNull($this$onRequestPermissionsResult, "$receiver");
        Intrinsics.checkParameterIsNotNull(grantResults, "grantResults");
        // Other request codes leave pendingRequest untouched.
        if (requestCode == REQUEST_CODE) {
            if (PermissionUtils.verifyPermissions(Arrays.copyOf(grantResults, grantResults.length))) {
                GrantableRequest request = pendingRequest;
                if (request != null) {
                    // Runs shareCard with the view captured when the request was made.
                    request.grant();
                }
            } else {
                $this$onRequestPermissionsResult.showPermissionDeniedToast();
            }

            // Reset after either outcome so the same request is never granted twice.
            pendingRequest = (GrantableRequest) null;
        }

    }
}
