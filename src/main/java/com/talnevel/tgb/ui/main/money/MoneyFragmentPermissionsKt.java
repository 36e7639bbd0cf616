/*
 * Routes MoneyFragment's permission result. For request code 12, a result in which PermissionUtils
 * verifies the grants opens the image source dialog, and any other result shows the camera-denied
 * toast. Any other request code is ignored.
 */
package com.talnevel.tgb.ui.main.money;

import kotlin.jvm.internal.Intrinsics;
import permissions.dispatcher.PermissionUtils;

import java.util.Arrays;

/**
 * @Description: MoneyFragment 的权限请求结果处理
 */

public final class MoneyFragmentPermissionsKt {

    private static final String[] PERMISSIONS;
    private static final int REQUEST_CODE_CAMERA = 12;

    public static final void onRequestPermissionsResult(MoneyFragment $this, int requestCode, int[] grantResults) {
        // Throws at once if the fragment or the results array is null.
        Intrinsics.checkParameterIsNotNull($this, "$receiver");
        Intrinsics.checkParameterIsNotNull(grantResults, "grantResults");
        if (requestCode == REQUEST_CODE_CAMERA) {
            // The copy is passed as the varargs array to the library check.
            if (PermissionUtils.verifyPermissions(Arrays.copyOf(grantResults, grantResults.length))) {
                $this.showImageSourceDialog();
            } else {
                $this.showCameraDeniedToast();
            }
        }
    }

    static {
        PERMISSIONS = new String[]{"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE"};
    }
}
