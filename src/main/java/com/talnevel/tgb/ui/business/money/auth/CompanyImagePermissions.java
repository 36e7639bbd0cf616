/*
 * Gates image picking in CompanyImageUploadFragment behind camera and storage permissions.
 * requestCompanyImagePermissions opens the image source dialog at once when all are held, shows a
 * rationale carrying a CompanyImagePermissionRequest when the platform advises one, or otherwise
 * asks directly; onPermissionsResult then handles the answer for this request code.
 */
package com.talnevel.tgb.ui.business.money.auth;

import android.content.Context;
import android.support.v4.app.Fragment;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

public final class CompanyImagePermissions {
   /**
    * Must be the code sent with every request here and in CompanyImagePermissionRequest, since
    * results carrying any other code are ignored.
    */
   private static final int REQUEST_CODE_PERMISSIONS = 3;
   private static final String[] PERMISSIONS = new String[]{"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

   public static final String[] getPermissions() {
      return PERMISSIONS;
   }

   public static final int getRequestCode() {
      return REQUEST_CODE_PERMISSIONS;
   }

   public static final void requestCompanyImagePermissions(CompanyImageUploadFragment $receiver) {
      Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
      Context context = (Context)$receiver.getActivity();
      // Requires every listed permission; holding only some still leads on to the request path.
      if (PermissionUtils.hasSelfPermissions(context, Arrays.copyOf(PERMISSIONS, PERMISSIONS.length))) {
         $receiver.showImageSourceDialog();
      } else {
         Fragment fragment = (Fragment)$receiver;
         String[] permissions = PERMISSIONS;
         if (PermissionUtils.shouldShowRequestPermissionRationale(fragment, Arrays.copyOf(permissions, permissions.length))) {
            PermissionRequest request = (PermissionRequest)(new CompanyImagePermissionRequest($receiver));
            $receiver.showPermissionRationale(request);
         } else {
            $receiver.requestPermissions((String[])PERMISSIONS, REQUEST_CODE_PERMISSIONS);
         }
      }

   }

   public static final void onPermissionsResult(CompanyImageUploadFragment $receiver, int requestCode, int[] grantResults) {
      Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
      Intrinsics.checkParameterIsNotNull(grantResults, "grantResults");
      if (requestCode == REQUEST_CODE_PERMISSIONS) {
         // True only when every result is granted; a single denial shows the denied toast instead
         // of the dialog.
         if (PermissionUtils.verifyPermissions(Arrays.copyOf(grantResults, grantResults.length))) {
            $receiver.showImageSourceDialog();
         } else {
            $receiver.showPermissionDeniedToast();
         }
      }

   }
}
