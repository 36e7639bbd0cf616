package com.talnevel.tgb.widget;

import android.Manifest;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import d.a.a_2;
import d.a.b_2;
import d.a.c_2;

import java.util.Arrays;

public final class StoragePermissionHelper {
    private static final String[] PERMISSIONS = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Results are matched on this code. It differs from the 4 used for calls.
     */
    private static final int REQUEST_CODE = 10;
    private static a_2 pendingRequest;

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
        // If the permission is already granted, the card is shared at once with no pending
        // request.
        if (c_2.b($this$with, Arrays.copyOf(PERMISSIONS, PERMISSIONS.length))) {
            $this$saveWithPermission.shareCard(view);
        } else {
            // Held statically until the result arrives. A second share request before then
            // replaces the first.
            pendingRequest = new StoragePermissionRequest($this$saveWithPermission, view);
            if (c_2.a($this$saveWithPermission, Arrays.copyOf(PERMISSIONS, PERMISSIONS.length))) {
                a_2 request = pendingRequest;
                if (request != null) {
                    $this$saveWithPermission.showWritePermissionDialog((b_2) request);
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
        // Results with other codes leave the pending share untouched.
        if (requestCode == REQUEST_CODE) {
            if (c_2.o(Arrays.copyOf(grantResults, grantResults.length))) {
                a_2 request = pendingRequest;
                if (request != null) {
                    request.gp();
                }
            } else {
                $this$onRequestPermissionsResult.showPermissionDeniedToast();
            }

            // Cleared after both grant and denial, so a stale share cannot run on a later result.
            pendingRequest = (a_2) null;
        }

    }
}
