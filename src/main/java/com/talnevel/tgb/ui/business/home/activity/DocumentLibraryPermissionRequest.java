/*
 * Pending permission request that remembers which document to share: proceed asks the system again
 * for storage access, grant shares the document, and cancel does nothing. It holds the activity
 * only weakly, so a request kept in the static pending field does not keep the activity alive.
 */
package com.talnevel.tgb.ui.business.home.activity;

import kotlin.jvm.internal.Intrinsics;
import permissions.dispatcher.GrantableRequest;

import android.support.v4.app.ActivityCompat;

import com.talnevel.tgb.entity.response.DocumentLibraryResponse;

import java.lang.ref.WeakReference;

final class DocumentLibraryPermissionRequest implements GrantableRequest {
    private final WeakReference<DocumentLibraryActivity> activityRef;
    private final DocumentLibraryResponse response;

    public DocumentLibraryPermissionRequest(DocumentLibraryActivity target, DocumentLibraryResponse documentLibraryResponse) {
        Intrinsics.checkParameterIsNotNull(target, "target");
        this.response = documentLibraryResponse;
        this.activityRef = new WeakReference<>(target);
    }

    @Override
    public void proceed() {
        // If the activity has been garbage-collected, get returns null and no request is made.
        DocumentLibraryActivity activity = this.activityRef.get();
        if (activity != null) {
            // Uses the same permissions and request code as the direct path, so the result still
            // arrives at handlePermissionResult.
            ActivityCompat.requestPermissions(activity, DocumentLibraryPermissionKt.getStoragePermissions(), DocumentLibraryPermissionKt.getStorageRequestCode());
        }
    }

    @Override
    public void cancel() {
    }

    @Override
    public void grant() {
        DocumentLibraryActivity activity = this.activityRef.get();
        if (activity != null) {
            activity.shareDocument(this.response);
        }
    }
}
