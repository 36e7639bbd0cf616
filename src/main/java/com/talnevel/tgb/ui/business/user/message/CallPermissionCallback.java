package com.talnevel.tgb.ui.business.user.message;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

// Pending CALL_PHONE request; holds the activity weakly so it is not leaked
final class CallPermissionCallback implements d.a.a_2 {

    @Override
    public void proceed() {
        MessageDetailsActivity it = (MessageDetailsActivity) this.activityRef.get();
        MessageDetailsActivity safeActivity;
        if (it != null) {
            safeActivity = it;
            ActivityCompat.requestPermissions(safeActivity, CallPermissionKt.getCallPermissions(), CallPermissionKt.getRequestCode());
            return;
        }
    }

    @Override
    public void gp() {
        MessageDetailsActivity it = (MessageDetailsActivity) this.activityRef.get();
        MessageDetailsActivity safeActivity;
        if (it != null) {
            safeActivity = it;
            safeActivity.callPhone(this.phoneNumber);
            return;
        }
    }

    public CallPermissionCallback(MessageDetailsActivity target, String phoneNumber) {
        b.c.b.j.c(target, "target");
        this.phoneNumber = phoneNumber;
        WeakReference weakReference = new WeakReference(target);
        this.activityRef = weakReference;
    }

    private final WeakReference activityRef;
    private final String phoneNumber;
}
