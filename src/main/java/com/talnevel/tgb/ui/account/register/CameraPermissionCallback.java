/*
 * Holds one pending camera request for CameraPermissionHelper. proceed asks for camera permission
 * again with the helper's request code. grant starts the camera with the photo type saved at
 * creation. cancel does nothing.
 */
package com.talnevel.tgb.ui.account.register;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;

final class CameraPermissionCallback implements GrantableRequest {
    private final String takePhotoType;
    /**
     * Held weakly because the helper keeps this callback in a static field. Once the fragment is
     * collected, proceed and grant do nothing.
     */
    private final WeakReference<AuthFirstNewFragment> fragmentRef;

    @Override
    public void proceed() {
        AuthFirstNewFragment fragment = this.fragmentRef.get();
        if(fragment != null) {
            fragment.requestPermissions(CameraPermissionHelper.getCameraPermissions(), CameraPermissionHelper.getREQUEST_CODE());
        }

    }

    @Override
    public void grant() {
        AuthFirstNewFragment fragment = this.fragmentRef.get();
        if(fragment != null) {
            fragment.startCamera(this.takePhotoType);
        }

    }

    @Override
    public void cancel() {
    }

    public CameraPermissionCallback(AuthFirstNewFragment target, String takePhotoType) {
        this.takePhotoType = takePhotoType;
        this.fragmentRef = new WeakReference<>(target);
    }
}
