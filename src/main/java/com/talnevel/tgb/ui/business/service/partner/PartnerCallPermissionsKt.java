/*
 * Drives the call-phone permission check for the partner detail screen. requestCallPhonePermission
 * calls the activity's callPhone directly when the permission is already held; otherwise it either
 * goes through the activity's rationale dialog with a PartnerCallPermissionRequest or asks the
 * system straight away. The system's answer comes back through handlePermissionResult, which
 * matches on the same request code before placing the call or showing a denial toast.
 */
package com.talnevel.tgb.ui.business.service.partner;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.ActivityCompat;

import kotlin.jvm.internal.Intrinsics;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

import java.util.Arrays;

public final class PartnerCallPermissionsKt {
    /**
     * Shared with PartnerCallPermissionRequest through the getter, so both request paths report
     * under one code that handlePermissionResult can recognise.
     */
    private static final int CALL_PHONE_REQUEST_CODE = 14;
    private static final String[] CALL_PHONE_PERMISSIONS = new String[]{"android.permission.CALL_PHONE"};

    public static final String[] getCallPhonePermissions() {
        return CALL_PHONE_PERMISSIONS;
    }

    public static final int getCallPhoneRequestCode() {
        return CALL_PHONE_REQUEST_CODE;
    }

    public static final void requestCallPhonePermission(PartnerDetailActivity receiver) {
        String[] customArray;
        Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
        Context context = (Context) receiver;
        customArray = CALL_PHONE_PERMISSIONS;
        if (PermissionUtils.hasSelfPermissions(context, Arrays.copyOf(customArray, customArray.length))) {
            receiver.callPhone();
        } else {
            Activity activity = (Activity) receiver;
            customArray = CALL_PHONE_PERMISSIONS;
            if (PermissionUtils.shouldShowRequestPermissionRationale(activity, Arrays.copyOf(customArray, customArray.length))) {
                receiver.showCallPermissionRationale((PermissionRequest) new PartnerCallPermissionRequest(receiver));
            } else {
                ActivityCompat.requestPermissions(activity, CALL_PHONE_PERMISSIONS, CALL_PHONE_REQUEST_CODE);
            }
        }
    }

    public static final void handlePermissionResult(PartnerDetailActivity receiver, int requestCode, int[] grantResults) {
        int[] customArray;
        Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
        Intrinsics.checkParameterIsNotNull(grantResults, "grantResults");
        // Results for any other request code are ignored, so other permission requests from the
        // same activity pass through untouched.
        if (requestCode == CALL_PHONE_REQUEST_CODE) {
            customArray = Arrays.copyOf(grantResults, grantResults.length);
            if (PermissionUtils.verifyPermissions(customArray)) {
                receiver.callPhone();
            } else {
                receiver.showPermissionDeniedToast();
            }
        }
    }
}
