/*
 * Lets the home fragment resume a deferred location permission request after showing its
 * rationale. It holds the fragment weakly, so proceed does nothing once the fragment is collected,
 * and cancel does nothing.
 */
package com.talnevel.tgb.ui.main.home;

import java.lang.ref.WeakReference;
import permissions.dispatcher.PermissionRequest;

final class LocationPermissionCallback implements PermissionRequest {
    private final WeakReference<MainHomeFragment> targetRef;

    public void proceed() {
        MainHomeFragment fragment = (MainHomeFragment)this.targetRef.get();
        if(fragment != null) {
        	fragment.requestPermissions(HomePermissionsKt.getLocationPermissions(), HomePermissionsKt.getLocationRequestCode());
        }

    }

    public void cancel() {
    }

    public LocationPermissionCallback( MainHomeFragment target) {
        super();
        this.targetRef = new WeakReference<>(target);
    }
}
