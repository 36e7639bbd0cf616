/*
 * Carries the rationale step of the call-phone permission flow: when the user agrees, proceed asks
 * the system for the call permission for the detail activity, using the shared permission list and
 * request code.
 */
package com.talnevel.tgb.ui.business.service.partner;

import android.app.Activity;
import android.support.v4.app.ActivityCompat;

import kotlin.jvm.internal.Intrinsics;

import permissions.dispatcher.PermissionRequest;

import java.lang.ref.WeakReference;

final class PartnerCallPermissionRequest implements PermissionRequest {
    /**
     * Held weakly so a pending request does not keep a destroyed activity alive; proceed does
     * nothing once the reference is cleared.
     */
    private final WeakReference<PartnerDetailActivity> targetRef;

    @Override
    public void proceed() {
        PartnerDetailActivity target = targetRef.get();
        if (target != null) {
            ActivityCompat.requestPermissions((Activity) target, PartnerCallPermissionsKt.getCallPhonePermissions(), PartnerCallPermissionsKt.getCallPhoneRequestCode());
        }
    }

    @Override
    public void cancel() {
    }

    public PartnerCallPermissionRequest(PartnerDetailActivity target) {
        Intrinsics.checkParameterIsNotNull(target, "target");
        targetRef = new WeakReference<>(target);
    }
}
