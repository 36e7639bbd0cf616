/*
 * Gates photo capture on the camera permission. If the permission is held, requestCamera takes the
 * photo at once. Otherwise it stores a pending callback in a static field and either shows the
 * fragment's rationale dialog or asks the system directly with request code 0. The host must pass
 * the result to onRequestPermissionsResult. A grant lets the pending callback take the photo, a
 * denial is reported to the fragment, and the pending callback is cleared either way.
 */
package com.talnevel.tgb.ui.business.money.register.register;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class PermissionHelper {
    private static final String[] cameraPermissions = { "android.permission.CAMERA" };
    /**
     * Shared by all callers; a second request made before the result arrives replaces the first.
     */
    private static GrantableRequest pendingCallback;

    static void requestCamera(AuthFirstFragment fragment, String photoType) {
        // 已有权限
        if (PermissionUtils.hasSelfPermissions(fragment.getActivity(), cameraPermissions)) {
            fragment.takePhoto(photoType);
        } else {
            pendingCallback = new CameraPermissionCallback(fragment, photoType);
            if (PermissionUtils.shouldShowRequestPermissionRationale(fragment, cameraPermissions)) {
                fragment.showCameraRationale(pendingCallback);
            } else {
                fragment.requestPermissions(cameraPermissions, 0);
            }
        }
    }

    static void onRequestPermissionsResult(AuthFirstFragment fragment, int requestCode, int[] results) {
        if (requestCode == 0) {
            if (PermissionUtils.verifyPermissions(results)) {
                if (pendingCallback != null) {
                    pendingCallback.grant();
                }
            } else {
                fragment.onCameraPermissionDenied();
            }
            pendingCallback = null;
        }
    }

    private static final class CameraPermissionCallback implements GrantableRequest {
        /**
         * Held weakly so a pending request does not keep a destroyed fragment reachable; once the
         * fragment is gone, each action is silently dropped.
         */
        private final WeakReference<AuthFirstFragment> fragmentRef;
        private final String photoType;

        private CameraPermissionCallback(AuthFirstFragment fragment, String photoType) {
            fragmentRef = new WeakReference<>(fragment);
            this.photoType = photoType;
        }

        @Override
        public void proceed() {
            AuthFirstFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            fragment.requestPermissions(cameraPermissions, 0);
        }

        @Override
        public void cancel() {
        }

        @Override
        public void grant() {
            AuthFirstFragment fragment = fragmentRef.get();
            if (null == fragment) {
                return;
            }
            fragment.takePhoto(photoType);
        }
    }
}
