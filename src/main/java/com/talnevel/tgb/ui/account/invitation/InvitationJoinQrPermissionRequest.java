/*
 * Deferred QR permission request handed to InvitationJoinActivity's rationale UI; proceed asks the
 * system for the QR permissions with the QR request code, and cancel does nothing.
 */
package com.talnevel.tgb.ui.account.invitation;

import android.app.Activity;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;

final class InvitationJoinQrPermissionRequest implements PermissionRequest {
    /**
     * Held weakly so a pending rationale does not keep the activity alive; if the activity has
     * been collected, proceed silently does nothing.
     */
    private final WeakReference<InvitationJoinActivity> targetRef;

    public InvitationJoinQrPermissionRequest(InvitationJoinActivity invitationJoinActivity) {
        this.targetRef = new WeakReference(invitationJoinActivity);
    }

    public void proceed() {
        InvitationJoinActivity invitationJoinActivity = (InvitationJoinActivity) this.targetRef.get();
        if (invitationJoinActivity != null) {
            ActivityCompat.requestPermissions((Activity) invitationJoinActivity, InvitationJoinPermissionsKt.getQrPermissions(), InvitationJoinPermissionsKt.getQrRequestCode());
        }
    }

    @Override
    public void cancel() {
        // Nothing to do when the request is cancelled.
    }
}
