/*
 * Remembers which view to share while storage permission is being asked for, and acts on the
 * dialog once the user decides. The dialog is reached only through a weak reference, so every
 * callback is skipped if it has been collected: proceed requests again with the helper's code,
 * grant shares the view, cancel shows the denial toast.
 */
package com.talnevel.tgb.widget;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import permissions.dispatcher.GrantableRequest;

import java.lang.ref.WeakReference;

final class StoragePermissionRequest implements GrantableRequest {

    private final View view;

    /**
     * Weak so the static pending request in the helper cannot keep a closed dialog in memory.
     */
    private final WeakReference<MingPianDialog> targetRef;

    @Override
    public void proceed() {
        MingPianDialog mingPianDialog = targetRef.get();
        if (mingPianDialog != null) mingPianDialog
                .requestPermissions(StoragePermissionHelper.getPermissions(),
                        StoragePermissionHelper.getRequestCode());

    }

    @Override
    public void grant() {
        MingPianDialog mingPianDialog = targetRef.get();
        if (mingPianDialog != null) mingPianDialog
                .shareCard(view);
    }

    /** Dropping the request counts as a denial. */
    @Override
    public void cancel() {
        MingPianDialog mingPianDialog = targetRef.get();
        if (mingPianDialog != null) mingPianDialog
                .showPermissionDeniedToast();
    }

    public StoragePermissionRequest(MingPianDialog target, View view) {
        Intrinsics.checkParameterIsNotNull(target, "target");
        Intrinsics.checkParameterIsNotNull(view, "view");
        this.view = view;
        targetRef = new WeakReference<>(target);
    }
}
