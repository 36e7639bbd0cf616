/*
 * Re-asks for the business-card permissions after the rationale dialog's OK button. It keeps only
 * a weak reference to the activity, so proceed does nothing once the activity has been collected,
 * and cancel does nothing at all.
 */
package com.talnevel.tgb.ui.account.mingpian;

import android.app.Activity;
import android.support.v4.app.ActivityCompat;

import kotlin.jvm.internal.Intrinsics;

import permissions.dispatcher.PermissionRequest;

import java.lang.ref.WeakReference;

final class PermissionRequestProceeder implements PermissionRequest {

  /**
   * Weak, so a pending rationale dialog doesn't keep the activity alive.
   */
  private final WeakReference<MingpianActivity> activityRef;

  @Override
  public void proceed() {
    MingpianActivity var1 = (MingpianActivity) this.activityRef.get();
    if (var1 != null) {
      // Uses the same permissions and request code 11 as MingpianPermissionsKt, so
      // handlePermissionResult handles the answer.
      ActivityCompat
          .requestPermissions((Activity) var1, MingpianPermissionsKt.getPermissions(), MingpianPermissionsKt.getRequestCode());
    }

  }

  @Override
  public void cancel() {
  }

  public PermissionRequestProceeder(MingpianActivity target) {
    Intrinsics.checkParameterIsNotNull(target, "target");
    this.activityRef = new WeakReference<>(target);
  }
}
