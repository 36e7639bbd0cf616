/*
 * Lets a rationale prompt resume the camera and storage permission request for
 * UploadAuthDataActivity once the user agrees, through ActivityCompat with the permissions and
 * code from UploadAuthPermissions.
 */
package com.talnevel.tgb.ui.business.money.auth;

import android.app.Activity;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import kotlin.jvm.internal.Intrinsics;
import permissions.dispatcher.PermissionRequest;

final class UploadAuthPermissionRequest implements PermissionRequest {
   /**
    * Weak so a pending rationale does not keep a finished activity in memory; once it is
    * collected, proceed does nothing.
    */
   private final WeakReference<UploadAuthDataActivity> activityRef;

   public UploadAuthPermissionRequest(UploadAuthDataActivity target) {
      Intrinsics.checkParameterIsNotNull(target, "target");
      this.activityRef = new WeakReference<>(target);
   }

   @Override
   public void proceed() {
      UploadAuthDataActivity activity = this.activityRef.get();
      if (activity != null) {
         ActivityCompat.requestPermissions((Activity)activity, UploadAuthPermissions.getPermissions(), UploadAuthPermissions.getRequestCode());
      }

   }

   @Override
   public void cancel() {
      // Declining the rationale needs no action here.
   }
}
