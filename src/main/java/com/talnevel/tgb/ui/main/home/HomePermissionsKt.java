/*
 * Runs the fine-location runtime permission flow for the home fragment. requestLocationPermission
 * goes straight to locateUser when the permission is already held. If the fragment should show a
 * rationale, it hands the fragment a LocationPermissionCallback. Otherwise it asks the system
 * directly with request code 8. onLocationPermissionResult is fed the fragment's permission
 * results; it matches that code and then either locates the user or shows a tip.
 */
package com.talnevel.tgb.ui.main.home;

import android.content.Context;
import android.support.v4.app.Fragment;

import java.util.Arrays;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

public final class HomePermissionsKt {
    private static final String[] locationPermissions = new String[]{"android.permission.ACCESS_FINE_LOCATION"};
    private static final int locationRequestCode = 8;

    public static final String[] getLocationPermissions() {
        return locationPermissions;
    }

    public static final int getLocationRequestCode() {
        return locationRequestCode;
    }

    public static final void requestLocationPermission( MainHomeFragment homeFragment) {
        Context activity = (Context)homeFragment.getActivity();
        String[] permissions = HomePermissionsKt.locationPermissions;

        if(PermissionUtils.hasSelfPermissions(activity, Arrays.copyOf(permissions, permissions.length))) {
        	homeFragment.locateUser();
        } else {
            Fragment fragment = (Fragment)homeFragment;
            String[] rationalePermissions = HomePermissionsKt.locationPermissions;

            // The rationale path defers the request to the fragment; the callback's proceed later
            // issues the same request with the same code, so the result still lands in
            // onLocationPermissionResult.
            if(PermissionUtils.shouldShowRequestPermissionRationale(fragment, (String[])Arrays.copyOf(rationalePermissions, rationalePermissions.length))) {
            	homeFragment.handlePermissionRequest((PermissionRequest)(new LocationPermissionCallback(homeFragment)));
            } else {
            	homeFragment.requestPermissions(HomePermissionsKt.locationPermissions, HomePermissionsKt.locationRequestCode);
            }
        }
    }

    public static final void onLocationPermissionResult( MainHomeFragment homeFragment, int requestCode,  int[] grantResults) {
        // Results for any other request code are ignored, so the fragment's other permission
        // requests pass through untouched.
        if(requestCode == HomePermissionsKt.locationRequestCode) {
            if(PermissionUtils.verifyPermissions(Arrays.copyOf(grantResults, grantResults.length))) {
            	homeFragment.locateUser();
            } else {
            	homeFragment.showLocationPermissionTip();
            }
        }

    }
}
