/*
 * Gates AuthFirstNewFragment's camera behind the camera permission. startCameraWithPermission
 * starts the camera at once when the permission is held. Otherwise it stores a
 * CameraPermissionCallback in a static field. It then either hands that callback to the fragment
 * to show a rationale or requests the permission directly. onPermissionResult later completes the
 * stored callback, so it must follow startCameraWithPermission for a grant to open the camera.
 */
package com.talnevel.tgb.ui.account.register;

import android.support.v4.app.Fragment;

import java.util.Arrays;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

public final class CameraPermissionHelper {
    /**
     * Tracks one request at a time. A second call before the result replaces the first call's
     * photo type.
     */
    private static GrantableRequest pendingCallback;
    private static final String[] cameraPermissions = {"android.permission.CAMERA"};
    private static final int REQUEST_CODE = 1;

    public static final void startCameraWithPermission(AuthFirstNewFragment fragment, String takePhotoType) {
        // Arrays.copyOf gives each call its own copy of the shared permission array.
        if (PermissionUtils.hasSelfPermissions(fragment.getActivity(), Arrays.copyOf(cameraPermissions, cameraPermissions.length))) {
            fragment.startCamera(takePhotoType);
        } else {
            pendingCallback = (GrantableRequest)(new CameraPermissionCallback(fragment, takePhotoType));
            if (PermissionUtils.shouldShowRequestPermissionRationale((Fragment)fragment, Arrays.copyOf(cameraPermissions, cameraPermissions.length))) {
                GrantableRequest callback = pendingCallback;
                if (callback != null) {
                    fragment.handlePermissionRequest((PermissionRequest)callback);
                }
            } else {
                fragment.requestPermissions(cameraPermissions, REQUEST_CODE);
            }
        }
    }

    public static final void onPermissionResult(AuthFirstNewFragment fragment, int requestCode, int[] grantResults) {
        // Results with any other request code are ignored and leave the pending callback in place.
        if (requestCode == REQUEST_CODE) {
            // Only when every result is granted does the saved callback start the camera. If
            // pendingCallback is already null, a grant does nothing.
            if (PermissionUtils.verifyPermissions(Arrays.copyOf(grantResults, grantResults.length))) {
                GrantableRequest callback = pendingCallback;
                if (callback != null) {
                    callback.grant();
                }
            } else {
                fragment.onPermissionDenied();
            }
            // Cleared after grant or denial, so a later result cannot reuse an old photo type.
            pendingCallback = (GrantableRequest)null;
        }
    }

    public static final String[] getCameraPermissions() {
        return cameraPermissions;
    }

    public static final int getREQUEST_CODE() {
        return REQUEST_CODE;
    }
}
