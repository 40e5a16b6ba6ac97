/*
 * Wraps the compat permission calls for a single permission, fine location, on the activity it was
 * given. A caller checks first and requests only when the check is false; the user's answer then
 * reaches that activity's onRequestPermissionsResult with request code 1.
 */
package com.briberia.calleridandnumbertracker;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Checks and requests the runtime permissions that Android 6 (Marshmallow) and later ask the user
 * for.
 */
public class MarshMallowPermissiontiny {
    /**
     * Lets the activity's result handler tell this request apart from any other request.
     */
    public static final int FINE_LOCATION_PERMISSION_REQUEST_CODE = 1;
    Activity activity;

    public MarshMallowPermissiontiny(Activity activity) {
        this.activity = activity;
    }

    public boolean checkPermissionFineLocation() {
        return ContextCompat.checkSelfPermission(activity, android.Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    public void requestPermissionForFineLocation() {
        ActivityCompat.requestPermissions(activity,
                new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},
                FINE_LOCATION_PERMISSION_REQUEST_CODE);
    }
}
