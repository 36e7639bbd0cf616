/*
 * Lets a rationale prompt resume the camera and storage permission request for
 * CompanyImageUploadFragment once the user agrees.
 */
package com.talnevel.tgb.ui.business.money.auth;

import java.lang.ref.WeakReference;

import kotlin.jvm.internal.Intrinsics;
import permissions.dispatcher.PermissionRequest;

final class CompanyImagePermissionRequest implements PermissionRequest {
   /**
    * Weak so a pending rationale does not keep a destroyed fragment in memory; once it is
    * collected, proceed does nothing.
    */
   private final WeakReference<CompanyImageUploadFragment> fragmentRef;

   public CompanyImagePermissionRequest(CompanyImageUploadFragment target) {
      Intrinsics.checkParameterIsNotNull(target, "target");
      this.fragmentRef = new WeakReference<>(target);
   }

   @Override
   public void proceed() {
      CompanyImageUploadFragment fragment = this.fragmentRef.get();
      if (fragment != null) {
         // Same permissions and request code as CompanyImagePermissions, so its
         // onPermissionsResult recognises the answer.
         fragment.requestPermissions(CompanyImagePermissions.getPermissions(), CompanyImagePermissions.getRequestCode());
      }

   }

   @Override
   public void cancel() {
      // Declining the rationale needs no action here.
   }
}
