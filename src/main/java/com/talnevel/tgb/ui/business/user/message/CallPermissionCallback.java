/*
 * Carries one phone number through a CALL_PHONE permission request started by CallPermissionKt.
 * proceed() asks the system for the permission, and grant() places the call once it is given. Both
 * look up MessageDetailsActivity through a weak reference and do nothing if it has already been
 * collected.
 */
package com.talnevel.tgb.ui.business.user.message;

import kotlin.jvm.internal.Intrinsics;
import permissions.dispatcher.GrantableRequest;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

// Pending CALL_PHONE request; holds the activity weakly so it is not leaked
final class CallPermissionCallback implements GrantableRequest {

    @Override
    public void proceed() {
        // proceed() is reached from the rationale dialog's button. The shared request code brings
        // the answer back through MessageDetailsActivity to
        // CallPermissionKt.onRequestPermissionsResult.
        MessageDetailsActivity it = (MessageDetailsActivity) this.activityRef.get();
        MessageDetailsActivity safeActivity;
        if (it != null) {
            safeActivity = it;
            ActivityCompat.requestPermissions(safeActivity, CallPermissionKt.getCallPermissions(), CallPermissionKt.getRequestCode());
            return;
        }
    }

    @Override
    public void cancel() {
    }

    @Override
    public void grant() {
        MessageDetailsActivity it = (MessageDetailsActivity) this.activityRef.get();
        MessageDetailsActivity safeActivity;
        if (it != null) {
            safeActivity = it;
            safeActivity.callPhone(this.phoneNumber);
            return;
        }
    }

    public CallPermissionCallback(MessageDetailsActivity target, String phoneNumber) {
        Intrinsics.checkParameterIsNotNull(target, "target");
        this.phoneNumber = phoneNumber;
        WeakReference weakReference = new WeakReference(target);
        this.activityRef = weakReference;
    }

    private final WeakReference activityRef;
    private final String phoneNumber;
}
