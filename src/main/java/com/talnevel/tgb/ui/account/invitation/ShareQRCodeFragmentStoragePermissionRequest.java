/*
 * Deferred storage permission request given to the fragment's rationale UI; proceed asks through
 * the fragment with request code 18, leading to the album dialog once granted.
 */
package com.talnevel.tgb.ui.account.invitation;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;

final class ShareQRCodeFragmentStoragePermissionRequest implements PermissionRequest {
    private final WeakReference<ShareQRCodeFragment> targetRef;

    public ShareQRCodeFragmentStoragePermissionRequest(ShareQRCodeFragment shareQRCodeFragment) {
        this.targetRef = new WeakReference(shareQRCodeFragment);
    }

    public void proceed() {
        ShareQRCodeFragment shareQRCodeFragment = (ShareQRCodeFragment) this.targetRef.get();
        // If the fragment has been collected, nothing is requested and no permission result will
        // arrive.
        if (shareQRCodeFragment != null) {
            shareQRCodeFragment.requestPermissions(ShareQRCodeFragmentPermissionsKt.getStoragePermissions(), ShareQRCodeFragmentPermissionsKt.getStorageRequestCode());
        }
    }

    @Override
    public void cancel() {
        // Nothing to do when the request is cancelled.
    }
}
