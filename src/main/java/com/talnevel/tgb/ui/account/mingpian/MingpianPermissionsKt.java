/*
 * Decides how the business-card screen gets the camera and storage permissions and what follows
 * the answer. requestPhotoPermissions opens the image source dialog when both are held. Otherwise
 * it shows a rationale backed by PermissionRequestProceeder, or asks the system directly with
 * request code 11. handlePermissionResult acts only on code 11 and either opens the dialog or
 * reports the denial.
 */
package com.talnevel.tgb.ui.account.mingpian;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.ActivityCompat;

import kotlin.jvm.internal.Intrinsics;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

import java.util.Arrays;

public final class MingpianPermissionsKt {

  private static final int CAMERA_REQUEST_CODE = 11;
  private static final String[] CAMERA_PERMISSIONS = new String[]{"android.permission.CAMERA",
      "android.permission.READ_EXTERNAL_STORAGE"};

  /**
   * Shared with PermissionRequestProceeder so a retried request uses the same permissions and
   * code.
   */
  public static final String[] getPermissions() {
    return CAMERA_PERMISSIONS;
  }

  public static final int getRequestCode() {
    return CAMERA_REQUEST_CODE;
  }


  public static final void requestPhotoPermissions(MingpianActivity $receiver) {
    Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
    String[] var2 = CAMERA_PERMISSIONS;
    // Arrays.copyOf passes a copy of the array to the varargs check.
    if (PermissionUtils.hasSelfPermissions((Context) $receiver, Arrays.copyOf(var2, var2.length))) {
      $receiver.showImageSourceDialog();
    } else {
      Activity var10001 = (Activity) $receiver;
      String[] var3 = CAMERA_PERMISSIONS;
      if (PermissionUtils
          .shouldShowRequestPermissionRationale(var10001, Arrays.copyOf(var3, var3.length))) {
        // The rationale comes first; the system request is made later, when its OK button calls
        // proceed.
        $receiver.showPermissionRationale((PermissionRequest) (new PermissionRequestProceeder($receiver)));
      } else {
        ActivityCompat
            .requestPermissions((Activity) $receiver, CAMERA_PERMISSIONS, CAMERA_REQUEST_CODE);
      }
    }
  }

  public static final void handlePermissionResult(MingpianActivity $receiver, int requestCode,
      int[] grantResults) {
    Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
    Intrinsics.checkParameterIsNotNull(grantResults, "grantResults");
    // Results for any other request code are ignored here.
    if (requestCode == CAMERA_REQUEST_CODE) {
      if (PermissionUtils
          .verifyPermissions(Arrays.copyOf(grantResults, grantResults.length))) {
        $receiver.showImageSourceDialog();
      } else {
        $receiver.showPermissionDenied();
      }
    }
  }
}
