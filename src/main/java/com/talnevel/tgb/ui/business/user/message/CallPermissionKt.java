package com.talnevel.tgb.ui.business.user.message;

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
        b.c.b.j.c(detailsActivity, "$receiver");
        Context context = detailsActivity;
        String[] strArr = CALL_PERMISSIONS;
        if (d.a.c_2.b(context, Arrays.copyOf(strArr, strArr.length))) {
            detailsActivity.callPhone(phoneNumber);
            return;
        }
        pendingCallback = new CallPermissionCallback(detailsActivity, phoneNumber);
        Activity activity = detailsActivity;
        strArr = CALL_PERMISSIONS;
        if (d.a.c_2.a(activity, Arrays.copyOf(strArr, strArr.length))) {
            d.a.a_2 permissionCallback = pendingCallback;
            if (permissionCallback != null) {
                detailsActivity.showCallPermissionRationale((d.a.b_2) permissionCallback);
                return;
            }
            return;
        }
        ActivityCompat.requestPermissions(activity, CALL_PERMISSIONS, REQUEST_CODE_CALL_PHONE);
    }

    public static final void onRequestPermissionsResult(MessageDetailsActivity detailsActivity, int requestCode, int[] grantResults) {
        b.c.b.j.c(detailsActivity, "$receiver");
        b.c.b.j.c(grantResults, "grantResults");
        if (requestCode == REQUEST_CODE_CALL_PHONE) {
            if (d.a.c_2.o(Arrays.copyOf(grantResults, grantResults.length))) {
                if (pendingCallback != null) {
                    pendingCallback.gp();
                }
            } else {
                detailsActivity.showPermissionDeniedToast();
            }
            pendingCallback = (d.a.a_2) null;
        }
    }

    private static final String[] CALL_PERMISSIONS = new String[]{"android.permission.CALL_PHONE"};
    private static final int REQUEST_CODE_CALL_PHONE = 9;
    private static d.a.a_2 pendingCallback;
}
