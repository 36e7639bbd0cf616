/*
 * Runs the runtime-permission flow for ShareQRCodeFragment's two storage-dependent actions, saving
 * to the album and generating share codes. It mirrors the activity version but works through the
 * fragment. The permission check uses the host activity as context, while the rationale check and
 * the request go through the fragment. Results therefore come back to the fragment, which must
 * pass them to onRequestPermissionsResult here.
 */
package com.talnevel.tgb.ui.account.invitation;

import android.content.Context;
import android.support.v4.app.Fragment;

import java.util.Arrays;

import permissions.dispatcher.PermissionUtils;

public final class ShareQRCodeFragmentPermissionsKt {
    /**
     * Codes 18 and 17 are the only thing telling the storage and QR flows apart, because both
     * arrays hold the same single permission.
     */
    private final static int storageRequestCode;
    private final static int qrRequestCode;
    private final static String[] qrPermissions;
    private final static String[] storagePermissions;


    public static final String[] getStoragePermissions() {
        return storagePermissions;
    }

    public static final int getStorageRequestCode() {
        return storageRequestCode;
    }

    public static final String[] getQrPermissions() {
        return qrPermissions;
    }

    public static final int getQrRequestCode() {
        return qrRequestCode;
    }

    public static final void requestStoragePermission(ShareQRCodeFragment shareQRCodeFragment) {
        // getActivity() supplies the context here, so this needs the fragment attached to an
        // activity.
        if (PermissionUtils.hasSelfPermissions((Context) shareQRCodeFragment.getActivity(), (String[]) Arrays.copyOf(storagePermissions, storagePermissions.length))) {
            shareQRCodeFragment.showSaveAlbumDialog();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale((Fragment) shareQRCodeFragment, (String[]) Arrays.copyOf(storagePermissions, storagePermissions.length))) {
            shareQRCodeFragment.showPermissionRationale(new ShareQRCodeFragmentStoragePermissionRequest(shareQRCodeFragment));
        } else {
            // Requesting via the fragment rather than ActivityCompat routes the result to the
            // fragment's own callback.
            shareQRCodeFragment.requestPermissions(storagePermissions, storageRequestCode);
        }
    }

    public static final void requestQrPermission(ShareQRCodeFragment shareQRCodeFragment) {
        if (PermissionUtils.hasSelfPermissions((Context) shareQRCodeFragment.getActivity(), (String[]) Arrays.copyOf(qrPermissions, qrPermissions.length))) {
            shareQRCodeFragment.generateShareCodes();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale((Fragment) shareQRCodeFragment, (String[]) Arrays.copyOf(qrPermissions, qrPermissions.length))) {
            shareQRCodeFragment.showPermissionRationale(new ShareQRCodeFragmentQrPermissionRequest(shareQRCodeFragment));
        } else {
            shareQRCodeFragment.requestPermissions(qrPermissions, qrRequestCode);
        }
    }

    /**
     * When every result is granted, code 18 opens the album dialog and 17 generates share codes.
     * Either denial shows the write-permission message, and any other code is ignored.
     */
    public static final void onRequestPermissionsResult(ShareQRCodeFragment shareQRCodeFragment, int i, int[] iArr) {
        if (i == storageRequestCode) {
            if (PermissionUtils.verifyPermissions(Arrays.copyOf(iArr, iArr.length))) {
                shareQRCodeFragment.showSaveAlbumDialog();
            } else {
                shareQRCodeFragment.showWritePermissionDenied();
            }
        } else if (i == qrRequestCode) {
            if (PermissionUtils.verifyPermissions(Arrays.copyOf(iArr, iArr.length))) {
                shareQRCodeFragment.generateShareCodes();
            } else {
                shareQRCodeFragment.showWritePermissionDenied();
            }
        }
    }

    static {
        storageRequestCode = 18;
        qrRequestCode = 17;
        qrPermissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};
        storagePermissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};
    }
}
