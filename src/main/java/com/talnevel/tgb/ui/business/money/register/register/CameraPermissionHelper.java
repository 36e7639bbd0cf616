/*
 * Gets camera permission for the fragment before it opens the camera. If the permission is already
 * held, the camera opens at once. If a rationale is due, the fragment shows one, and its callback
 * asks again. Otherwise the system is asked directly. The fragment must pass its permission
 * results to onRequestPermissionsResult, which then opens the camera or reports the denial.
 */
package com.talnevel.tgb.ui.business.money.register.register;

import java.lang.ref.WeakReference;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class CameraPermissionHelper {
    private static final String[] CAMERA_PERMISSIONS = new String[]{"android.permission.CAMERA"};

    static void requestCameraPermission(ShopInfoSecondFragment fragment) {
        if (PermissionUtils.hasSelfPermissions(fragment.getActivity(), CAMERA_PERMISSIONS)) {
            fragment.openCamera();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(fragment, CAMERA_PERMISSIONS)) {
            fragment.showCameraRationale(new CameraPermissionCallback(fragment));
        } else {
            // Request code 19 must match the check in onRequestPermissionsResult and the code used
            // in proceed, or a grant would never reach openCamera.
            fragment.requestPermissions(CAMERA_PERMISSIONS, 19);
        }

    }

    static void onRequestPermissionsResult(ShopInfoSecondFragment fragment, int requestCode, int[] grantResults) {
        // Results for any other request code are ignored, so the fragment's other permission
        // requests are not affected.
        if (requestCode == 19) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                fragment.openCamera();
            } else {
                fragment.onCameraPermissionDenied();
            }
        }

    }

    private static final class CameraPermissionCallback implements PermissionRequest {
        /**
         * A weak reference keeps a pending rationale from holding a destroyed fragment in memory;
         * proceed does nothing once the fragment is gone.
         */
        private final WeakReference<ShopInfoSecondFragment> fragmentRef;

        private CameraPermissionCallback(ShopInfoSecondFragment fragment) {
            this.fragmentRef = new WeakReference(fragment);
        }

        @Override
        public void proceed() {
            ShopInfoSecondFragment fragment = (ShopInfoSecondFragment) this.fragmentRef.get();
            if (fragment == null) {
                return;
            }
            fragment.requestPermissions(CameraPermissionHelper.CAMERA_PERMISSIONS, 19);
        }

        /**
         * Dismissing the rationale does nothing, so the camera stays closed and
         * onCameraPermissionDenied is not called.
         */
        @Override
        public void cancel() {
        }
    }
}
