/*
 * Runs the runtime-permission flow for InvitationJoinActivity's two storage-dependent actions,
 * saving to the album and generating the share image. Each request method takes one of three
 * paths: it runs the action at once when the permission is already held, hands the activity a
 * rationale request object to show first, or asks the system directly. The activity must forward
 * its permission results to onRequestPermissionsResult, which tells the two flows apart only by
 * request code.
 */
package com.talnevel.tgb.ui.account.invitation;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.ActivityCompat;

import java.util.Arrays;

import permissions.dispatcher.PermissionUtils;

public final class InvitationJoinPermissionsKt {
    /**
     * Request codes 7 and 6 are what separate the storage and QR flows in the result callback,
     * since both permission arrays hold the same single permission.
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

    public static final void requestStoragePermission(InvitationJoinActivity invitationJoinActivity) {
        if (PermissionUtils.hasSelfPermissions((Context) invitationJoinActivity, (String[]) Arrays.copyOf(storagePermissions, storagePermissions.length))) {
            invitationJoinActivity.showSaveAlbumDialog();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale((Activity) invitationJoinActivity, (String[]) Arrays.copyOf(storagePermissions, storagePermissions.length))) {
            // On the rationale path nothing is requested until the user proceeds through
            // InvitationJoinStoragePermissionRequest, which then asks with the same array and
            // code.
            invitationJoinActivity.showPermissionRationale(new InvitationJoinStoragePermissionRequest(invitationJoinActivity));
        } else {
            ActivityCompat.requestPermissions((Activity) invitationJoinActivity, storagePermissions, storageRequestCode);
        }
    }

    public static final void requestQrPermission(InvitationJoinActivity invitationJoinActivity) {
        if (PermissionUtils.hasSelfPermissions((Context) invitationJoinActivity, (String[]) Arrays.copyOf(qrPermissions, qrPermissions.length))) {
            invitationJoinActivity.generateShareImage();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale((Activity) invitationJoinActivity, (String[]) Arrays.copyOf(qrPermissions, qrPermissions.length))) {
            invitationJoinActivity.showPermissionRationale(new InvitationJoinQrPermissionRequest(invitationJoinActivity));
        } else {
            ActivityCompat.requestPermissions((Activity) invitationJoinActivity, qrPermissions, qrRequestCode);
        }
    }

    /**
     * Matches the request code to pick the follow-up. When every result is granted, 7 leads to the
     * album dialog and 6 to share-image generation; otherwise the activity shows a denied toast.
     * Any other code is ignored.
     */
    public static final void onRequestPermissionsResult(InvitationJoinActivity invitationJoinActivity, int i, int[] iArr) {
        if (i == storageRequestCode) {
            if (PermissionUtils.verifyPermissions(Arrays.copyOf(iArr, iArr.length))) {
                invitationJoinActivity.showSaveAlbumDialog();
            } else {
                invitationJoinActivity.showPermissionDeniedToast();
            }
        } else if (i == qrRequestCode) {
            if (PermissionUtils.verifyPermissions(Arrays.copyOf(iArr, iArr.length))) {
                invitationJoinActivity.generateShareImage();
            } else {
                invitationJoinActivity.showPermissionDeniedToast();
            }
        }
    }

    static {
        storageRequestCode = 7;
        qrRequestCode = 6;
        qrPermissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};
        storagePermissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};
    }
}
