/*
 * Guards document sharing behind the write-external-storage permission. openDocumentWithPermission
 * shares at once when the permission is held; otherwise it stores a
 * DocumentLibraryPermissionRequest in a static field and either shows the activity's rationale
 * dialog or asks the system directly. The activity must forward its permission result to
 * handlePermissionResult, which grants the stored request on success, shows a denial tip
 * otherwise, and clears the field.
 */
package com.talnevel.tgb.ui.business.home.activity;

import kotlin.jvm.internal.Intrinsics;
import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

import android.support.v4.app.ActivityCompat;

import com.talnevel.tgb.entity.response.DocumentLibraryResponse;

import java.util.Arrays;

public final class DocumentLibraryPermissionKt {
    /**
     * Request code 5 ties the system permission callback back to this flow; handlePermissionResult
     * ignores any other code.
     */
    private static final int storageRequestCode = 5;
    private static final String[] storagePermissions = {"android.permission.WRITE_EXTERNAL_STORAGE"};
    /**
     * Shared by all DocumentLibraryActivity instances; a newer open call replaces an older pending
     * request, so only the last document waits for the result.
     */
    private static GrantableRequest pendingRequest;

    public static final String[] getStoragePermissions() {
        return storagePermissions;
    }

    public static final int getStorageRequestCode() {
        return storageRequestCode;
    }

    public static final void openDocumentWithPermission(DocumentLibraryActivity $this$openDocumentWithPermission, DocumentLibraryResponse documentLibraryResponse) {
        Intrinsics.checkParameterIsNotNull($this$openDocumentWithPermission, "$receiver");
        if (PermissionUtils.hasSelfPermissions($this$openDocumentWithPermission, Arrays.copyOf(storagePermissions, storagePermissions.length))) {
            $this$openDocumentWithPermission.shareDocument(documentLibraryResponse);
        } else {
            pendingRequest = new DocumentLibraryPermissionRequest($this$openDocumentWithPermission, documentLibraryResponse);
            // When a rationale should be shown, the dialog receives the pending request so it can
            // call proceed or cancel; otherwise the system prompt is shown at once.
            if (PermissionUtils.shouldShowRequestPermissionRationale($this$openDocumentWithPermission, Arrays.copyOf(storagePermissions, storagePermissions.length))) {
                GrantableRequest permissionCallback = pendingRequest;
                if (permissionCallback != null) {
                    $this$openDocumentWithPermission.showPermissionDialog((PermissionRequest) permissionCallback);
                }
            } else {
                ActivityCompat.requestPermissions($this$openDocumentWithPermission, storagePermissions, storageRequestCode);
            }
        }
    }

    public static final void handlePermissionResult(DocumentLibraryActivity $this$handlePermissionResult, int requestCode, int[] grantResults) {
        Intrinsics.checkParameterIsNotNull($this$handlePermissionResult, "$receiver");
        Intrinsics.checkParameterIsNotNull(grantResults, "grantResults");
        if (requestCode == storageRequestCode) {
            // verifyPermissions is true only when every entry is granted; an empty result array,
            // as when the request is interrupted, counts as denied.
            if (PermissionUtils.verifyPermissions(Arrays.copyOf(grantResults, grantResults.length))) {
                GrantableRequest permissionCallback = pendingRequest;
                if (permissionCallback != null) {
                    permissionCallback.grant();
                }
            } else {
                $this$handlePermissionResult.showPermissionDeniedTip();
            }
            // Cleared after either outcome so a later result for code 5 cannot share the old
            // document again.
            pendingRequest = null;
        }
    }
}
