package com.talnevel.tgb.ui.business.home.activity;

import android.support.v4.app.ActivityCompat;

import com.talnevel.tgb.entity.response.DocumentLibraryResponse;

import java.util.Arrays;

/**
 * Checks the storage permission before a document from DocumentLibraryActivity is shared.
 */
public final class DocumentLibraryPermissionKt {
    /**
     * The same code is used to send the request and is checked in handlePermissionResult. Changing
     * it in one place only would drop the result.
     */
    private static final int storageRequestCode = 5;
    private static final String[] storagePermissions = {"android.permission.WRITE_EXTERNAL_STORAGE"};
    /**
     * Only one request is held at a time. A second call before the result arrives replaces it, and
     * the earlier document is never shared.
     */
    private static d.a.a_2 pendingRequest;

    public static final String[] getStoragePermissions() {
        return storagePermissions;
    }

    public static final int getStorageRequestCode() {
        return storageRequestCode;
    }

    public static final void openDocumentWithPermission(DocumentLibraryActivity $this$openDocumentWithPermission, DocumentLibraryResponse documentLibraryResponse) {
        b.c.b.j.c($this$openDocumentWithPermission, "$receiver");
        // If the permission is already granted, the document is shared at once and no pending
        // request is stored.
        if (d.a.c_2.b($this$openDocumentWithPermission, Arrays.copyOf(storagePermissions, storagePermissions.length))) {
            $this$openDocumentWithPermission.shareDocument(documentLibraryResponse);
        } else {
            pendingRequest = new DocumentLibraryPermissionRequest($this$openDocumentWithPermission, documentLibraryResponse);
            // If this check passes, the activity's dialog is shown with the pending request as its
            // callback. Otherwise the system prompt is opened directly.
            if (d.a.c_2.a($this$openDocumentWithPermission, Arrays.copyOf(storagePermissions, storagePermissions.length))) {
                d.a.a_2 permissionCallback = pendingRequest;
                if (permissionCallback != null) {
                    $this$openDocumentWithPermission.showPermissionDialog((d.a.b_2) permissionCallback);
                }
            } else {
                ActivityCompat.requestPermissions($this$openDocumentWithPermission, storagePermissions, storageRequestCode);
            }
        }
    }

    public static final void handlePermissionResult(DocumentLibraryActivity $this$handlePermissionResult, int requestCode, int[] grantResults) {
        b.c.b.j.c($this$handlePermissionResult, "$receiver");
        b.c.b.j.c(grantResults, "grantResults");
        if (requestCode == storageRequestCode) {
            // If the check on grantResults passes, the saved document is shared. Otherwise only a
            // tip is shown.
            if (d.a.c_2.o(Arrays.copyOf(grantResults, grantResults.length))) {
                d.a.a_2 permissionCallback = pendingRequest;
                if (permissionCallback != null) {
                    permissionCallback.gp();
                }
            } else {
                $this$handlePermissionResult.showPermissionDeniedTip();
            }
            // Cleared for this request code whatever the outcome, so an old document cannot be
            // shared by a later result.
            pendingRequest = null;
        }
    }
}
