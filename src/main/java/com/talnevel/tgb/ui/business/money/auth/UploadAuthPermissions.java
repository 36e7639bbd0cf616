/*
 * Gates image picking in UploadAuthDataActivity behind camera and storage permissions.
 * requestUploadAuthPermissions opens the image source dialog when all are already held, shows a
 * rationale carrying an UploadAuthPermissionRequest when the platform advises one, or otherwise
 * requests directly through ActivityCompat; onPermissionsResult acts only on this class's request
 * code.
 */
package com.talnevel.tgb.ui.business.money.auth;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.ActivityCompat;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

public final class UploadAuthPermissions {
   /**
    * Every request here and in UploadAuthPermissionRequest uses this code, and onPermissionsResult
    * ignores any other, so they must stay equal.
    */
   private static final int REQUEST_CODE_PERMISSIONS = 21;
   private static final String[] PERMISSIONS = new String[]{"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

   public static final String[] getPermissions() {
      return PERMISSIONS;
   }

   public static final int getRequestCode() {
      return REQUEST_CODE_PERMISSIONS;
   }

   public static final void requestUploadAuthPermissions(UploadAuthDataActivity $receiver) {
      Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
      Context context = (Context)$receiver;
      // The activity itself serves as the context; partial grants count as missing and lead on to
      // the request path.
      if (PermissionUtils.hasSelfPermissions(context, Arrays.copyOf(PERMISSIONS, PERMISSIONS.length))) {
         $receiver.showImageSourceDialog();
      } else {
         Activity activity = (Activity)$receiver;
         String[] permissions = PERMISSIONS;
         if (PermissionUtils.shouldShowRequestPermissionRationale(activity, Arrays.copyOf(permissions, permissions.length))) {
            PermissionRequest request = (PermissionRequest)(new UploadAuthPermissionRequest($receiver));
            $receiver.showPermissionRationale(request);
         } else {
            ActivityCompat.requestPermissions(activity, (String[])PERMISSIONS, REQUEST_CODE_PERMISSIONS);
         }
      }

   }

   public static final void onPermissionsResult(UploadAuthDataActivity $receiver, int requestCode, int[] grantResults) {
      Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
      Intrinsics.checkParameterIsNotNull(grantResults, "grantResults");
      if (requestCode == REQUEST_CODE_PERMISSIONS) {
         // True only when every result is granted; any denial calls onCameraPermissionDenied,
         // whichever permission was refused.
         if (PermissionUtils.verifyPermissions(Arrays.copyOf(grantResults, grantResults.length))) {
            $receiver.showImageSourceDialog();
         } else {
            $receiver.onCameraPermissionDenied();
         }
      }

   }
}
