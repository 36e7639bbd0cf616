/*
 * Deferred storage permission request handed to InvitationJoinActivity's rationale UI; proceed
 * asks for the storage permissions with request code 7, so the result reaches the album-dialog
 * branch.
 */
package com.talnevel.tgb.ui.account.invitation;

import android.app.Activity;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;

final class InvitationJoinStoragePermissionRequest implements PermissionRequest {
    private final WeakReference<InvitationJoinActivity> targetRef;

    public InvitationJoinStoragePermissionRequest(InvitationJoinActivity invitationJoinActivity) {
        this.targetRef = new WeakReference(invitationJoinActivity);
    }

    public void proceed() {
        InvitationJoinActivity invitationJoinActivity = (InvitationJoinActivity) this.targetRef.get();
        // A cleared weak reference means the activity is gone, so no request is made and no result
        // callback will follow.
        if (invitationJoinActivity != null) {
            ActivityCompat.requestPermissions((Activity) invitationJoinActivity, InvitationJoinPermissionsKt.getStoragePermissions(), InvitationJoinPermissionsKt.getStorageRequestCode());
        }
    }

    @Override
    public void cancel() {
        // Nothing to do when the request is cancelled.
    }
}
