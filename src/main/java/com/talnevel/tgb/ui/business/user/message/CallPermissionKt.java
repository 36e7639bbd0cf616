/*
 * Runs the CALL_PHONE permission flow for MessageDetailsActivity through one static
 * pendingCallback. callPhoneWithPermission dials at once when the permission is held. Otherwise it
 * stores a CallPermissionCallback and either shows a rationale dialog, whose button calls
 * proceed(), or requests the permission directly. The activity forwards the system's answer to
 * onRequestPermissionsResult. That method calls grant() on success or shows a toast on denial, and
 * then clears the callback.
 */
package com.talnevel.tgb.ui.business.user.message;

import kotlin.jvm.internal.Intrinsics;
import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.ActivityCompat;

import java.util.Arrays;

public final class CallPermissionKt {
    public static final String[] getCallPermissions() {
        return CALL_PERMISSIONS;
    }

    public static final int getRequestCode() {
        return REQUEST_CODE_CALL_PHONE;
    }

    // Calls at once when permitted, otherwise shows the rationale or asks for the permission
    public static final void callPhoneWithPermission(MessageDetailsActivity detailsActivity, String phoneNumber) {
        Intrinsics.checkParameterIsNotNull(detailsActivity, "$receiver");
        Context context = detailsActivity;
        String[] strArr = CALL_PERMISSIONS;
        if (PermissionUtils.hasSelfPermissions(context, Arrays.copyOf(strArr, strArr.length))) {
            detailsActivity.callPhone(phoneNumber);
            return;
        }
        // Stored before either branch so the result handler can find it. A newer call replaces any
        // earlier pending request.
        pendingCallback = new CallPermissionCallback(detailsActivity, phoneNumber);
        Activity activity = detailsActivity;
        strArr = CALL_PERMISSIONS;
        if (PermissionUtils.shouldShowRequestPermissionRationale(activity, Arrays.copyOf(strArr, strArr.length))) {
            GrantableRequest permissionCallback = pendingCallback;
            if (permissionCallback != null) {
                detailsActivity.showCallPermissionRationale((PermissionRequest) permissionCallback);
                return;
            }
            return;
        }
        ActivityCompat.requestPermissions(activity, CALL_PERMISSIONS, REQUEST_CODE_CALL_PHONE);
    }

    public static final void onRequestPermissionsResult(MessageDetailsActivity detailsActivity, int requestCode, int[] grantResults) {
        Intrinsics.checkParameterIsNotNull(detailsActivity, "$receiver");
        Intrinsics.checkParameterIsNotNull(grantResults, "grantResults");
        // Results for other request codes are ignored and leave pendingCallback in place.
        if (requestCode == REQUEST_CODE_CALL_PHONE) {
            // Every entry in grantResults must be granted for the call to go ahead.
            if (PermissionUtils.verifyPermissions(Arrays.copyOf(grantResults, grantResults.length))) {
                if (pendingCallback != null) {
                    pendingCallback.grant();
                }
            } else {
                detailsActivity.showPermissionDeniedToast();
            }
            // Cleared after either outcome so that a later result cannot replay an old number.
            pendingCallback = (GrantableRequest) null;
        }
    }

    private static final String[] CALL_PERMISSIONS = new String[]{"android.permission.CALL_PHONE"};
    private static final int REQUEST_CODE_CALL_PHONE = 9;
    /**
     * Shared by all activity instances, so only one call request can be pending at a time.
     */
    private static GrantableRequest pendingCallback;
}
