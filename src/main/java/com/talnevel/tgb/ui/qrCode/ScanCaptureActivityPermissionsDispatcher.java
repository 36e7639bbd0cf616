/*
 * Runs ScanCaptureActivity.initCamera only once the camera permission is held. While the system
 * dialog is up, the surface handed in waits in the static pendingHolder.
 * onRequestPermissionsResult, to which the activity forwards its results, reads that surface back
 * and then clears it. When a rationale is due, the activity shows it and answers through
 * InitCameraRequest's proceed or cancel.
 */
package com.talnevel.tgb.ui.qrCode;

import android.support.v4.app.ActivityCompat;
import android.view.SurfaceHolder;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Camera permission around ScanCaptureActivity.initCamera: opens the camera at once when the
 * permission is held, shows the rationale first when the system asks for one, else asks for it;
 * the answer comes back through onRequestPermissionsResult.
 */
final class ScanCaptureActivityPermissionsDispatcher {
    /**
     * Checked in onRequestPermissionsResult: results with any other code are ignored and leave the
     * waiting surface in place.
     */
    private static final int REQUEST_INITCAMERA = 3;
    private static final String[] PERMISSION_INITCAMERA = new String[]{"android.permission.CAMERA"};
    /** The surface waiting for the user's answer. */
    private static SurfaceHolder pendingHolder;

    private ScanCaptureActivityPermissionsDispatcher() {
    }

    static void initCameraWithPermissionCheck(ScanCaptureActivity target, SurfaceHolder holder) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_INITCAMERA)) {
            target.initCamera(holder);
        } else {
            // Stored before either branch, because both end in a request whose answer arrives
            // later without the holder.
            pendingHolder = holder;
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_INITCAMERA)) {
                target.showCameraRationale(new InitCameraRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_INITCAMERA, REQUEST_INITCAMERA);
            }
        }
    }

    static void onRequestPermissionsResult(ScanCaptureActivity target, int requestCode, int[] grantResults) {
        if (requestCode != REQUEST_INITCAMERA) {
            return;
        }
        if (PermissionUtils.verifyPermissions(grantResults)) {
            if (pendingHolder != null) {
                target.initCamera(pendingHolder);
            }
        } else {
            target.onCameraPermissionDenied();
        }
        // Cleared after a grant or a denial, so a later result cannot open the camera on an old
        // surface.
        pendingHolder = null;
    }

    private static final class InitCameraRequest implements PermissionRequest {
        /**
         * Held weakly, so a request the rationale UI keeps after the activity is gone does
         * nothing.
         */
        private final WeakReference<ScanCaptureActivity> weakTarget;

        InitCameraRequest(ScanCaptureActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            ScanCaptureActivity target = weakTarget.get();
            if (target != null) {
                ActivityCompat.requestPermissions(target, PERMISSION_INITCAMERA, REQUEST_INITCAMERA);
            }
        }

        @Override
        public void cancel() {
            ScanCaptureActivity target = weakTarget.get();
            if (target != null) {
                target.onCameraPermissionDenied();
            }
        }
    }
}
