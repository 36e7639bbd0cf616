package com.talnevel.tgb.ui.account.register;

import android.support.v4.app.Fragment;

import java.util.Arrays;

/**
 * Holds at most one pending callback; a new request replaces any earlier one that has not yet had
 * a result.
 */
public final class CameraPermissionHelper {
    private static d.a.a_2 pendingCallback;
    private static final String[] cameraPermissions = {"android.permission.CAMERA"};
    private static final int REQUEST_CODE = 1;

    public static final void startCameraWithPermission(AuthFirstNewFragment fragment, String takePhotoType) {
        if (d.a.c_2.b(fragment.getActivity(), Arrays.copyOf(cameraPermissions, cameraPermissions.length))) {
            fragment.startCamera(takePhotoType);
        } else {
            // Stored before either branch, so both a later result and handlePermissionRequest
            // resume the same photo type.
            pendingCallback = (d.a.a_2)(new CameraPermissionCallback(fragment, takePhotoType));
            // In this branch the stored callback goes to the fragment; its proceed() issues the
            // same request with REQUEST_CODE.
            if (d.a.c_2.a((Fragment)fragment, Arrays.copyOf(cameraPermissions, cameraPermissions.length))) {
                d.a.a_2 callback = pendingCallback;
                if (callback != null) {
                    fragment.handlePermissionRequest((d.a.b_2)callback);
                }
            } else {
                fragment.requestPermissions(cameraPermissions, REQUEST_CODE);
            }
        }
    }

    public static final void onPermissionResult(AuthFirstNewFragment fragment, int requestCode, int[] grantResults) {
        // Results for other request codes are ignored and leave the pending callback in place.
        if (requestCode == REQUEST_CODE) {
            if (d.a.c_2.o(Arrays.copyOf(grantResults, grantResults.length))) {
                d.a.a_2 callback = pendingCallback;
                if (callback != null) {
                    callback.gp();
                }
            } else {
                fragment.onPermissionDenied();
            }
            // Cleared on every result for this code, granted or not, so a later result cannot
            // resume it.
            pendingCallback = (d.a.a_2)null;
        }
    }

    public static final String[] getCameraPermissions() {
        // Returns the shared array itself; callers must not modify it.
        return cameraPermissions;
    }

    public static final int getREQUEST_CODE() {
        return REQUEST_CODE;
    }
}
