package com.talnevel.tgb.ui.main.money;

import b.c.b.j;

import java.util.Arrays;

/**
 * @Description: MoneyFragment 的权限请求结果处理
 */

public final class MoneyFragmentPermissionsKt {

    private static final String[] PERMISSIONS;
    /**
     * Only results for this request code are handled. Any other code is ignored.
     */
    private static final int REQUEST_CODE_CAMERA = 12;

    public static final void onRequestPermissionsResult(MoneyFragment $this, int requestCode, int[] grantResults) {
        j.c($this, "$receiver");
        j.c(grantResults, "grantResults");
        if (requestCode == REQUEST_CODE_CAMERA) {
            // The image source dialog opens when this check on the grant results passes. Otherwise
            // the denied toast is shown.
            if (d.a.c_2.o(Arrays.copyOf(grantResults, grantResults.length))) {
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
