package com.talnevel.tgb.ui.account.info

import permissions.dispatcher.PermissionUtils

/**
 * Outcome of the camera permission request for the name-card photo: granted opens the photo
 * source dialog, denied shows why no photo can be taken (as MingpianPermissionsKt does).
 */
object PersonalInfoPermissions {

    private const val REQUEST_CAMERA = 11

    fun onRequestPermissionsResult(target: PersonalInfoActivity, requestCode: Int, grantResults: IntArray) {
        if (requestCode != REQUEST_CAMERA) return
        if (PermissionUtils.verifyPermissions(*grantResults)) {
            target.showPhotoSourceDialog()
        } else {
            target.showPermissionDenied()
        }
    }
}
