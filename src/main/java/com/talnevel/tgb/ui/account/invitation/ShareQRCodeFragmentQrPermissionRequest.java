/*
 * Deferred QR permission request given to the fragment's rationale UI; proceed asks through the
 * fragment with request code 17 if the fragment still exists, and cancel does nothing.
 */
package com.talnevel.tgb.ui.account.invitation;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;

final class ShareQRCodeFragmentQrPermissionRequest implements PermissionRequest {
    /**
     * A weak reference, so a pending rationale does not keep the fragment alive.
     */
    private final WeakReference<ShareQRCodeFragment> targetRef;

    public ShareQRCodeFragmentQrPermissionRequest(ShareQRCodeFragment shareQRCodeFragment) {
        this.targetRef = new WeakReference(shareQRCodeFragment);
    }

    public void proceed() {
        ShareQRCodeFragment shareQRCodeFragment = (ShareQRCodeFragment) this.targetRef.get();
        if (shareQRCodeFragment != null) {
            shareQRCodeFragment.requestPermissions(ShareQRCodeFragmentPermissionsKt.getQrPermissions(), ShareQRCodeFragmentPermissionsKt.getQrRequestCode());
        }
    }

    @Override
    public void cancel() {
        // Nothing to do when the request is cancelled.
    }
}
