/*
 * Places a phone call only once the CALL_PHONE runtime permission is held, working on behalf of a
 * CustomerServiceDialog. callWithPermission calls at once when the permission is already granted.
 * Otherwise it stores a CallPermissionRequest in the static pendingRequest and either hands it to
 * the dialog's rationale UI or asks the system directly with code 4. onRequestPermissionsResult
 * then grants or denies that stored request and clears it, so only one request can be pending at a
 * time.
 */
package com.talnevel.tgb.widget;

import android.Manifest;
import android.support.v4.app.FragmentActivity;

import kotlin.jvm.internal.Intrinsics;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

import java.util.Arrays;

public final class CallPermissionHelper {
    private static final String[] PERMISSIONS = new String[]{Manifest.permission.CALL_PHONE};
    /**
     * Results arriving with any other code are ignored by onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE = 4;
    /**
     * Shared across every caller: a second callWithPermission before the result arrives replaces
     * the first request, so only the latest phone number can be dialled.
     */
    private static GrantableRequest pendingRequest;

    /**
     * 获取需要授予的权限
     */
    public static String[] getPermissions() {
        return PERMISSIONS;
    }

    /**
     * 获取需要授权的请求Code
     */
    public static int getRequestCode() {
        return REQUEST_CODE;
    }

    /**
     * 打电话，权限授权
     */
    public static final void callWithPermission(CustomerServiceDialog
                                                        $this$callWithPermission, String phone) {
        Intrinsics.checkParameterIsNotNull($this$callWithPermission, "$receiver");
        Intrinsics.checkParameterIsNotNull(phone, "phone");
        FragmentActivity activity = $this$callWithPermission.getActivity();
        if (PermissionUtils.hasSelfPermissions(activity, Arrays.copyOf(PERMISSIONS, PERMISSIONS.length))) {
            $this$callWithPermission.call(phone);
        } else {
            // Stored before branching so that both the rationale path and the direct request find
            // it when the result comes back.
            pendingRequest = (GrantableRequest) (new CallPermissionRequest($this$callWithPermission, phone));
            // When the user has refused before, the dialog gets the request object and decides,
            // through proceed or cancel, whether to ask again.
            if (PermissionUtils.shouldShowRequestPermissionRationale($this$callWithPermission, Arrays.copyOf(PERMISSIONS, PERMISSIONS.length))) {
                GrantableRequest request = pendingRequest;
                if (request != null) {
                    $this$callWithPermission
                            .requestPhonePermission((PermissionRequest) request);
                }
            } else {
                // Asked through the dialog itself, so the result comes back with REQUEST_CODE for
                // onRequestPermissionsResult.
                $this$callWithPermission
                        .requestPermissions(PERMISSIONS, REQUEST_CODE);
            }
        }
    }

    /**
     * 权限授权回调
     */
    public static final void onRequestPermissionsResult(CustomerServiceDialog
                                                                $this$onRequestPermissionsResult, int requestCode,
                                                        int[] grantResults) {
        Intrinsics.checkParameterIsNotNull($this$onRequestPermissionsResult, "$receiver");
        Intrinsics.checkParameterIsNotNull(grantResults, "grantResults");
        if (requestCode == REQUEST_CODE) {
            // Any result that is not granted takes the denial branch.
            if (PermissionUtils.verifyPermissions(Arrays.copyOf(grantResults, grantResults.length))) {
                GrantableRequest request = pendingRequest;
                if (request != null) {
                    request.grant();
                }
            } else {
                $this$onRequestPermissionsResult.onPhonePermissionDenied();
            }

            // Cleared on both outcomes, so a later result cannot grant a stale request.
            pendingRequest = (GrantableRequest) null;
        }

    }
}
