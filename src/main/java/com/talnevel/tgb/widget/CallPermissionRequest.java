/*
 * Holds one pending phone call for the permission flow and acts on the customer service dialog
 * when the user decides. Each callback looks up the dialog through a weak reference and does
 * nothing if it has been collected: proceed asks for the permission again with the helper's code,
 * grant places the call, cancel reports the denial.
 */
package com.talnevel.tgb.widget;

import kotlin.jvm.internal.Intrinsics;

import permissions.dispatcher.GrantableRequest;

import java.lang.ref.WeakReference;

final class CallPermissionRequest implements GrantableRequest {
    private final String phone;

    /**
     * Weak because the helper keeps this object in a static field, which would otherwise keep a
     * closed dialog alive.
     */
    private final WeakReference<CustomerServiceDialog> targetRef;

    @Override
    public void proceed() {
        CustomerServiceDialog customerServiceDialog = targetRef.get();
        if (customerServiceDialog != null) customerServiceDialog
                .requestPermissions(CallPermissionHelper.getPermissions(), CallPermissionHelper.getRequestCode());
    }

    @Override
    public void grant() {
        CustomerServiceDialog customerServiceDialog = targetRef.get();
        if (customerServiceDialog != null) customerServiceDialog
                .call(phone);
    }

    /** Dropping the request counts as a denial. */
    @Override
    public void cancel() {
        CustomerServiceDialog customerServiceDialog = targetRef.get();
        if (customerServiceDialog != null) customerServiceDialog
                .onPhonePermissionDenied();
    }

    public CallPermissionRequest(CustomerServiceDialog target, String phone) {
        Intrinsics.checkParameterIsNotNull(target, "target");
        Intrinsics.checkParameterIsNotNull(phone, "phone");
        this.phone = phone;
        targetRef = new WeakReference<>(target);
    }
}
